/*
 * Collects optional text sections for an upload and renders them into one delimited report with
 * toString. The sections are extra info, APK info, CDN record, TVApi record, clog and other info.
 * Each can be set on its own or taken from a key/value map. parseUploadExtraInfoMap overwrites
 * only the fields whose keys appear in the map and keeps the current values for the rest, so
 * repeated calls merge into the existing state.
 */
package com.velreren.report.sdk.upload.config;

import android.util.Log;

import com.velreren.report.upload.config.UploadExtraInfo;

import java.util.Map;

public class UploadExtraInfoImpl implements UploadExtraInfo {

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

	/**
	 * 返回CDN设置记录.
	 */
	public String getCDNInfo() {
		return mCDNInfo;
	}

	/**
	 * 设置CDN设置记录.
	 */
	public void setCDNInfo(String cDNInfo) {
		mCDNInfo = cDNInfo;
	}

	private String mCDNInfo;

	private String mOtherInfo;

	private String mTVApiRecord;

	private String mApkInfo;

	private String mClog;

	private String mExtraInfo;

	public String getOtherInfo() {
		return mOtherInfo;
	}

	public String getTVApiRecord() {
		return mTVApiRecord;
	}

	public String getApkInfo() {
		return mApkInfo;
	}

	public String getClog() {
		return mClog;
	}

	public String getExtraInfo() {
		return mExtraInfo;
	}

	/**
	 * mExtraInfo is written before the begin banner whenever it is non-null, even when empty. The
	 * other sections appear only when non-null and non-empty, always in the order APK, CDN, TVApi,
	 * clog, other. For example, with only mClog set to "x", the result is the begin banner, a clog
	 * block containing x, and the end banner.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (this.mExtraInfo != null)
			sb.append(this.mExtraInfo).append("\n");
		else
			sb.append("");
		sb.append("*************************Extra Info Begin*************************\n\n");

		if (this.mApkInfo != null && !"".equals(this.mApkInfo)) {
			sb.append(">>>>>>>>>>>>>>>>>>>>>>APK Info Begin>>>>>>>>>>>>>>>>>>>>>>>>\n");
			// No newline is added after the APK, CDN or TVApi text, so each End marker follows the
			// text directly unless the text ends with a newline. The clog and other-info blocks do
			// insert one.
			sb.append(this.mApkInfo);
			sb.append("<<<<<<<<<<<<<<<<<<<<<<APK Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
		}
		if (this.mCDNInfo != null && !"".equals(this.mCDNInfo)) {
			sb.append(">>>>>>>>>>>>>>>>>>>>>>CDN Info Begin>>>>>>>>>>>>>>>>>>>>>>\n");
			sb.append(this.mCDNInfo);
			sb.append("<<<<<<<<<<<<<<<<<<<<<<CDN Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
		}
		if (this.mTVApiRecord != null && !"".equals(this.mTVApiRecord)) {
			sb.append(">>>>>>>>>>>>>>>>>>>>>>TVApi Record Begin>>>>>>>>>>>>>>>>>>>>>>\n");
			sb.append(this.mTVApiRecord);
			sb.append("<<<<<<<<<<<<<<<<<<<<<<TVApi Record End<<<<<<<<<<<<<<<<<<<<<<\n\n");
		}
		if (this.mClog != null && !"".equals(this.mClog)) {
			sb.append(">>>>>>>>>>>>>>>>>>>>>>Clog Begin>>>>>>>>>>>>>>>>>>>>>>\n");
			sb.append(this.mClog);
			sb.append("\n<<<<<<<<<<<<<<<<<<<<<<Clog End<<<<<<<<<<<<<<<<<<<<<<\n\n");
		}
		if (this.mOtherInfo != null && !"".equals(this.mOtherInfo)) {
			sb.append(">>>>>>>>>>>>>>>>>>>>>>Other Info Begin>>>>>>>>>>>>>>>>>>>>>>\n\n");
			sb.append(this.mOtherInfo);
			sb.append("\n<<<<<<<<<<<<<<<<<<<<<<Other Info End<<<<<<<<<<<<<<<<<<<<<<\n\n");
		}
		sb.append("*************************Extra Info End*************************\n\n");

		return sb.toString();
	}

	/**
	 * 以键值对方式存储上传的附加信息函数
	 */
	@Override
	public void parseUploadExtraInfoMap(Map<String, Object> uploadExtraInfo) {
		this.mTVApiRecord = checkKeyAndSetVaule(uploadExtraInfo,
				"TVAPIRECORD", this.mTVApiRecord);
		this.mApkInfo = checkKeyAndSetVaule(uploadExtraInfo,
				"APKINFO", this.mApkInfo);
		this.mCDNInfo = checkKeyAndSetVaule(uploadExtraInfo,
				"CDNINFO", this.mCDNInfo);
		this.mClog = checkKeyAndSetVaule(uploadExtraInfo,
				"CLOG", this.mClog);
		this.mExtraInfo = checkKeyAndSetVaule(uploadExtraInfo,
				"EXTRAINFO", this.mExtraInfo);
		this.mOtherInfo = checkKeyAndSetVaule(uploadExtraInfo,
				"OTHERINFO", this.mOtherInfo);
	}

	/**
	 * The key must match exactly in upper case. A present key wins even if its value is null,
	 * which then clears the field. A non-String value throws ClassCastException from the cast. The
	 * log line shows the old value, not the one returned.
	 */
	private String checkKeyAndSetVaule(Map<String, Object> map, String key, String vaule) {
		Log.v("UploadExtraInfoImpl", "key is = " + key + ", value is = " + vaule);
		if (map.containsKey(key)) {
			Log.v("UploadExtraInfoImpl", "map.containsKey");
			return (String) map.get(key);
		} else {
			return vaule;
		}
	}
}
