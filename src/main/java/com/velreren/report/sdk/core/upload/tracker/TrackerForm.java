/*
 * Collects tracker upload fields as string pairs and turns them into HTTP form parameters. Each
 * setter writes under a fixed key in an insertion-ordered map. Calling a setter again replaces the
 * value but keeps its first position. getKeyValues returns null until both the business type and
 * the log type are set. All other fields are optional.
 */
package com.velreren.report.sdk.core.upload.tracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrackerForm {
    public static final long serialVersionUID = 0L;

    /**
     * LinkedHashMap makes getKeyValues emit parameters in the order their keys were first set. For
     * example, setting log type and then biz type emits log_type before _bizType.
     */
    private Map<String, String> mKeyValues = null;

    private final String BIZTYPE = "_bizType";

    /** 日志类型 */
    private final String LOG_TYPE = "log_type";

    private final String QYID = "qyid";

    private final String VERSIONCODE = "versionCode";

    private final String HARDWARE_INFO = "hardware_info";

    private final String UUID = "uuid";

    private final String LOG_CONTENT = "log_content";

    private final String MAC_ADDRESS = "mac_address";

    private final String IP = "ip";
    
    private final String MESSAGEPUSHID = "messagePushID";

    public TrackerForm() {
        mKeyValues = new LinkedHashMap<String, String>();
    }

    /**
     * A null biztype still counts as set for getKeyValues, which checks for the key, not the
     * value.
     */
    public void setBizType(String biztype) {
        mKeyValues.put(BIZTYPE, biztype);
    }

    public void setLogType(String logType) {
        mKeyValues.put(LOG_TYPE, logType);
    }

    public void setQyid(String qyid) {
        mKeyValues.put(QYID, qyid);
    }

    public void setVersionCode(String versionCode) {
        mKeyValues.put(VERSIONCODE, versionCode);
    }

    public void setHardInfo(String hardInfo) {
        mKeyValues.put(HARDWARE_INFO, hardInfo);
    }

    public void setUUID(String uuid) {
        mKeyValues.put(UUID, uuid);
    }

    public void setIP(String ip) {
        mKeyValues.put(IP, ip);
    }

    /**
     * Returns null when setIP has not been called.
     */
    public String getIP() {
        return mKeyValues.get(IP);
    }

    public void setLogContent(String logcontent) {
        mKeyValues.put(LOG_CONTENT, logcontent);
    }

    public void setMacAddress(String macAddress) {
        mKeyValues.put(MAC_ADDRESS, macAddress);
    }
    
    public void setMessagePushId(String pushId){
        mKeyValues.put(MESSAGEPUSHID, pushId);
    }

    public List<NameValuePair> getKeyValues() {
        // For example, a form with only qyid and uuid set returns null here, and so does a form
        // with only _bizType set.
        if (mKeyValues.isEmpty() || !mKeyValues.containsKey(BIZTYPE) || !mKeyValues.containsKey(LOG_TYPE)) {
            return null;
        }

        // A new list is built on each call, so the pairs reflect the map as it is at that moment.
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        Set<Entry<String, String>> entrys = mKeyValues.entrySet();
        Iterator<Entry<String, String>> iter = entrys.iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one pair, including entries whose value was set to null.
            valuePairs.add(new BasicNameValuePair(key, value));
        }
        return valuePairs;
    }
}
