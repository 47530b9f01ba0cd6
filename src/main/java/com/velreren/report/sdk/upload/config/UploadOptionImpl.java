/*
 * Holds three upload switches, for logcat, buffer and trace, with defaults true, true and false.
 * Each can be set on its own or from a key/value map. parseUploadOptionMap replaces a switch only
 * when its key is present.
 */
package com.velreren.report.sdk.upload.config;

import android.util.Log;

import com.velreren.report.upload.config.UploadOption;

import java.util.Map;

public class UploadOptionImpl implements UploadOption {

	public void setmIsUploadTrace(boolean mIsUploadTrace) {
		this.mIsUploadTrace = mIsUploadTrace;
	}

	public void setmIsUploadLogcat(boolean mIsUploadLogcat) {
		this.mIsUploadLogcat = mIsUploadLogcat;
	}

	public void setmIsUploadIqiyiBuffer(boolean mIsUploadIqiyiBuffer) {
		this.mIsUploadIqiyiBuffer = mIsUploadIqiyiBuffer;
	}

	/**
	 * 是否上传logcat日志
	 */
	private boolean mIsUploadLogcat = true;

	/**
	 * 是否上传爱奇艺缓存日志
	 */
	private boolean mIsUploadIqiyiBuffer = true;

	/**
	 * 是否上传trace
	 */
	private boolean mIsUploadTrace = false;


	public boolean isUploadIqiyiBuffer() {
		return mIsUploadIqiyiBuffer;
	}

	public boolean isUploadLogcat() {
		return mIsUploadLogcat;
	}

	public boolean isUploadTrace() {
		return mIsUploadTrace;
	}

	/**
	 * 以键值对方式存储上传配置信息
	 */
	public void parseUploadOptionMap(Map<String, Object> uploadOption) {
		this.mIsUploadLogcat = checkKeyAndSetVaule(uploadOption, "ISUPLOADLOGCAT", this.mIsUploadLogcat);
		this.mIsUploadIqiyiBuffer = checkKeyAndSetVaule(uploadOption, "ISUPLOADIQIYIBUFFER", this.mIsUploadIqiyiBuffer);
		this.mIsUploadTrace = checkKeyAndSetVaule(uploadOption, "ISUPLOADTRACE", this.mIsUploadTrace);
	}

	/**
	 * The map value is cast to Boolean and unboxed. A present key mapped to null therefore throws
	 * NullPointerException, and a non-Boolean value throws ClassCastException. An absent key keeps
	 * the current value, for example leaving trace at false.
	 */
	private boolean checkKeyAndSetVaule(Map<String, Object> map, String key, boolean vaule) {
		Log.v("UploadOptionImpl", "key is = " + key + ", value is = " + vaule);
		if (map.containsKey(key)) {
			Log.v("UploadOptionImpl", "map.containsKey");
			return (Boolean) map.get(key);
		} else {
			return vaule;
		}
	}

}
