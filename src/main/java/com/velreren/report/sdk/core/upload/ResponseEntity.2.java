package com.velreren.report.sdk.core.upload;

/**
 * Info and IP start as empty strings, while the code stays null until setCode is called.
 */
public class ResponseEntity {

    private String mCode;
    private String mInfo;
    private String mIp;

    public ResponseEntity() {
        initialize();
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getIp() {
        return mIp;
    }

    /**
     * Initialize config (mInfo, mIp)
     */
    private void initialize() {
        mInfo = "";
        mIp = "";
    }
}
