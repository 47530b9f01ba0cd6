/*
 * Reads a JSON config string into static state: a log-recording flag and two size limits, which
 * are passed to LogRecordSetting only when positive. Until parseJson runs, the flag stays true.
 * Each call replaces all three values, so a key missing from a later input resets its value.
 */
package com.velreren.report.sdk.helper;

import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.config.LogRecordSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

	private static final String TAG = "LogRecord/JsonParseUtils";

	private static JSONObject sConfigJson;

	private static final String KEY_LOGRECORD = "enableLogRecord";
	private static final String LOGRECORD_VALUE_ENABLE = "1";

	private static boolean isLogRecordEnable = true;

	private static final String KEY_LOGCATISIZE = "logcatSize";
	private static long sLogcatSize = 0;

	private static final String KEY_TRACESIZE = "traceSize";
	private static long sTraceSize = 0;

	/**
	 * Example: {"enableLogRecord":"1","logcatSize":"2048"} enables recording and sets the logcat
	 * limit to 2048. The missing traceSize becomes 0, so the stored trace limit is left unchanged.
	 */
	public static void parseJson(String jsStr, Context context) {

		try {
			sConfigJson = new JSONObject(jsStr);
		} catch (JSONException e) {
			sConfigJson = null;
			e.printStackTrace();
		}

		String enableLogRecord = getValue(KEY_LOGRECORD);
		Log.d(TAG, "setLogRecordConfig() -> enableLogRecord :" + enableLogRecord);
		// Only the exact string "1" enables recording; a missing key, unparsable input or any
		// other value disables it.
		isLogRecordEnable = LOGRECORD_VALUE_ENABLE.equals(enableLogRecord);
		Log.d(TAG, "setLogRecordConfig() -> logRecordOpen :" + isLogRecordEnable);

		String logcatSize = getValue(KEY_LOGCATISIZE);
		Log.d(TAG, "setLogRecordConfig() -> logcatiSize :" + logcatSize);
		sLogcatSize = getLong(logcatSize);

		String traceSize = getValue(KEY_TRACESIZE);
		Log.d(TAG, "setLogRecordConfig() -> traceSize :" + traceSize);
		sTraceSize = getLong(traceSize);

		setConfig(context);
	}

	private static void setConfig(Context context) {

		Log.d(TAG, "setLogRecordConfig() -> logcatiSize :" + sLogcatSize);
		// A value of zero or below, including the 0 produced for a missing or non-numeric entry,
		// keeps the limit LogRecordSetting already holds.
		if (sLogcatSize > 0) {
			LogRecordSetting.getInstance().setUploadLogcatRecordMaxSize(context, sLogcatSize);
		}

		Log.d(TAG, "setLogRecordConfig() -> sTraceSize :" + sTraceSize);
		if (sTraceSize > 0) {
			LogRecordSetting.getInstance().setUploadTraceRecordMaxSize(context, sTraceSize);
		}
	}

	private static String getValue(String key) {
		String result = "";
		try {
			if (sConfigJson != null) {
				result = sConfigJson.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key yields this marker text rather than null, so getLong turns it into 0
			// and the flag check treats it as disabled.
			result = "getString(key) exception";
		}
		return result;
	}

	private static long getLong(String longString) {
		long result = 0;
		try {
			result = Long.parseLong(longString);
		} catch (NumberFormatException e) {
			Log.d(TAG, "getLong exception = " + e.toString());
		}
		return result;
	}

	public static boolean isLogRecordEnable() {
		return isLogRecordEnable;
	}

}
