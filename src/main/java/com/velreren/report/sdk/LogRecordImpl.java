/*
 * Acts as a thin facade for the plugin interface, forwarding logging, listener registration,
 * recording, upload and push-scene calls to shared singletons such as LogManager,
 * LogRecordListenerSetting, LogRecordSender and PushMessageEntity. init must run first, because it
 * stores the context that recording, JSON config, the service check and the remote handler later
 * use. The service lifecycle methods relay to a LogcatController, and onCreate must come before
 * the others because it is what fetches that controller. For multi-process setups,
 * onCreateMultiProcess builds a Messenger whose binder onBindMultiProcess hands out, and its
 * handler maps integer codes to service start, stop, flush, queue clear and kill-flag actions.
 */
package com.velreren.report.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.report.ILogRecordListener;
import com.velreren.report.ILogRecordPlugin;
import com.velreren.report.LogRecordEnum;
import com.velreren.report.sdk.helper.JsonParseUtils;
import com.velreren.report.sdk.listener.config.LogRecordListenerSetting;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.logcat.LogcatController;
import com.velreren.report.sdk.log.logcat.helper.RuntimeHelper;
import com.velreren.report.sdk.log.logcat.helper.ServiceHelper;
import com.velreren.report.sdk.log.logcat.messenger.LogcatClient;
import com.velreren.report.sdk.scene.PushMessageEntity;
import com.velreren.report.sdk.scene.SceneExecutor;
import com.velreren.report.sdk.upload.config.FeedbackConfig;
import com.velreren.report.sdk.upload.config.TrackerConfig;
import com.velreren.report.upload.IFeedbackResultListener;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.tracker.Tracker;

import java.io.File;

public class LogRecordImpl implements ILogRecordPlugin {
	private final String TAG = "LogRecordImpl";

	/**
	 * 添加您的日志
	 * 
	 * @param level
	 *            日志等级
	 * @param tag
	 *            使用TAG
	 * @param msg
	 *            自定义的日志
	 * @param e
	 *            异常
	 */
	public void addlog(String level, String tag, String msg, Throwable e) {
		LogManager.getInstance().addlog(level, tag, msg, e);
	}

	/**
	 * 注册自定义上报的监听类
	 * 
	 * @param mLogReportListener
	 *            上报监听需要继承 ILogRecordListener
	 */
	public void registerLogRecordListener(ILogRecordListener mLogReportListener) {
		        
		LogRecordListenerSetting.getInstance().registerLogRecordListener(mLogReportListener);
	}

	/**
	 * 解注册监听方法
	 */
	public void unregisterLogRecordListener() {
		LogRecordListenerSetting.getInstance().unregisterLogRecordListener();
	}

	/**
	 * 开始记录日志动作
	 * 
	 * @param isAuto
	 *            是否自动记录
	 */
	public boolean startRecord(boolean isAuto) {
		return LogManager.getInstance().startLogcatRecord(mContext, isAuto);
	}

	/**
	 * 停止记录日志动作
	 * 
	 * @param isAuto
	 *            是否自动记录
	 */
	public void stopRecord(boolean isAuto) {
		LogManager.getInstance().stopLogcatRecord(mContext, isAuto);
	}

	/**
	 * 插件初始化
	 * 
	 * @param context
	 *            不能为null
	 * @param DomianName
	 *            上报使用的域名
	 */
	public void init(Context context, boolean isLogRegister, boolean isMultiProcess, boolean isSecondProcess, String DomianName) {
		FeedbackConfig.config(DomianName);
		TrackerConfig.config(DomianName);
		if (context == null) {
			// The domain configs above are already applied when this throws, so a null context
			// still leaves both upload configs set.
			throw new NullPointerException("mContext is null");
		}
		mContext = context;
		LogManager.getInstance().init(context, isLogRegister, isMultiProcess, isSecondProcess);
		addlog("V", "LogRecord", "begin LogRecord Iqiyi", null);
	}

