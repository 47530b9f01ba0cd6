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
import com.velreren.report.msghandler.MsgHanderEnum.HOSTMODULE;
import com.velreren.report.msghandler.MsgHanderEnum.HOSTSTATUS;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;

import java.util.Arrays;
import java.util.List;

/**
 * Decides whether the pushed message applies to this app version and host event, then either runs
 * a network diagnosis or schedules a log upload.
 */
public class SceneExecutor {

    private final static String TAG = "SceneExecutor";
    private int sence;
    private long time;
    private int count;
    private int tempCount;
    private String minversion;
    private String targetversion;
    public HOSTMODULE mHostmodule;
    public HOSTSTATUS mHoststatus;

    public HOSTMODULE tempHostmodule;
    public HOSTSTATUS tempHoststatus;

    private IMsgHandlerListener mMsgPushListener;
    private MsgExtraInfoEntity msgExtraInfoEntity;
    private IUploadCore mUploadCore;
    private String messagePushid;

    public SceneExecutor(HOSTMODULE hostmodule, HOSTSTATUS hoststatus) {
        this.tempCount = 0;
        this.mHostmodule = hostmodule;
        this.mHoststatus = hoststatus;
    }

    public void init(IUploadCore UploadCore, IMsgHandlerListener pushListener) {
        this.mUploadCore = UploadCore;
        this.mMsgPushListener = pushListener;
    }

    public void executor() {
        initMessage();
        checkMessage();
    }

    public void initMessage() {
        // parseInt throws NumberFormatException if the scene or count string is null or not
        // numeric, so executor() would stop here.
        sence = Integer.parseInt(HandlerMessageEntity.getInstance().getScene());
        time = HandlerMessageEntity.getInstance().getTime();
        count = Integer.parseInt(HandlerMessageEntity.getInstance().getCount());
        tempCount = HandlerMessageEntity.getInstance().getTempCount();
        msgExtraInfoEntity = HandlerMessageEntity.getInstance().getMsgExtraInfoEntity();
        if (null != msgExtraInfoEntity) {
            minversion = msgExtraInfoEntity.minVersion;
            targetversion = msgExtraInfoEntity.targetVersion;
            messagePushid = msgExtraInfoEntity.messagePushID;
        } else {
            minversion = null;
            targetversion = null;
            // This placeholder is also sent as the tracker id and diagnosis id when there is no
            // extra info.
            messagePushid = "messagePushid is empty";
        }
        Log.v(TAG, "sence = " + sence + " ,time  = " + time + " , count = " + count +
                " ,tempCount = " + tempCount + ", minversion = " + minversion + ", targetVersion = " + "" + ", messagePushid = " + messagePushid);

    }

    public void checkMessage() {
        if (checkVersion()) {
            if (checkSence()) {
                checkTimesAndDelay();
            }
        }
    }

    /**
     * targetversion takes priority and needs an exact match; minversion is consulted only when
     * targetversion is null. With neither set, the message is rejected.
     */
    public boolean checkVersion() {
        boolean isVaild = false;
        Log.v(TAG, "  targetversion = " + targetversion + " ,minversion = " + minversion);
        if (null != targetversion) {
            isVaild = targetversion.equals(LogRecordConfigUtils.getGlobalConfig().getAppVersion());
        } else if (null != minversion) {
            isVaild = compareVersion(LogRecordConfigUtils.getGlobalConfig().getAppVersion(), minversion);
        }
        return isVaild;
    }

    /**
     * Returns true when apkersion is at least pushVersion, comparing numeric parts left to right.
     * Example: 2.10.1 against 2.9 gives true, since 10 > 9 at the second part. Only the shorter
     * length is compared, so 2.1 against 2.1.5 also gives true. Non-numeric parts throw
     * NumberFormatException.
     */
    public boolean compareVersion(String apkersion, String pushVersion) {
        Log.v(TAG, "  apkersion = " + apkersion + " ,pushVersion = " + pushVersion);
        boolean isVaild = true;
        List<String> apkVersionList = parseVersion(apkersion);
        List<String> minVersionList = parseVersion(pushVersion);
        int len = 0;
        if (apkVersionList.size() > minVersionList.size()) {
            len = minVersionList.size();
        } else {
            len = apkVersionList.size();
        }
        for (int i = 0; i < len; i++) {
            int apkPart = Integer.parseInt(apkVersionList.get(i));
            int minPart = Integer.parseInt(minVersionList.get(i));
            // the first differing part decides the order
            if (apkPart > minPart) {
                break;
            }
            if (apkPart < minPart) {
                isVaild = false;
                break;
            }
        }
        Log.v(TAG, "  compareVersion = " + isVaild);
        return isVaild;
    }

