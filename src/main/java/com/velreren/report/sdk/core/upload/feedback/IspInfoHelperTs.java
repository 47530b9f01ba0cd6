/*
 * Gives the echo URL for the ts probe and parses its reply. The JSON is taken after the first '=',
 * and an EchoInfo is built only when "code" equals "A00000".
 */
package com.velreren.report.sdk.core.upload.feedback;

import org.json.JSONException;
import org.json.JSONObject;

public class IspInfoHelperTs extends FeedbackConfig implements IIspInfoHelper {

    public static final long serialVersionUID = 0L;

    private static final String URL_TS = VRS_CDN_SERVER + "v.ts";


    /*
     * (non-Javadoc)
     * 
     * @see com.velreren.report.sdk.core.upload.feedback.IIspInfoHelper#getEchoUrl()
     */
    public String getEchoUrl() {

        return URL_TS;
    }

    public EchoInfo parse(String result) {
        if (result == null) {
            return null;
        }
        EchoInfo info = null;
        String subString = null;
        // With no '=' present, indexOf returns -1, so substring(0) keeps the whole string. For
        // example, "x={...}" is cut down to "{...}".
        int indexEqual = result.indexOf("=");
        subString = result.substring(indexEqual + 1);
        try {
            JSONObject jsonObj4Parse = new JSONObject(subString);
            String error_code = jsonObj4Parse.optString("code");
            // Any other code returns null rather than a partial EchoInfo. A missing code also
            // returns null, because optString gives "" for it.
            if (error_code.equals("A00000")) {
                info = new EchoInfo();
                // getJSONObject throws when "data" is absent or not an object, so the catch
                // returns null. Unlike the f4v parser, "m" is never read here.
                JSONObject dataObj = jsonObj4Parse.getJSONObject("data");
                info.setDispIp(dataObj.optString("l"));
                info.setUserIp(dataObj.optString("t"));
                info.setTime(dataObj.optString("time"));
                info.setVersion(dataObj.optString("v"));
                info.setZIp(dataObj.optString("z"));
                return info;
            }
            return null;

        } catch (JSONException e) {
            return null;
        }
    }
}
