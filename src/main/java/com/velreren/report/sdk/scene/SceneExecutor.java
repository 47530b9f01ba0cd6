/*
 * Decides whether a pushed log-collection message applies to this host module and status, and if
 * so schedules a log upload. The constructor fixes the module and status this executor answers
 * for, and init supplies the upload core and listener. executor copies the message from the shared
 * HandlerMessageEntity singleton, then checks version, scene and a count limit in turn. A match
 * bumps the singleton's counter and posts a delayed logcat and trace upload on the main looper,
 * while scene 9 hands the push id to the listener for a network diagnosis instead.
 */
package com.velreren.report.sdk.scene;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.config.GlobalConfig;
import com.velreren.report.core.upload.config.LogRecordConfigUtils;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.core.upload.tracker.TrackerType;
import com.velreren.report.msghandler.IMsgHandlerListener;
import com.velreren.report.msghandler.MsgHanderEnum;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;

import java.util.Arrays;
import java.util.List;

public class SceneExecutor {
	private static final String TAG="SceneExecutor";
	private IUploadCore mUploadCore;
	private IMsgHandlerListener mMsgPushListener;
	private MsgExtraInfoEntity msgExtraInfoEntity;
	public static final long serialVersionUID=0L;

	private int sence;
	private String minversion;
	private String targetversion;
	private String messagePushid;
	private int count;
	private long time;
	private int tempCount = 0;
	public MsgHanderEnum.HOSTSTATUS mHoststatus;
	public MsgHanderEnum.HOSTMODULE mHostmodule;
	/**
	 * Module and status derived from the pushed scene by checkSence, compared against mHostmodule
	 * and mHoststatus.
	 */
	public MsgHanderEnum.HOSTMODULE tempHostmodule;
	public MsgHanderEnum.HOSTSTATUS tempHoststatus;
	public SceneExecutor(MsgHanderEnum.HOSTMODULE mHostmodule, MsgHanderEnum.HOSTSTATUS mHoststatus) {
		this.mHoststatus = mHoststatus;
		this.mHostmodule = mHostmodule;
	}
	
	public void init(IUploadCore mUploadCore, IMsgHandlerListener mMsgPushListener) {
		this.mUploadCore = mUploadCore;
		this.mMsgPushListener = mMsgPushListener;
	}
	
	public void executor() {
		initMessage();
		checkMessage();
	}
	
	//load scene, delay, counts and version info of the pushed message
	public void initMessage() {
		// Scene and count arrive as strings, so a value that is not a plain integer throws
		// NumberFormatException here and nothing further runs.
		sence = Integer.parseInt(HandlerMessageEntity.getInstance().getScene());
		time = HandlerMessageEntity.getInstance().getTime();
		count = Integer.parseInt(HandlerMessageEntity.getInstance().getCount());
		tempCount = HandlerMessageEntity.getInstance().getTempCount();
		msgExtraInfoEntity = HandlerMessageEntity.getInstance().getMsgExtraInfoEntity();
		if(msgExtraInfoEntity != null) {
			minversion = msgExtraInfoEntity.minVersion;
			targetversion = msgExtraInfoEntity.targetVersion;
			messagePushid = msgExtraInfoEntity.messagePushID;
		}else {
			minversion = null;
			targetversion = null;
			// With no extra info both versions are null, so checkVersion fails and this
			// placeholder is never uploaded.
			messagePushid = "messagePushid is empty";
		}
		
		Log.v(TAG, "sence = " + sence + " ,time  = " + time + " , count = " + count 
				+ " ,tempCount = " + tempCount 
				+ ", minversion = " + minversion 
				+ ", targetVersion = " 
				+", messagePushid = " + messagePushid);
	}
	
	public void checkMessage() {
		//check the version and the scene before scheduling the upload
		if (checkVersion()) {
			if (checkSence()) {
				checkTimesAndDelay();
			}
		}
	}
	
	//check the target_version & min_version; if compare is success , excute next check
	public boolean checkVersion() {
		boolean verVaild = false; // default is failure
		Log.v(TAG, "  targetversion = " + targetversion + " ,minversion = " + minversion);
		// A target version takes priority: only an exact string match with the app version passes
		// and minversion is ignored. If both are null the message is rejected.
		if (targetversion != null) {
			String ver = LogRecordConfigUtils.getGlobalConfig().getAppVersion();
			if (targetversion.equals(ver)) {
				verVaild = true;
			}
		} else if (minversion != null) {
			verVaild = compareVersion(LogRecordConfigUtils.getGlobalConfig().getAppVersion(), minversion);
		}
		return verVaild;
	}
	
