package com.android.tools.fd.runtime;

/**
 * Compile-only stand-in for the instrumentation runtime of old Android build tools, which is not
 * served anywhere: thrown by the generated dispatch code for a signature it does not know.
 */
public class InstantReloadException extends Exception {
    public InstantReloadException(String message) {
        super(message);
    }
}
