/*
 * Wraps a SharedPreferences file with typed get and set overloads, each keyed either by a string
 * or by a string resource id resolved through the stored Context. Every setter, remove and clear
 * commits at once through one shared Editor, so each write is saved synchronously before the call
 * returns. getInstance opens the fixed file named by NAME in private, multi-process mode.
 */
package com.velreren.report.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储
 * 
 */
public class LogRecordPreference {
	
	private static final String NAME = "LOGRECORD-PRIVATE";
	/**
	 * This field is static, so every instance resolves resource-id keys with the Context most
	 * recently passed to any constructor or to getInstance.
	 */
	private static Context mContext = null;
	private static LogRecordPreference mInstance = null;

	private SharedPreferences mSP = null;
	private SharedPreferences.Editor mEditor = null;

	public LogRecordPreference(Context ctx, String filename) {
		// private to the app, shared across processes
		this(ctx, ctx.getSharedPreferences(filename, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS));
	}

	public LogRecordPreference(Context ctx, SharedPreferences sp) {
		mSP = null;
		mEditor = null;

		mContext = ctx;
		mSP = sp;
		// The Editor is created once here and reused for every later write made through this
		// instance.
		mEditor = mSP.edit();
	}

	/**
	 * Builds a fresh instance on every call instead of returning a cached one, and overwrites both
	 * static fields each time.
	 */
	public static LogRecordPreference getInstance(Context ctx) {
		mContext = ctx;
		mInstance = new LogRecordPreference(mContext, NAME);
		return mInstance;
	}

	public void setValue(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	/**
	 * The int overloads turn key into a string with mContext.getString, so key must be a valid
	 * string resource id or the lookup throws before anything is stored.
	 */
	public void setValue(int key, boolean value) {
		this.setValue(mContext.getString(key), value);
	}

	public void setValue(String key, float value) {
		mEditor.putFloat(key, value);
		mEditor.commit();
	}

	public void setValue(int key, float value) {
		this.setValue(mContext.getString(key), value);
	}

	public void setValue(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public void setValue(int key, int value) {
		this.setValue(mContext.getString(key), value);
	}

	public void setValue(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public void setValue(int key, long value) {
		this.setValue(mContext.getString(key), value);
	}

	public void setValue(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public void setValue(int key, String value) {
		this.setValue(mContext.getString(key), value);
	}

	/**
	 * Getters read directly from SharedPreferences and return def when the key is absent.
	 */
	public boolean getValue(String key, boolean def) {
		return mSP.getBoolean(key, def);
	}

	public boolean getValue(int key, boolean def) {
		return this.getValue(mContext.getString(key), def);
	}

	public float getValue(String key, float def) {
		return mSP.getFloat(key, def);
	}

	public float getValue(int key, float def) {
		return this.getValue(mContext.getString(key), def);
	}

	public int getValue(String key, int def) {
		return mSP.getInt(key, def);
	}

	public int getValue(int key, int def) {
		return this.getValue(mContext.getString(key), def);
	}

	public long getValue(String key, long def) {
		return mSP.getLong(key, def);
	}

	public long getValue(int key, long def) {
		return this.getValue(mContext.getString(key), def);
	}

	public String getValue(String key, String def) {
		return mSP.getString(key, def);
	}

	public String getValue(int key, String def) {
		return this.getValue(mContext.getString(key), def);
	}

	/**
	 * 删除指定的key-value对应值
	 * 
	 * @param key
	 */
	public void remove(String key) {
		mEditor.remove(key);
		mEditor.commit();
	}

	/**
	 * 删除所有的值
	 */
	public void clear() {
		mEditor.clear();
		mEditor.commit();
	}

}
