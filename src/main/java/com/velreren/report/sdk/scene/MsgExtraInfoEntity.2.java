package com.velreren.report.sdk.scene;

import android.util.Log;

import org.json.JSONObject;

public class MsgExtraInfoEntity {
	public static final long serialVersionUID = 0; // serial version UID
	private final String TARGETVERSIONSTR = "targetVersion";
	private final String MINVERSION = "minVersion";
	private final String MESSAGEPUSHID = "sendtime";
	public String targetVersion;
	public String minVersion;
	public String messagePushID;
	public MsgExtraInfoEntity parseJsonObject(String object) throws Exception
	{
		Log.v("MsgExtraInfoEntity", "object =  " + object);

		JSONObject tmpObj = new JSONObject(object);
		// The key test is a substring search on the raw text, so a value containing the key name
		// also passes; optString then yields an empty string, not null.
		if (object.contains(TARGETVERSIONSTR)) {
			targetVersion = tmpObj.optString(TARGETVERSIONSTR);
		} else {
			targetVersion = null;
		}
		if (object.contains(MINVERSION)) {
			minVersion = tmpObj.optString( MINVERSION);
		} else {
			minVersion = null;
		}
		if (object.contains(MESSAGEPUSHID)) {
			messagePushID = tmpObj.optString(MESSAGEPUSHID);
		} else {
			// A fixed placeholder is stored instead of null when the key text is absent.
			messagePushID = "messagePushid is empty";
		}

		Log.v("MsgExtraInfoEntity", "targetVersion =  " + targetVersion);
		Log.v("MsgExtraInfoEntity", "minVersion =  " + minVersion);
		Log.v("MsgExtraInfoEntity", "messagePushID =  " + messagePushID);
		return this;
	}
	public boolean isMsgVersionVaild()
	{

		// Either version alone is enough; empty strings still count as present.
		if (minVersion == null && targetVersion == null){
			return false;
		} else {
			return true;
		}

	}
}
