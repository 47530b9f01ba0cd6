package com.velreren.sdk.plugin;

import android.content.Context;

/**
 * Stand-in for the host app's plug-in framework (not in this repo, not served): the base of a
 * plug-in's features, keeping the type the host looks features up by.
 */
public abstract class AbsFeature implements IFeature {
    private final int mType;

    public AbsFeature(Context context, AbsPluginProvider provider, int type) {
        mType = type;
    }

    @Override
    public int getType() {
        return mType;
    }
}
