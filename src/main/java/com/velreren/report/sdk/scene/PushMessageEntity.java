/*
 * Holds a push message's scene, type, count, time and extra info, filled by parsing a JSON config
 * string. getInstance lazily creates one shared instance with double-checked locking, but the
 * public constructor still allows separate instances. parsePushMessage marks the entity valid only
 * when the nested MsgExtraInfoEntity reports a valid message version. tempCount is a counter that
 * every parse resets to 0 and that addTempcount increments.
 */
package com.velreren.report.sdk.scene;

import android.util.Log;

import org.json.JSONObject;

/**
 * MSG Net config manager
 */

public class PushMessageEntity {

    private final String TAG = "PushMessageEntity";
    String scene;
    long time;
    String type;
    String count;
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile  PushMessageEntity mInstance = null;
    MsgExtraInfoEntity msgExtraInfoEntity;
    int tempCount;
    boolean isVaild = false;

    public PushMessageEntity() {}

    public static PushMessageEntity getInstance() {
        if (mInstance == null) {
            synchronized(PushMessageEntity.class) {
                if(mInstance == null){
                    mInstance = new PushMessageEntity();
                }
            }
        }
        return mInstance;
    }

    public boolean isVaild() {
        return  isVaild;
    }

    public MsgExtraInfoEntity getMsgExtraInfoEntity() {
        return msgExtraInfoEntity;
    }

    public void setMsgExtraInfoEntity(MsgExtraInfoEntity msgExtraInfoEntity) {
        this.msgExtraInfoEntity = msgExtraInfoEntity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getTempCount() {
        return  tempCount;
    }

    public void setTempCount(int tempCount) {
        this.tempCount = tempCount;
    }

    public void addTempcount(){
        tempCount ++;
    }

    /**
     * On a null or empty config, the fields and isVaild keep their previous values, but tempCount
     * is still reset to 0. Any exception sets isVaild to false, including one raised while parsing
     * extraInfo. Fields assigned before the failure stay changed.
     */
    public PushMessageEntity parsePushMessage(String config) {
        if (config != null && !config.equals("")) {
            try {
                JSONObject jsObject = new JSONObject(config);
                // optString and optLong return defaults (an empty string, or 0) for missing keys
                // instead of throwing, so a partial JSON object still parses.
                count = jsObject.optString("count");
                type = jsObject.optString("type");
                scene = jsObject.optString("scene");
                time = jsObject.optLong("time");
                String extraInfo = jsObject.optString("extraInfo");
                Log.v(TAG,"extraInfo =  " + extraInfo);
                msgExtraInfoEntity = new MsgExtraInfoEntity().parseJsonObject(extraInfo);
                if (msgExtraInfoEntity.isMsgVersionVaild()) {
                    isVaild = true;
                } else {
                    isVaild = false;
                }
                Log.v(TAG,"MSG config parse success ");
            } catch (Exception e) {
                isVaild = false;
                Log.v(TAG,"MSG config parse exception ");
                e.printStackTrace();
            }
        }
        Log.v(TAG,"MSG config = " + config);
        tempCount = 0;
        return this;
    }
}
