package com.velreren.report.core.upload.tracker;

/**
 * One tracker report: its type, the app and device it comes from and the push message that asked
 * for it. The plug-in is not told the device's qyid or MAC address, so both are sent empty.
 */
public class Tracker {
    private final String mBiztype;
    private final String mTrackerType;
    private final String mVersionCode;
    private final String mHardInfo;
    private final String mUuid;
    private final String mLogContent;
    private final String mMessagePushID;

    /**
     * Argument order matters, since all are Strings. biztype leads the upload, trackerType becomes
     * the form's log_type and messagePushID keeps its name. TestActivity passes null uuid, log
     * content and push id.
     */
    public Tracker(String biztype, String trackerType, String versionCode, String hardInfo,
                   String uuid, String logContent, String messagePushID) {
        mBiztype = biztype;
        mTrackerType = trackerType;
        mVersionCode = versionCode;
        mHardInfo = hardInfo;
        mUuid = uuid;
        mLogContent = logContent;
        mMessagePushID = messagePushID;
    }

    public String getBiztype() {
        return mBiztype;
    }

    public String getTrackerType() {
        return mTrackerType;
    }

    public String getVerSionCode() {
        return mVersionCode;
    }

    public String getHardInfo() {
        return mHardInfo;
    }

    public String getUUID() {
        return mUuid;
    }

    public String getLogContent() {
        return mLogContent;
    }

    public String getMessagePushID() {
        return mMessagePushID;
    }

    public String getQyId() {
        return null;
    }

    public String getDevMacAddress() {
        return null;
    }
}
