/*
 * Holds two upload switches, logcat upload on and trace upload off by default, which the setters
 * or parseUploadOptionMap can change and the is-getters report.
 */
package com.velreren.report.sdk.core.upload.config;

import android.util.Log;

import com.velreren.report.core.upload.config.UploadOption;

import java.util.Map;

public class UploadOptionImpl implements UploadOption {

    private boolean mIsUploadLogcat = true;
    private boolean mIsUploadTrace = false;

    public void setmIsUploadTrace(boolean mIsUploadTrace) {
        this.mIsUploadTrace = mIsUploadTrace;
    }

    public void setmIsUploadLogcat(boolean mIsUploadLogcat) {
        this.mIsUploadLogcat = mIsUploadLogcat;
    }

    public boolean isUploadLogcat() {
        return mIsUploadLogcat;
    }

    public boolean isUploadTrace() {
        return mIsUploadTrace;
    }

    /**
     * Each flag changes only when its exact key is present, so absent keys keep the default or an
     * earlier value.
     */
    @Override
    public void parseUploadOptionMap(Map<String, Object> optionMap) {
        // ISUPLOADLOGCAT
        mIsUploadLogcat = checkKeyAndSetVaule(optionMap, "ISUPLOADLOGCAT", mIsUploadLogcat);
        // ISUPLOADTRACE
        mIsUploadTrace = checkKeyAndSetVaule(optionMap, "ISUPLOADTRACE", mIsUploadTrace);
    }

    /**
     * The value is cast to Boolean and unboxed: a present key mapped to null throws
     * NullPointerException, and a non-Boolean value throws ClassCastException.
     */
    private boolean checkKeyAndSetVaule(Map<String, Object> infoMap, String key, boolean vaule) {
        Log.v("UploadOptionImpl", "key is = " + key + ", value is = " + vaule);
        if (infoMap.containsKey(key)) {
            Log.v("UploadOptionImpl", "map.containsKey");
            vaule = (Boolean) infoMap.get(key);
        }
        return vaule;
    }
}
