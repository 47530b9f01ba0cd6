/*
 * Collects feedback fields as string pairs and hands them out as HTTP name-value pairs. Each
 * setter writes one fixed key into a shared insertion-ordered map, so a later call with the same
 * key replaces the value but keeps the key's first position. getKeyValues is the only way out, and
 * it yields nothing until both entry_class and fb_class have been set.
 */
package com.velreren.report.sdk.upload.feedback;

import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackForm {

	/**
	 * Insertion order here becomes the order of the pairs returned by getKeyValues.
	 */
	private Map<String, String> mKeyValues = null;

	public FeedbackForm() {
		mKeyValues = new LinkedHashMap<String, String>();
	}

	/**
	 * Wire names of the form fields; each setter below uses exactly one of them.
	 */
	private final String TICKET = "ticket";
	private final String ENTRY_CLASS = "entry_class";
	private final String FB_CLASS = "fb_class";
	private final String IP = "ip";
	private final String EMAIL = "email";
	private final String CONTENT = "content";
	private final String PHONE = "phone";
	private final String UPLEVEL_URL = "uplevel_url";
	private final String V_ID = "v_id";
	private final String V_TITLE = "v_title";
	private final String FLASH_SOUND = "flash_sound";
	private final String FLASH_VERSION = "flash_version";
	private final String RECORD = "record";
	private final String SPEED_TEST = "speed_test";
	private final String LOGIN_EMAIL = "login_email";
	private final String CITY = "city";
	private final String COUNTRY = "country";
	private final String ISP = "isp";
	private final String PROVINCE = "province";
	private final String INPUT_CITY = "input_city";
	private final String INPUT_COUNTRY = "input_country";
	private final String INPUT_ISP = "input_isp";
	private final String INPUT_PROVINCE = "input_province";
	private final String PLAYER_VERSION = "player_version";
	private final String CATEGORY_ID = "category_id";
	private final String FEEDBACKCONTENT = "feedbackContent";
	private final String IEVERSION = "ie_version";

	public void setTicket(String ticket) {
		mKeyValues.put(TICKET, ticket);
	}

	public void setEmail(String email) {
		mKeyValues.put(EMAIL, email);
	}

	public void setContent(String content) {
		mKeyValues.put(CONTENT, content);
	}

	public void setEntryClass(String entry) {
		mKeyValues.put(ENTRY_CLASS, entry);
	}

	public void setPhone(String phone) {
		mKeyValues.put(PHONE, phone);
	}

	public void setFbClass(String fb) {
		mKeyValues.put(FB_CLASS, fb);
	}

	public void setUplevelUrl(String url) {
		mKeyValues.put(UPLEVEL_URL, url);
	}

	public void setVId(String vid) {
		mKeyValues.put(V_ID, vid);
	}

	public void setVTitle(String title) {
		mKeyValues.put(V_TITLE, title);
	}

	public void setFlashSound(String flashSound) {
		mKeyValues.put(FLASH_SOUND, flashSound);
	}

	public void setFlashVersion(String flashVersion) {
		mKeyValues.put(FLASH_VERSION, flashVersion);
	}

	public void setRecord(String record) {
		mKeyValues.put(RECORD, record);
	}

	/**
	 * IP is the only field with a getter, which lets a sender read the address back after the form
	 * is built.
	 */
	public void setIP(String ip) {
		mKeyValues.put(FeedbackForm.this.IP, ip);
	}
	
	public String getIP() {
		return mKeyValues.get(FeedbackForm.this.IP);
	}

	public void setSpeedTest(String dispip, String speedTest) {
		String speed = dispip + "\n" + speedTest;
		mKeyValues.put(SPEED_TEST, speed);
	}

	public void setLoginEmail(String email) {
		mKeyValues.put(LOGIN_EMAIL, email);
	}

	public void setCity(String city) {
		mKeyValues.put(CITY, city);
	}

	public void setCountry(String country) {
		mKeyValues.put(COUNTRY, country);
	}

	public void setIsp(String isp) {
		mKeyValues.put(ISP, isp);
	}

	public void setProvince(String province) {
		mKeyValues.put(PROVINCE, province);
	}

	public void setInputCity(String inputCity) {
		mKeyValues.put(INPUT_CITY, inputCity);
	}

	public void setInputCountry(String inputCountry) {
		mKeyValues.put(INPUT_COUNTRY, inputCountry);
	}

	public void setInputIsp(String isp) {
		mKeyValues.put(INPUT_ISP, isp);
	}

	public void setInputProvince(String province) {
		mKeyValues.put(INPUT_PROVINCE, province);
	}

	public void setPlayerVersion(String version) {
		mKeyValues.put(PLAYER_VERSION, version);
	}

	public void setCategoryId(String id) {
		mKeyValues.put(CATEGORY_ID, id);
	}

	public void setFeedbackContent(String content) {
		mKeyValues.put(FEEDBACKCONTENT, content);
	}

	/**
	 * Builds one space-separated line from the device fingerprint, hardware, model and primary CPU
	 * ABI taken from android.os.Build, and stores it under ie_version.
	 */
	public void setRomVersion() {
		String msg_rom = Build.FINGERPRINT + " "
				+ Build.HARDWARE + " " 
				+ Build.MODEL + " " 
				+ Build.CPU_ABI;
		mKeyValues.put(IEVERSION, msg_rom);
	}

	/**
	 * Returns null unless the map holds both entry_class and fb_class. A key counts as present
	 * even when its value was set to null, because the map keeps null values.
	 */
	public List<NameValuePair> getKeyValues() {
		List<NameValuePair> result = null;
		if (!mKeyValues.isEmpty() && mKeyValues.containsKey(ENTRY_CLASS)
				&& mKeyValues.containsKey(FB_CLASS)) {
			result = new ArrayList<NameValuePair>();
			Iterator<Map.Entry<String, String>> iter = mKeyValues.entrySet()
					.iterator();
			// Copies every entry in map order, null values included, into a fresh list, so later
			// setter calls do not change a list already returned.
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String value = entry.getValue();
				result.add(new BasicNameValuePair(key, value));
			}
		}
		return result;
	}
}