	/**
	 * A negative size selects the whole log: size -1 calls getLog(logtype), while size 0 or more
	 * asks for that many units via getSpecifiedSizeLog.
	 */
	public String getLog(LogRecordEnum.LOGTYPE logtype, int size) {
		if (size < 0) {
			return LogManager.getInstance().getLog(logtype);
		}
		return LogManager.getInstance().getSpecifiedSizeLog(size, logtype);
	}

	public void setJSCongfig(String json) {
		JsonParseUtils.parseJson(json, mContext);

	}

	@Override
	public void sendFeedback(UploadExtraInfo uEctroInfo, UploadOption uploadOption, Feedback feedback,
			IFeedbackResultListener listener) {
		// The short overload is chosen only when both are null; if just one is null, the full
		// overload receives that null.
		if (uEctroInfo == null && uploadOption == null) {
			LogRecordSender.getInstance().sendFeedback(feedback, listener);
		} else {
			LogRecordSender.getInstance().sendFeedback(uEctroInfo, uploadOption, feedback, listener);
		}
	}

	@Override
	public void sendTracker(UploadExtraInfo uEctroInfo, UploadOption uploadOption, Tracker tracker, File file,
			IFeedbackResultListener feedbackResultListener) {
		// All three null picks the tracker-only overload; no file but some info or option picks
		// the overload without a file; any non-null file picks the file overload, even when info
		// and option are null.
		if (uEctroInfo == null && uploadOption == null && file == null) {
			LogRecordSender.getInstance().sendTracker(tracker, feedbackResultListener);
		} else if (file == null) {
			LogRecordSender.getInstance().sendTracker(uEctroInfo, uploadOption, tracker, feedbackResultListener);
		} else {
			LogRecordSender.getInstance().sendTracker(tracker, file, uEctroInfo, uploadOption, feedbackResultListener);
		}

	}

	/**
	 * 上传结束
	 */
	public void cancelSendReport() {
		// Marks the feedback as complete first, then drops queued logcat data only when the
		// service is not running; a second process in multi-process mode clears through
		// LogcatClient instead of the local LogManager queue.
		LogManager.getInstance().setFeedBackComplete(true);
		// 服务未运行时清空日志队列
		if (!ServiceHelper.checkIfServiceIsRunning(LogManager.getInstance().getContext())) {
			if (LogManager.getInstance().isSecondProcess() && LogManager.getInstance().isMultiProcess()) {
				LogcatClient.instance().clearLogRecordQueue();
			} else {
				LogManager.getInstance().clearLogcatQueue();
			}
		}
	}

	/**
	 * 检查service 是否在运行
	 */
	public boolean checkIfServiceIsRunning() {
		return ServiceHelper.checkIfServiceIsRunning(mContext);
	}

	/**
	 * 检查是否是在猴子环境中运行
	 */
	public boolean isMonkeyRunning() {
		return RuntimeHelper.isMonkeyRunning();
	}

	public ILogRecordListener getLogRecordListener() {
		return LogRecordListenerSetting.getInstance().getLogRecordListener();
	}

	/**
	 * 将IQIYI日志写入文件
	 */
	public void saveCrashLog() {
		LogManager.getInstance().flushLog(LogRecordEnum.LOGTYPE.IQIYI);
	}

	/**
	 * Set by onStartCommand and reused by onHandleIntent and onDestroy, so those see the flag from
	 * the latest start command.
	 */
	private boolean isAuto = false;

	/**
	 * Null until onCreate runs, so onStartCommand, onHandleIntent and onDestroy depend on onCreate
	 * having been called.
	 */
	private LogcatController mLogcatController;

	/**
	 * 服务创建时调用
	 */

	public void onCreate() {
		mLogcatController = LogManager.getInstance().getLogcatController();
		Log.v("LogRecordImpl","OnCreate");
		mLogcatController.OnCreate();
	}

