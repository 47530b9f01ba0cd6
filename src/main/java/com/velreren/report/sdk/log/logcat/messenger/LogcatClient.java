/*
 * Holds one process-wide Messenger connection to a log-recording service and forwards commands to
 * it. initialize must run before instance(). connect must finish binding before the send methods
 * can reach the service, because mService is set only in onServiceConnected. The current binding
 * state moves from IDLE to BINDING to BINDED under the object lock. A separate target state
 * records whether the last request was a connect or a disconnect, so a bind that completes after a
 * disconnect is undone. Binder death and system disconnects reset the state to IDLE and notify the
 * listener, and service replies arrive through ClientHandler.
 */
package com.velreren.report.sdk.log.logcat.messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.report.sdk.LogRecordSender;

public class LogcatClient {

	private static final String TAG = "LogRecord/LogcatClient";
	/**
	 * SUCCESS is reported from onServiceDisconnected, ERROR_SERVER_NOT_CONNECTED when binding
	 * fails, and ERROR_SERVER_DIED from the death recipient.
	 */
	public static final int SUCCESS = 0;

	public static final int ERROR_UNKNOWN = 1;

	public static final int ERROR_SERVER_NOT_CONNECTED = 2;

	/** The service process died. */
	public static final int ERROR_SERVER_DIED = 3;

	private static final int BINDING_STATE_IDLE = 0;
	private static final int BINDING_STATE_BINDING = 1;
	private static final int BINDING_STATE_BINDED = 2;

    private static LogcatClient sClient;

	@Deprecated
	public static synchronized void initialize(Context context) {
		initialize(context, null);
	}

	/**
	 * Only the first call creates the client; later calls log a warning with a stack trace and
	 * keep the existing client and package. The application context is stored rather than the one
	 * passed in.
	 */
	public static synchronized void initialize(Context context, String targetPackageName) {
		Log.d(TAG, "initialize(" + context + ", targetPackageName=" + targetPackageName + ")");
		if (sClient == null) {
			sClient = new LogcatClient(context.getApplicationContext(), targetPackageName);
		} else {
			Log.w(TAG, "Don't need to initlize it again.",new Throwable() );
		}
	}

	public static synchronized LogcatClient instance() {
		if (sClient == null) {
			throw new RuntimeException("Please call LogcatClient.initlized(Context) first.", null);
		}
		return sClient;
	}

	public static synchronized void release() {
		Log.d(TAG, "release()");
		if (sClient != null) {
			// Unbinds before the reference is dropped. After this, instance() throws until
			// initialize runs again.
			sClient.disconnect();
			sClient = null;
		}
	}

	private LogcatClient(Context context, String packageName) {
		mContext = context;
		mPackageName = packageName;
	}

	private void notifyConnected() {
		Log.d(TAG, "notifyConnected()" + dump());
		if (mListener != null) {
			mListener.onConnected();
		}
	}

	private void notifyDisconnected(int error) {
		Log.d(TAG, "notifyDisconnected()" + dump());
		if (mListener != null) {
			mListener.onDisconnected(error);
		}
	}

	private synchronized boolean isConnecting() {
		Log.d(TAG, "isConnecting()" + dump());
		return mCurrentState == BINDING_STATE_BINDING;
	}

	public synchronized boolean isConnected() {
		Log.d(TAG, "isConnected()" + dump());

		return mCurrentState == BINDING_STATE_BINDED;
	}

	private synchronized boolean isIdle() {
		Log.d(TAG, "isIdle()" + dump());

		return mCurrentState == BINDING_STATE_IDLE;
	}

	public void setListener(ConnectionListener listener) {
		Log.d(TAG, "setListener(" + listener + ")" + dump());

		mListener = listener;
	}

