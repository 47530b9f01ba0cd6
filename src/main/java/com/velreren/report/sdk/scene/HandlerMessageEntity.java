/*
 * Holds the latest push message configuration as a lazily created, process-wide singleton.
 * parsePushMessage fills the public fields from JSON text, passes the nested extra info to
 * MsgExtraInfoEntity and sets the validity flag from its version check. The handler core later
 * reads that flag. tempCount is reset on every parse and raised by addTempcount.
 */
package com.velreren.report.sdk.scene;

import android.util.Log;

import org.json.JSONObject;

public class HandlerMessageEntity {
  private final String TAG = "PushMessageEntity";
  public static final long serialVersionUID = 0; // serial version UID
  /**
   * volatile so that the double-checked creation in getInstance publishes a fully built object to
   * other threads.
   */
  private static volatile HandlerMessageEntity mInstance = null;

  public static HandlerMessageEntity getInstance() {
    if (mInstance == null) {
      synchronized (HandlerMessageEntity.class) {
        if (mInstance == null) {
          mInstance = new HandlerMessageEntity();
        }
      }
    }
    return mInstance;
  }

  public String count;
  public String type;
  public String scene;
  public long time;
  public int tempCount;
  public boolean isVaild;
  public MsgExtraInfoEntity msgExtraInfoEntity;

  public HandlerMessageEntity() {
    isVaild = false;
  }

  public boolean isVaild() {
    return isVaild;
  }

  public void resetVaild() {
    isVaild = false;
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

  /**
   * Passing null throws NullPointerException when it is unboxed into the primitive field.
   */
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
    return tempCount;
  }

  public void setTempCount(int tempCount) {
    this.tempCount = tempCount;
  }

  public void addTempcount() {
    tempCount = tempCount + 1;
  }

  public HandlerMessageEntity parsePushMessage(String config) {

    // Null or empty input leaves every field as it was, but tempCount is still reset below.
    if (config != null && !config.equals("")) {
      try {
        JSONObject jsObject = new JSONObject(config);
        count = jsObject.optString("count");
        type = jsObject.optString("type");
        scene = jsObject.optString("scene");
        time = jsObject.optLong("time");
        // A missing key gives an empty string, which makes parseJsonObject throw. The catch then
        // clears isVaild, by which point count, type, scene and time are already overwritten and
        // msgExtraInfoEntity is unchanged.
        String extraInfo = jsObject.optString("extraInfo");
        Log.v(TAG, "extraInfo =  " + extraInfo);
        msgExtraInfoEntity = new MsgExtraInfoEntity().parseJsonObject(extraInfo);
        // Example: extraInfo {"minVersion":"1.0"} marks the message valid, while {"sendtime":"5"}
        // alone does not.
        if (msgExtraInfoEntity.isMsgVersionVaild()) {
          isVaild = true;
        } else{
          isVaild = false;
        }
        Log.v(TAG, "MSG config parse success ");
      } catch (Exception e) {
        isVaild = false;
        Log.v(TAG, "MSG config parse exception ");
        e.printStackTrace();
      }
    }
    Log.v(TAG, "MSG config = " + config);
    tempCount = 0;
    return this;
  }
}