	public void onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand");
		// Bundle.getBoolean gives false when the "isAuto" key is absent.
		isAuto = intent.getExtras().getBoolean("isAuto");
		mLogcatController.onStartCommand(isAuto);
	}

	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "onStart");
	}

	public void onHandleIntent(Intent intent) {
		Log.v(TAG, "onHandleIntent()");
		mLogcatController.onHanleIntent(isAuto);
	}

	public void onDestroy() {
		mLogcatController.onDestory(isAuto);
	}

	@Override
	public synchronized void sendHostStatus(LogRecordEnum.HOSTMODULE module, LogRecordEnum.HOSTSTATUS status) {
		// The method is synchronized, so host status events are handled one at a time against the
		// shared PushMessageEntity.
		Log.v(TAG, "hostmodule = " + module + ", hoststatus" + " = " + status + " sence = " + PushMessageEntity.getInstance().getScene());
		if (PushMessageEntity.getInstance().isVaild()) {
			// A push-module END with any scene other than "9" starts automatic recording; every
			// other module and status pair goes to SceneExecutor. Nothing happens unless
			// sendPushMessage has left a valid entity.
			if (module == LogRecordEnum.HOSTMODULE.LOGMSGPUSH && status == LogRecordEnum.HOSTSTATUS.END && !PushMessageEntity.getInstance().getScene().equals("9")) {
				startRecord(true);
			} else
				new SceneExecutor(module, status).executor();
		} else {
			Log.v(TAG, "push message is not vaild  ");
		}

	}

	@Override
	public void sendPushMessage(String pushMessage) {
		Log.v(TAG, "push message content = " + " " + pushMessage);
		// Parsing updates the shared entity that sendHostStatus later checks for validity and
		// scene.
		PushMessageEntity.getInstance().parsePushMessage(pushMessage);

	}

	// 注册多进程的时候需要调用
	public void onCreateMultiProcess() {
		mRemoteHandler = new RemoteHandler();
		mRemoteMessenger = new Messenger(mRemoteHandler);
	}

	// 注册多进程的时候需要调用
	public IBinder onBindMultiProcess(Intent intent) {
		// Returns null until onCreateMultiProcess has built the messenger, so binding before that
		// yields no binder.
		return (mRemoteMessenger == null) ? null : mRemoteMessenger.getBinder();
	}

	private Context mContext;

	private Messenger mRemoteMessenger;
	private RemoteHandler mRemoteHandler;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that runs
	 * onCreateMultiProcess, so messages are handled on that thread.
	 */
	private class RemoteHandler extends Handler {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case MSG_TAG_STARD:
				Log.v(TAG, "MSG_TAG_STARD");
				// The false argument is passed as the isAuto value for the started service.
				ServiceHelper.startLocalService(mContext, false);
				break;
			case MSG_TAG_STOP:
				Log.v(TAG, "MSG_TAG_STOP");
				ServiceHelper.stopBackgroundServiceIfRunning(mContext);
				break;
			case MSG_TAG_FLUSH:
				Log.v(TAG, "MSG_TAG_FLUSH");
				LogManager.getInstance().flushLogcatToFile();
				// The reply is sent only after the flush returns, and only when the sender set
				// replyTo; a failed send is printed and otherwise ignored.
				Messenger client = msg.replyTo;
				if (client != null) {
					try {
						client.send(Message.obtain(null, MSG_TAG_CLIENT_SEND, 0, 0));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				break;
			case MSG_TAG_CLEAR_QUEUE:
				Log.v(TAG, "MSG_TAG_CLEAR_QUEUE");
				LogManager.getInstance().clearLogcatQueue();
				break;
			case MSG_TAG_KILL_FLAG:
				Log.v(TAG, "MSG_TAG_KILL_FLAG");
				// A static flag, so it is seen by every LogcatController in this process.
				LogcatController.sIsKilled = true;
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * These codes must match the values that client processes put in Message.what, or their
	 * requests fall to the default branch.
	 */
	public static final int MSG_TAG_STARD = 272;
	public static final int MSG_TAG_STOP = 273;
	public static final int MSG_TAG_FLUSH = 274;
	public static final int MSG_TAG_CLEAR_QUEUE = 275;
	public static final int MSG_TAG_KILL_FLAG = 276;
	/** 日志写入文件后回复给客户端的消息 **/
	public static final int MSG_TAG_CLIENT_SEND = 279;
	/**
	 * RemoteHandler has no case for this code, so a message carrying it goes to Handler's default
	 * handling.
	 */
	public static final int MSG_TAG_DISCONNECT = 278;
}
