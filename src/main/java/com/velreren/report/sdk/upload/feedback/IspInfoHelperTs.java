/*
 * Echo helper for ts playback: the reply wraps JSON after an '=' and carries its fields inside a
 * data object guarded by a code.
 */
package com.velreren.report.sdk.upload.feedback;

import com.velreren.report.sdk.upload.config.FeedbackConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class IspInfoHelperTs extends FeedbackConfig implements IIspInfoHelper {

	private static final String URL_TS = VRS_CDN_SERVER + "v.ts";

	@Override
	public String getEchoUrl() {
		return URL_TS;
	}

	@Override
	public EchoInfo parse(String response) {
		if (response != null) {
			String s;
			// the JSON payload follows the first '='
			int sIndex = response.indexOf("=");
			// With no '=' present, indexOf gives -1, so the whole reply is parsed.
			s = response.substring(sIndex + 1);
			try {
				JSONObject object = new JSONObject(s);
				// Any code other than A00000, a missing data object or invalid JSON returns null.
				if (object.optString("code").equals("A00000")) {
					EchoInfo info = new EchoInfo();
					JSONObject jobject = object.getJSONObject("data");
					info.setDispIp(jobject.optString("l"));
					info.setUserIp(jobject.optString("t"));
					info.setTime(jobject.optString("time"));
					info.setVersion(jobject.optString("v"));
					info.setZIp(jobject.optString("z"));
					return info;
				}
			} catch (JSONException e) {
				return null;
			}
		}
		return null;
	}

}
