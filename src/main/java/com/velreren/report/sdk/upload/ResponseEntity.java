/*
 * Plain holder for a response's code, info text and IP. Info and IP start as empty strings, while
 * the code stays null until setCode is called.
 */
package com.velreren.report.sdk.upload;

public class ResponseEntity {

    private String mCode, mInfo = "", mIp = "";

    public String getCode() {
        return mCode;
    }

    public void setCode(String reason) {
        this.mCode = reason;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public String getIp() {
        return mIp;
    }

}
