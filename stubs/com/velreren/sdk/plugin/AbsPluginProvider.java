package com.velreren.sdk.plugin;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's plug-in framework (not in this repo, not served): the base class of a
 * plug-in's entry point. The host constructs the provider, calls initialize, then onInitialize, and
 * takes its features. The plug-in's files lie in the folder named by the system property
 * "plugin.path", its native libraries in "lib" below it.
 */
public abstract class AbsPluginProvider {

    public interface OnExceptionListener {
        void onException(Throwable throwable);
    }

    private Context mContext;
    private Context mHostContext;
    private AppInfo mAppInfo;
    private OnExceptionListener mOnExceptionListener;

    public abstract String getId();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getVersionName();

    public abstract List<IFeature> getFeatures();

    public abstract List<IFeature> getFeatures(int type);

    public void initialize(Context context, Context hostContext, Map params, AppInfo appInfo) {
        mContext = context;
        mHostContext = hostContext;
        mAppInfo = appInfo;
    }

    public void onInitialize() {
    }

    public Context getContext() {
        return mContext;
    }

    public Context getHostContext() {
        return mHostContext;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public String getPluginFilePath() {
        return new java.io.File(System.getProperty("plugin.path", "target/plugin")).getAbsolutePath();
    }

    public String getLibDir() {
        return getPluginFilePath() + "/lib";
    }

    public IFeature getFeature(int type) {
        List<IFeature> features = getFeatures(type);
        return features.isEmpty() ? null : features.get(0);
    }

    public boolean canBeUpgrade() {
        return true;
    }

    public void setOnExceptionListener(OnExceptionListener listener) {
        mOnExceptionListener = listener;
    }

    public void notifyException(Throwable throwable) {
        if (mOnExceptionListener != null) {
            mOnExceptionListener.onException(throwable);
        }
    }

    /** The host releases the plug-in: it is told through onRelease and loses its contexts. */
    public void release() {
        onRelease();
        mContext = null;
        mHostContext = null;
    }

    public void onRelease() {
    }
}