	/**
	 * 参考云展: target_version为空，检查min_version 
	 * <br />
	 * apkersion >= minversion的
	 * <br />
	 * 版本号比较
	 * <br />
	 * 比较规则 逐一按点位比较，前面的大，则算该为大
	 * <br />
	 * 如version1.3，version1.2；但是如2.0 ，1.0.0大
	 * <br />
	 * 1.0.0.0。。。。。。 没有使用全自动化比较
	 * <br />
	 * @param apkersion,当前的版本号
	 * @param pushVersion,推送版本号
	 * @return false表示拒绝
	 */
	public boolean compareVersion(String apkersion,String pushVersion) {
		// This local count shadows the field of the same name and serves only as the segment
		// index.
		int count = 0;
		boolean isVersionVaild = true ; 
		Log.v(TAG, "  apkersion = " + apkersion + " ,pushVersion = " +pushVersion);
		List<String> newVersionList = parseVersion(apkersion);
		List<String> oldVersionList = parseVersion(pushVersion);
		
		//比较长度，取小的一个
		int size = 0;
		if (newVersionList.size() > oldVersionList.size()) {
			size = oldVersionList.size();
		}else {
			size = newVersionList.size();
		}
		
		//逐一判断版本号大小,前面的版本号大，则大
		while(count < size) {
			if(Integer.parseInt(newVersionList.get(count)) < Integer.parseInt(oldVersionList.get(count))) {
				isVersionVaild = false; // 前面的版本号小，则拒绝
				break;
			} else if (Integer.parseInt(newVersionList.get(count)) > Integer.parseInt(oldVersionList.get(count))) {
				break; // 前面的版本号大，则接收
			}
			count++;
		}
		Log.v(TAG, "  compareVersion = " + isVersionVaild);
		
		return isVersionVaild;
	}
	
	public List parseVersion(String version) {
		// The dot is escaped because split takes a regex, so "1.2.3" gives ["1","2","3"]. The list
		// from Arrays.asList is fixed-size.
		String[] str = version.split("\\.");
		List<String> strList = Arrays.asList(str);
		return strList;
	}
	
	//check the same sence. but "-1" is not check
	private boolean checkSence() {
		boolean senceVaild = false; // default is failure
		//获取网络通道检测
		if (sence == 9) {
			//not check sence
			excuteNetDinose();
		}else if (sence == -1) {
			//invalid sence
			return senceVaild;
		}else {
			// Scenes 0 to 8 map to one module and status pair each. Any other value still returns
			// true but leaves the pair as set by an earlier call, or null on the first.
			senceVaild = true;
			
			switch (sence) {
			case 0:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.APP;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.START;
				break;
			//播放
			case 1:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.PLAYER;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.START;
				break;
			case 2:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.PLAYER;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.END;
				break;
			case 3:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.PLAYER;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.FAIL;
				break;
			//启动
			case 4:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.EPG;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.START;
				break;
			case 5:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.EPG;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.FAIL;
				break;
			case 6:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.BROADCAST;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.SUCCESS;
				break;
			case 7:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.BROADCAST;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.FAIL;
				break;
			case 8:
				tempHostmodule = MsgHanderEnum.HOSTMODULE.OPENAPI;
				tempHoststatus = MsgHanderEnum.HOSTSTATUS.START;
				break;
			default:
				break;
			}
			
		}
		return senceVaild;
	}

	
	private void checkTimesAndDelay() {
		Log.v(TAG, "  count = " + count + " ,tempCount = " + tempCount);
		Log.v(TAG, "  tempHostmodule = " + tempHostmodule + " ,tempHoststatus = " + tempHoststatus);
		Log.v(TAG, "  mHostmodule = " + mHostmodule + " ,mHoststatus = " + mHoststatus);
		// tempCount counts uploads already scheduled for this message. Once it reaches count, the
		// singleton is told to reset instead.
		if(tempCount < count) {
			// Enum identity comparison: for example scene 2 gives PLAYER and END, which only fires
			// in an executor built with PLAYER and END.
			if (tempHostmodule == mHostmodule && tempHoststatus == mHoststatus) {
				Log.v(TAG, "begin postDelayed action");
				// The delay is in milliseconds and the task runs on the main thread. The counter
				// is bumped when the upload is scheduled, so events arriving during the delay see
				// it, and an upload that fails still uses up one of the allowed counts.
				HandlerMessageEntity.getInstance().addTempcount();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Log.v(TAG, "start postDelayed action");
						sendeLogInfo();
					}
				}, time);
			}
		}else {
			HandlerMessageEntity.getInstance().resetVaild();
		}
		
	}
	
	
	//upload the logcat
	public void sendeLogInfo(){
		Log.v(TAG, "sendeLogInfo action");
		// The app info string from the global config is sent with a trailing newline, and the push
		// id is added as custom data so the upload can be tied to its message.
		UploadExtraInfoImpl extraInfo = new UploadExtraInfoImpl();
        extraInfo.setmApkInfo(LogRecordConfigUtils.getGlobalConfig().getString() + "\n");
        String custdata = "messagePushid: " + messagePushid;
        extraInfo.setmExtraInfo(custdata);

        UploadOptionImpl uploadOption = new UploadOptionImpl();
        // Both logcat and trace are requested for this upload.
        uploadOption.setmIsUploadLogcat(true);
        uploadOption.setmIsUploadTrace(true);

        final GlobalConfig config = LogRecordConfigUtils.getGlobalConfig();
        // The tracker is tagged as an automatic report and carries app version, device model,
        // uuid, record and the push id from the global config.
        Tracker tracker = new Tracker(TrackerType._BIZTYPE_AUTO,
        		TrackerType.LOGRECORD_REPORT_AUTO,
                config.getAppVersion(),
                config.getAndroidModel(),
                config.getUuid(),
                config.getRecord(),
                messagePushid);
		
		// Relies on the upload core set by init, and passes no callback, so the result of the
		// upload is not observed here.
		mUploadCore.sendTracker(extraInfo, uploadOption, tracker, null);
	}
	
	// upload the netdinose
	public void excuteNetDinose() {
		// Without a listener the diagnosis request is dropped without any log line.
		if (mMsgPushListener != null) {
			mMsgPushListener.executeNetdinose(messagePushid);
			Log.v(TAG, "excuteNetDinose");
		}
		
	}
}
