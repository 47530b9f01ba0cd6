/*
 * Collects tracker fields as strings and hands them out as HTTP name-value pairs. Each setter
 * stores its value under a fixed wire key in one insertion-ordered map, and getKeyValues turns
 * that map into a list only once the biz type and log type have both been set.
 */
package com.velreren.report.sdk.upload.tracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrackerForm {
	private final String BIZTYPE = "_bizType";
	private final String LOG_TYPE = "log_type";
	private final String QYID = "qyid";
	private final String VERSIONCODE = "versionCode";
	private final String HARDWARE_INFO = "hardware_info";
	private final String UUID = "uuid";
	private final String LOG_CONTENT = "log_content";
	private final String MAC_ADDRESS = "mac_address";
	private final String IP = "ip";
	private final String MESSAGEPUSHID = "messagePushID"; //消息推送ID
	
	/**
	 * Pairs come out in the order the setters were first called. Calling a setter again replaces
	 * the value without moving its key.
	 */
	private Map<String, String> mKeyValues = null;
	
	public TrackerForm() {
		this.mKeyValues = new LinkedHashMap<String, String>();
	}
	
	public void setBizType(String biztype) {
		mKeyValues.put(BIZTYPE, biztype);
	}
	
	public void setLogType(String logType) {
		this.mKeyValues.put(LOG_TYPE, logType);
	}
	
	public void setQyid(String qyid) {
		this.mKeyValues.put(QYID, qyid);
	}
	
	public void setVersionCode(String versionCode) {
		this.mKeyValues.put(VERSIONCODE, versionCode);
	}
	
	public void setHardInfo(String hardInfo) {
		this.mKeyValues.put(HARDWARE_INFO, hardInfo);
	}
	
	public void setUUID(String uuid) {
		this.mKeyValues.put(UUID, uuid);
	}
	
	public void setIP(String ip) {
		this.mKeyValues.put(IP, ip);
	}
	
	public String getIP() {
		return this.mKeyValues.get(IP);
	}
	
	public void setLogContent(String logcontent) {
		this.mKeyValues.put(LOG_CONTENT, logcontent);
	}
	
	public void setMacAddress(String macAddress) {
		this.mKeyValues.put(MAC_ADDRESS, macAddress);
	}
	
	public void setMessagePushId(String pushId) {
		this.mKeyValues.put(MESSAGEPUSHID, pushId);
	}
	
	public List<NameValuePair> getKeyValues() {
		List<NameValuePair> result = null;
		// Returns null unless _bizType and log_type are both present, and a key counts as present
		// even when its value is null. For example, a form where only setQyid was called yields
		// null, while setBizType followed by setLogType yields two pairs in that order.
		if (!this.mKeyValues.isEmpty() 
				&& this.mKeyValues.containsKey(BIZTYPE) 
				&& this.mKeyValues.containsKey(LOG_TYPE)) {
			result = new ArrayList<NameValuePair>();
			Iterator<Map.Entry<String, String>> iter = this.mKeyValues.entrySet().iterator();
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
