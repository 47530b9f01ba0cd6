/*
 * Holds the text sections attached to an uploaded report and renders them into one bannered
 * string. Values arrive either through the individual setters or through parseUploadExtraInfoMap,
 * which copies any of six fixed upper-case keys present in a map and keeps earlier values for keys
 * that are absent. toString then lays out the header text first, followed by each non-empty
 * section between its own Begin and End banners, all framed by the Extra Info banners.
 */
package com.velreren.report.sdk.core.upload.config;

import android.util.Log;

import com.velreren.report.core.upload.config.UploadExtraInfo;

import java.util.Map;

public class UploadExtraInfoImpl implements UploadExtraInfo {
    /**
     * Each section field stays null until set; toString skips a null or empty section, except
     * mExtraInfo, which is treated as a header line.
     */
    private String mTVApiRecord;
    private String mApkInfo;
    private String mCDNInfo;
    private String mClog;
    private String mExtraInfo;
    private String mOtherInfo;

    public void setmTVApiRecord(String mTVApiRecord) {
        this.mTVApiRecord = mTVApiRecord;
    }

    public void setmApkInfo(String mApkInfo) {
        this.mApkInfo = mApkInfo;
    }

    public void setmClog(String mClog) {
        this.mClog = mClog;
    }

    public void setmExtraInfo(String mExtraInfo) {
        this.mExtraInfo = mExtraInfo;
    }

    public void setmOtherInfo(String mOtherInfo) {
        this.mOtherInfo = mOtherInfo;
    }

    public String getCDNInfo() {
        return mCDNInfo;
    }

    public void setCDNInfo(String mCDNInfo) {
        this.mCDNInfo = mCDNInfo;
    }

    public String getOtherInfo() {
        return mOtherInfo;
    }

    public String getTVApiRecord() {
        return mTVApiRecord;
    }

    /**
     * 获取APK信息
     */
    public String getApkInfo() {
        return mApkInfo;
    }

    /**
     * 获取Clog信息
     */
    public String getClog() {
        return mClog;
    }

    /**
     * 获取头部信息
     */
    public String getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public String toString() {
        StringBuilder extraInfoSb = new StringBuilder();
        // The header sits above the opening banner; null adds nothing, while an empty string still
        // yields a lone newline.
        if (mExtraInfo != null) {
            extraInfoSb.append(mExtraInfo).append("\n");
        } else {
            extraInfoSb.append("");
        }

        extraInfoSb.append("*************************Extra Info Begin*************************\n\n");

        // Sections are emitted in fixed order APK, CDN, TVApi, Clog, Other. For the first three
        // the End banner follows the text directly, so text without a trailing newline shares its
        // last line with the banner; Clog and Other insert a newline first.
        if (null != mApkInfo && !"".equals(mApkInfo)) {
            extraInfoSb.append(">>>>>>>>>>>>>>>>>>>>>>APK Info Begin>>>>>>>>>>>>>>>>>>>>>>>>\n");
            extraInfoSb.append(mApkInfo);
            extraInfoSb.append("<<<<<<<<<<<<<<<<<<<<<<APK Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
        }

        if (null != mCDNInfo && !"".equals(mCDNInfo)) {
            extraInfoSb.append(">>>>>>>>>>>>>>>>>>>>>>CDN Info Begin>>>>>>>>>>>>>>>>>>>>>>\n");
            extraInfoSb.append(mCDNInfo);
            extraInfoSb.append("<<<<<<<<<<<<<<<<<<<<<<CDN Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
        }

        if (null != mTVApiRecord && !"".equals(mTVApiRecord)) {
            extraInfoSb.append(">>>>>>>>>>>>>>>>>>>>>>TVApi Record Begin>>>>>>>>>>>>>>>>>>>>>>\n");
            extraInfoSb.append(mTVApiRecord);
            extraInfoSb.append("<<<<<<<<<<<<<<<<<<<<<<TVApi Record End<<<<<<<<<<<<<<<<<<<<<<\n\n");
        }

        if (null != mClog && !"".equals(mClog)) {
            extraInfoSb.append(">>>>>>>>>>>>>>>>>>>>>>Clog Begin>>>>>>>>>>>>>>>>>>>>>>\n");
            extraInfoSb.append(mClog);
            extraInfoSb.append("\n<<<<<<<<<<<<<<<<<<<<<<Clog End<<<<<<<<<<<<<<<<<<<<<<\n\n");
        }

        if (null != mOtherInfo && !"".equals(mOtherInfo)) {
            extraInfoSb.append(">>>>>>>>>>>>>>>>>>>>>>Other Info Begin>>>>>>>>>>>>>>>>>>>>>>\n\n");
            extraInfoSb.append(mOtherInfo);
            extraInfoSb.append("\n<<<<<<<<<<<<<<<<<<<<<<Other Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
        }

        extraInfoSb.append("*************************Extra Info End*************************\n\n");

        return extraInfoSb.toString();
    }

    /**
     * Keys are matched exactly and case-sensitively. A key present with a null value clears the
     * field to null; a value that is not a String throws ClassCastException, leaving the fields
     * assigned by earlier steps already changed.
     */
    @Override
    public void parseUploadExtraInfoMap(Map<String, Object> infoMap) {
        // TVAPIRECORD
        mTVApiRecord = checkKeyAndSetVaule(infoMap, "TVAPIRECORD", mTVApiRecord);
        // APKINFO
        mApkInfo = checkKeyAndSetVaule(infoMap, "APKINFO", mApkInfo);
        // CDNINFO
        mCDNInfo = checkKeyAndSetVaule(infoMap, "CDNINFO", mCDNInfo);
        // CLOG
        mClog = checkKeyAndSetVaule(infoMap, "CLOG", mClog);
        // EXTRAINFO
        mExtraInfo = checkKeyAndSetVaule(infoMap, "EXTRAINFO", mExtraInfo);
        // OTHERINFO
        mOtherInfo = checkKeyAndSetVaule(infoMap, "OTHERINFO", mOtherInfo);
    }

    /**
     * Returns the map value when the key is present, even if that value is null, otherwise the
     * current value passed in; the verbose log shows the value before any replacement.
     */
    private String checkKeyAndSetVaule(Map<String, Object> infoMap, String key, String vaule) {
        Log.v("UploadExtraInfoImpl", "key is = " + key + ", value is = " + vaule);
        if (infoMap.containsKey(key)) {
            Log.v("UploadExtraInfoImpl", "map.containsKey");
            vaule = (String) infoMap.get(key);
        }
        return vaule;
    }
}