	/**
	 * Any listener set earlier is replaced by one that only logs.
	 */
	public synchronized final void connect() {
		setListener(new ConnectionListener(){

			@Override
			public void onDisconnected(int code) {
                Log.v(TAG, "onDisconnected code = " + code);
			}

			@Override
			public void onConnected() {
                Log.v(TAG, "onConnected" );
			}
		});
		Log.d(TAG, "connect() begin." + dump());

		// Only an idle client binds; while binding or bound, the call changes only the target
		// state. The state becomes BINDING before bindService, so a repeated connect does not bind
		// twice.
		if (isIdle()) {
			mCurrentState = BINDING_STATE_BINDING;

			boolean is = false;
			try {

				// The no-argument Handler attaches to the calling thread's Looper, so connect
				// needs a thread that has one; otherwise the exception is caught and no bind is
				// attempted. The action comes from this app's package, and the intent targets
				// mPackageName, or this app's package when that is null.
				mClientHandler = new ClientHandler();
				mClientMessenger = new Messenger(mClientHandler );
				is = mContext.bindService(new Intent(mContext.getPackageName() + ".project.logrecord.MessengerServiceProxy")
						.setPackage(mPackageName != null ? mPackageName : mContext.getPackageName()), mConnection, Context.BIND_AUTO_CREATE);
			} catch(Exception e){
				Log.w(TAG, "connect() bind service error!", e);
			}
			
			// Both a false result and an exception reset the state to IDLE and report
			// ERROR_SERVER_NOT_CONNECTED while the lock is held.
			if (!is) {
				mCurrentState = BINDING_STATE_IDLE;
				notifyDisconnected(ERROR_SERVER_NOT_CONNECTED);
			}
		} else if (isConnecting()) {
		} else if (isConnected()) {
		}

		mTargetState = BINDING_STATE_BINDED;
		Log.d(TAG, "connect() end." + dump());
	}

	public synchronized final void disconnect() {
		Log.d(TAG, "disconnect() begin." + dump());

		if (isIdle()) {

		} else if (isConnecting() || isConnected()) {
			
			try{
				// While the client is still binding, mService can be null, so this throws and is
				// logged; the unbind still goes ahead.
				mService.getBinder().unlinkToDeath(mDeathRecipient, 0);
			} catch(Exception ex){
				Log.w(TAG, "disconnect() unlink death error!",ex);
			}

			try {
				mContext.unbindService(mConnection);
			} catch (Exception e) {
				Log.w(TAG, "disconnect() unbind error!",e);
			}
			mCurrentState = BINDING_STATE_IDLE;
		}
		// If a bind is still pending, this target tells onServiceConnected to disconnect again as
		// soon as the connection arrives.
		mTargetState = BINDING_STATE_IDLE;

		Log.d(TAG, "disconnect() end." + dump());
	}

	private String dump() {
		return " LogcatClient@" + Integer.toHexString(hashCode()) + "{" +
				"mCurrentState=" + mCurrentState +
				", mTargetState=" + mTargetState +
				", mListener=" + mListener +
				", mService=" + mService +
				"}";
	}

	/*------- IPC -------*/
	private Messenger mService;
	private ClientHandler mClientHandler;
	private Messenger mClientMessenger;

	private final Context mContext;
	private ConnectionListener mListener;
	private String mPackageName;

	/**
	 * mCurrentState is the actual binding state; mTargetState holds what the last connect or
	 * disconnect asked for.
	 */
	private int mCurrentState = BINDING_STATE_IDLE;
	private int mTargetState = BINDING_STATE_IDLE;

    
	public static interface ConnectionListener {
		public void onDisconnected(int code);

		public void onConnected();
	}

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(TAG, "onServiceConnected(" + className + ")" + dump());
			
			boolean disconnectRequired;
			synchronized (LogcatClient.this) {
				
				try{
					service.linkToDeath(mDeathRecipient, 0);
				} catch(RemoteException e){
					Log.w(TAG, "onServiceConnected() link death recipient error!", e);
				}

				// The target is read under the lock to catch a disconnect made during binding. The
				// client still becomes BINDED and reports connected, then unbinds below.
				disconnectRequired = (mTargetState == BINDING_STATE_IDLE);

				mService = new Messenger(service);
				mCurrentState = BINDING_STATE_BINDED;
			}

