package com.android.tools.fd.runtime;

/**
 * Compile-only stand-in for the instrumentation runtime of old Android build tools, which is not
 * served anywhere. Nothing in this build sets a class's $change, so this is never called.
 */
public interface IncrementalChange {
    Object _access$dispatch(String signature, Object... args);
}
