/*
 * Gives the echo URL for the f4v probe and turns its response into an EchoInfo by reading short
 * keys from one flat JSON object. A null body, or one that is not a JSON object, yields null.
 */
package com.velreren.report.sdk.core.upload.feedback;

import org.json.JSONException;
import org.json.JSONObject;

public class IspInfoHelperF4v extends FeedbackConfig implements IIspInfoHelper {
    public static final long serialVersionUID = 0L;

    private static final String URL_F4V = VRS_CDN_SERVER + "v.f4v";

    /*
     * (non-Javadoc)
     * 
     * @see com.velreren.report.sdk.core.upload.feedback.IIspInfoHelper#getEchoUrl()
     */
    public String getEchoUrl() {
        return URL_F4V;
    }

    /**
     * Missing keys do not fail: optString gives an empty string, so a body of "{}" yields an
     * EchoInfo with every field empty.
     */
    public EchoInfo parse(String result) {
        if (result == null) {
            return null;
        }
        EchoInfo info;
        try {
            info = new EchoInfo();
            JSONObject jo = new JSONObject(result);
            // The fields follow the response keys as they stand: "t" goes to user IP, "l" to
            // display IP, and "z" to ZIp.
            info.setUserIp(jo.optString("t"));
            info.setM(jo.optString("m"));
            info.setTime(jo.optString("time"));
            info.setVersion(jo.optString("v"));
            info.setDispIp(jo.optString("l"));
            info.setZIp(jo.optString("z"));
            return info;
        } catch (JSONException e) {
            info = null;
            return info;
        }
    }


}