			Log.d(TAG, "onServiceConnected() mAuthSuccess=" + dump());

			// The listener call and any follow-up disconnect run outside the lock; disconnect
			// takes the lock itself.
			notifyConnected();

			if (disconnectRequired) {
				disconnect();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "onServiceDisconnected(" + className + ")" + dump());

			synchronized (LogcatClient.this) {
				mService = null;
				// The target is left unchanged and no rebind is made here.
				mCurrentState = BINDING_STATE_IDLE;
				if (mTargetState == BINDING_STATE_BINDED) {
				}
			}

			notifyDisconnected(SUCCESS);
		}
	};

	/**
	 * Runs on a binder thread and takes the lock, as the connection callbacks do.
	 */
	private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			Log.d(TAG, "binderDied()" + dump());

			synchronized (LogcatClient.this) {
				mService = null;
				mCurrentState = BINDING_STATE_IDLE;
			}
			notifyDisconnected(ERROR_SERVER_DIED);
		}
	};


	public void startLogRecord() {
		Log.w(TAG,"startLogRecord ");

		// isConnecting is true only while BINDING, so this logs even when bound. The message is
		// sent either way, and before onServiceConnected a null mService makes send throw, which
		// is caught and printed.
		if (!isConnecting()) {
			Log.w(TAG,"is not connecting ");

		}
		Message msg = Message.obtain( null, LogcatClient.MSG_TAG_SERVER_START_LOG_RECORD, 0, 0);
		try {
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public void stopLogRecord() {
		Log.w(TAG,"stopLogRecord ");

		if (!isConnecting()) {
			Log.w(TAG,"is not connecting ");

		}
		Message msg = Message.obtain( null, LogcatClient.MSG_TAG_SERVER_STOP_LOG_RECORD, 0, 0);
		try {
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

	public void setKIllFlag() {
		Log.w(TAG,"setKIllFlag ");

		if (!isConnecting()) {
			Log.w(TAG,"is not connecting ");

		}
		
		Message msg = Message.obtain( null, LogcatClient.MSG_TAG_SERVER_KILL_FLAG, 0, 0);
		try {
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
 
	/**
	 * A MSG_TAG_CLIENT_SEND arriving on mClientMessenger makes LogRecordSender send feedback; any
	 * other code goes to the default Handler.
	 */
	private class ClientHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case MSG_TAG_CLIENT_SEND :
					Log.v(TAG,"MSG_TAG_CLIENT_SEND");
					LogRecordSender.getInstance().sendFeedbackFromRemote();
					break;

				default:
					super.handleMessage(msg);
					break;
			}
		}

	}
	/** Message codes exchanged with the logcat service */
	static final int MSG_TAG_SERVER_START_LOG_RECORD = 0x110;
	static final int MSG_TAG_SERVER_STOP_LOG_RECORD = 0x111;
	static final int MSG_TAG_SERVER_ERROR_HAPPEN = 0x112;
	static final int MSG_TAG_SERVER_CLOSE_AFTER_END = 0x113;
	static final int MSG_TAG_SERVER_KILL_FLAG = 0x114;
	static final int MSG_TAG_CLIENT_SEND = 0x117;

	public void flushLogCat() {
		Log.w(TAG,"flushLogCat ");

		if (!isConnecting()) {
			Log.w(TAG,"is not connecting ");

		}
		// This is the only send that sets replyTo, giving the service mClientMessenger to answer
		// on; replies reach ClientHandler.
		Message msg = Message.obtain( null, LogcatClient.MSG_TAG_SERVER_ERROR_HAPPEN, 0, 0);
		msg.replyTo = mClientMessenger;
		try {
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public void clearLogRecordQueue() {
		Log.w(TAG,"clearLogRecordQueue ");

		if (!isConnecting()) {
			Log.w(TAG,"is not connecting ");

		}
		// ServiceHelper calls this only for a stop that is both automatic and registered.
		Message msg = Message.obtain( null, LogcatClient.MSG_TAG_SERVER_CLOSE_AFTER_END, 0, 0);
		try {
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
