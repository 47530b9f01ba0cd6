package com.velreren.report.sdk.scene;

import android.util.Log;

import org.json.JSONObject;

public class HandlerMessageEntity {
	private final String TAG = "PushMessageEntity";
	public static final long serialVersionUID = 0; // serial version UID
	public String count;
	public int tempCount;
	public String type;
	public String scene;
	public long time;
	public MsgExtraInfoEntity msgExtraInfoEntity;
	public boolean isVaild;
	private static volatile HandlerMessageEntity mInstance = null;

	public HandlerMessageEntity() {
		isVaild = false;
	}

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a half-built
	 * instance.
	 */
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

	public boolean isVaild() {
		return isVaild;
	}

	public void resetVaild(){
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

	public void addTempcount(){
		tempCount++;
	}

	public HandlerMessageEntity parsePushMessage(String msgContent) {
		// Null or empty content skips parsing but still falls through, so the previous fields and
		// validity stay as they were.
		if ((msgContent != null) && !msgContent.equals("")) {
			try {
				JSONObject jsObject = new JSONObject(msgContent);
				this.count = jsObject.optString("count");
				this.type = jsObject.optString("type");
				this.scene = jsObject.optString("scene");
				this.time = jsObject.optLong("time");
				String extraInfo = jsObject.optString("extraInfo");

				Log.v(TAG, "extraInfo =  " + extraInfo);

				MsgExtraInfoEntity msgExtraInfoEntity = new MsgExtraInfoEntity();
				// Missing extraInfo gives an empty string, which makes the nested parse throw and
				// lands in the catch with the entity marked invalid.
				msgExtraInfoEntity = msgExtraInfoEntity.parseJsonObject(extraInfo);
				this.msgExtraInfoEntity = msgExtraInfoEntity;
				// A message counts as valid only when its extra info carries a target or minimum
				// version.
				if (msgExtraInfoEntity.isMsgVersionVaild()){
					isVaild = true;
				} else {
					isVaild = false;
				}

				Log.v(TAG, "MSG config parse success ");
			} catch (Exception e) {
				isVaild = false;

				Log.v(TAG, "MSG config parse exception ");

				e.printStackTrace();
			}
		}
		Log.v(TAG, "MSG config = " + msgContent);

		// The counter restarts at zero on every call, even when parsing was skipped or failed.
		this.tempCount = 0;
		return this;
	}
}
