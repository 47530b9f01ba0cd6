package com.velreren.sdk.plugin;

/**
 * Stand-in for the host app's plug-in framework (not in this repo, not served): a feature that a
 * plug-in hands to the host, found by its type.
 */
public interface IFeature {
    int getType();
}