    public List parseVersion(String version) {
        String[] versionArray = version.split("\\.");//注意此处为正则匹配，不能用".";
        List<String> versionList = Arrays.asList(versionArray);
        return versionList;
    }

    /**
     * Scene -1 disables the message. Scene 9 triggers diagnosis only and never uploads. Scenes 0
     * to 8 map to one module and status pair. Any other value passes but leaves the temp fields
     * null, so it can only match an event whose module and status are null.
     */
    private boolean checkSence() {
        boolean isVaild = false;
        if (sence == -1) {
            isVaild = false;
        } else if (sence == 9) {
            excuteNetDinose();
            isVaild = false;
        } else {
            isVaild = true;
            switch (sence) {
                case 0:
                    tempHostmodule = HOSTMODULE.APP;
                    tempHoststatus = HOSTSTATUS.START;
                    break;
                case 1:
                    tempHostmodule = HOSTMODULE.PLAYER;
                    tempHoststatus = HOSTSTATUS.START;
                    break;
                case 2:
                    tempHostmodule = HOSTMODULE.PLAYER;
                    tempHoststatus = HOSTSTATUS.END;
                    break;
                case 3:
                    tempHostmodule = HOSTMODULE.PLAYER;
                    tempHoststatus = HOSTSTATUS.FAIL;
                    break;
                case 4:
                    tempHostmodule = HOSTMODULE.EPG;
                    tempHoststatus = HOSTSTATUS.START;
                    break;
                case 5:
                    tempHostmodule = HOSTMODULE.EPG;
                    tempHoststatus = HOSTSTATUS.FAIL;
                    break;
                case 6:
                    tempHostmodule = HOSTMODULE.BROADCAST;
                    tempHoststatus = HOSTSTATUS.SUCCESS;
                    break;
                case 7:
                    tempHostmodule = HOSTMODULE.BROADCAST;
                    tempHoststatus = HOSTSTATUS.FAIL;
                    break;
                case 8:
                    tempHostmodule = HOSTMODULE.OPENAPI;
                    tempHoststatus = HOSTSTATUS.START;
                    break;
                default:
                    break;
            }
        }
        return isVaild;
    }

    private void checkTimesAndDelay() {
        Log.v(TAG, "  count = " + count + " ,tempCount = " + tempCount);
        Log.v(TAG, "  tempHostmodule = " + tempHostmodule + " ,tempHoststatus = " + tempHoststatus);
        Log.v(TAG, "  mHostmodule = " + mHostmodule + " ,mHoststatus = " + mHoststatus);
        // The shared counter is incremented only when the delayed task runs, so events arriving
        // before it fires see the old count and can schedule extra uploads.
        if (tempCount < count) {
            if (tempHostmodule == mHostmodule && tempHoststatus == mHoststatus) {
                Log.v(TAG, "begin postDelayed action");
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "start postDelayed action");
                        HandlerMessageEntity.getInstance().addTempcount();
                        sendeLogInfo();
                    }
                };
                // The task runs on the main looper after time milliseconds and keeps this executor
                // alive until then.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(runnable, time);
            }
        } else {
            // Once the allowed number of uploads has been reached, the message is invalidated so
            // later events skip it.
            HandlerMessageEntity.getInstance().resetVaild();
        }
    }

    public void sendeLogInfo() {
        Log.v(TAG, "sendeLogInfo action");
        UploadExtraInfoImpl extraInfo = new UploadExtraInfoImpl();
        String text_content = "messagePushid: " + messagePushid;
        // The apk info line and the push id are attached so the upload can be tied back to the
        // message that requested it.
        extraInfo.setmApkInfo(LogRecordConfigUtils.getGlobalConfig().getString() + "\n");
        extraInfo.setmExtraInfo(text_content);
        UploadOptionImpl option = new UploadOptionImpl();
        option.setmIsUploadLogcat(true);
        option.setmIsUploadTrace(true);

        GlobalConfig globalConfig = LogRecordConfigUtils.getGlobalConfig();

        Tracker tracker = new Tracker(TrackerType._BIZTYPE_AUTO, TrackerType.LOGRECORD_REPORT_AUTO
                , globalConfig.getAppVersion(), globalConfig.getAndroidModel()
                , globalConfig.getUuid(), globalConfig.getRecord(), messagePushid);

        mUploadCore.sendTracker(extraInfo, option, tracker, null);
    }

    public void excuteNetDinose() {
        // Without a listener, scene 9 does nothing.
        if (null != mMsgPushListener) {
            mMsgPushListener.executeNetdinose(messagePushid);
            Log.v("SceneExecutor", "excuteNetDinose");
        }
    }

}
