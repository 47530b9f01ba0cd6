/*
 * Parses the extra info JSON text of a push message into two version fields and a send-time id. It
 * then reports whether any version constraint was supplied, and that decides whether the parent
 * message counts as valid.
 */
package com.velreren.report.sdk.scene;

import android.util.Log;

import org.json.JSONObject;

/**
 *  Purpose   : 扩展字段的内容解析 该字段为空则代表不控制版本， 一般为版本号+ sendtime; clientparam, sendtime, deviceId
 */

public class MsgExtraInfoEntity {
  public static final long serialVersionUID = 0; // serial version UID

  private final String TARGETVERSIONSTR = "targetVersion";
  private final String MINVERSION = "minVersion";
  private final String MESSAGEPUSHID = "sendtime";

  public String targetVersion;
  public String minVersion;
  public String messagePushID;

  public MsgExtraInfoEntity parseJsonObject(String object) throws Exception {
    Log.v("MsgExtraInfoEntity", "object =  " + object);
    JSONObject jsonObject = new JSONObject(object);
    // Presence is judged by a substring match on the raw text, not by a key lookup. The name
    // appearing inside any value also counts, and optString then gives an empty string for a key
    // that is missing.
    if (object.contains(TARGETVERSIONSTR)) {
      targetVersion = jsonObject.optString(TARGETVERSIONSTR);
    } else {
      targetVersion = null;
    }
    if (object.contains(MINVERSION)) {
      minVersion = jsonObject.optString(MINVERSION);
    } else {
      minVersion = null;
    }

    if (object.contains(MESSAGEPUSHID)) {
      messagePushID = jsonObject.optString(MESSAGEPUSHID);
    } else {
      messagePushID = "messagePushid is empty";
    }
    Log.v("MsgExtraInfoEntity", "targetVersion =  " + targetVersion);
    Log.v("MsgExtraInfoEntity", "minVersion =  " + minVersion);
    Log.v("MsgExtraInfoEntity", "messagePushID =  " + messagePushID);
    return this;
  }

  /**
   * True when either version field is non-null, and an empty string still counts as set.
   */
  public boolean isMsgVersionVaild(){

    if (minVersion != null){
      return true;
    }
    if (targetVersion != null){
      return true;
    }
    return false;

  }
}
