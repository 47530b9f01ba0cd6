package com.velreren.report.core.upload.config;

/**
 * What the host app tells the plug-in about itself: its version, the device model, the device's
 * uuid and the user's record. Handed in through LogRecordConfigUtils.setGlobalConfig.
 */
public class GlobalConfig {
    /**
     * All fields are final, so changing any value takes a new GlobalConfig handed in again.
     */
    private final String mAppVersion;
    private final String mAndroidModel;
    private final String mUuid;
    private final String mRecord;

    public GlobalConfig(String appVersion, String androidModel, String uuid, String record) {
        mAppVersion = appVersion;
        mAndroidModel = androidModel;
        mUuid = uuid;
        mRecord = record;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getAndroidModel() {
        return mAndroidModel;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getRecord() {
        return mRecord;
    }

    /**
     * One line, as it goes into a report's APK info.
     */
    public String getString() {
        // Nulls print as "null": new GlobalConfig("1.0", null, "u", "r") gives "appVersion: 1.0,
        // androidModel: null, uuid: u, record: r".
        return "appVersion: " + mAppVersion + ", androidModel: " + mAndroidModel
                + ", uuid: " + mUuid + ", record: " + mRecord;
    }
}
