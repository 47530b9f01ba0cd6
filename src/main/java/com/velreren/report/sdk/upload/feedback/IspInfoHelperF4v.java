/*
 * Echo helper for f4v playback: its URL ends in v.f4v, and its reply is read as a bare JSON
 * object.
 */
package com.velreren.report.sdk.upload.feedback;

import com.velreren.report.sdk.upload.config.FeedbackConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class IspInfoHelperF4v extends FeedbackConfig implements IIspInfoHelper {

	private static final String URL_F4V = VRS_CDN_SERVER + "v.f4v";

	@Override
	public String getEchoUrl() {
		return URL_F4V;
	}

	/**
	 * Missing keys become empty strings through optString; a null or non-JSON reply returns null.
	 */
	@Override
	public EchoInfo parse(String response) {
		EchoInfo info = null;
		if (response != null) {
			try {
				info = new EchoInfo();
				JSONObject object = new JSONObject(response);
				info.setUserIp(object.optString("t"));
				info.setM(object.optString("m"));
				info.setTime(object.optString("time"));
				info.setVersion(object.optString("v"));
				info.setDispIp(object.optString("l"));
				info.setZIp(object.optString("z"));
			} catch (JSONException e) {
				info = null;
			}
		}
		return info;
	}

}
