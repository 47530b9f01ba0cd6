/*
 * Bound service that lets other components or processes control logcat recording by sending
 * Message codes. onCreate builds a RemoteHandler and wraps it in the Messenger whose binder onBind
 * hands out. Each message's what selects one action: start or stop the local recording service,
 * flush the logcat buffer to file, clear the logcat queue, or set the LogcatController kill flag.
 * A flush request is answered through msg.replyTo.
 */
package com.velreren.report.sdk.log.logcat.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.logcat.LogcatController;
import com.velreren.report.sdk.log.logcat.helper.ServiceHelper;

public class MessengerService extends Service {
    public static final String TAG = "LogRecord/MessengerService";
    private RemoteHandler mRemoteHandler;
    private Messenger mRemoteMessenger;
    /**
     * Codes compared against Message.what; 279 is only sent back to clients, and 278 has no case,
     * so it reaches the default Handler behaviour.
     */
    public static final int MSG_TAG_STARD = 272;
    public static final int MSG_TAG_STOP = 273;
    public static final int MSG_TAG_FLUSH = 274;
    public static final int MSG_TAG_CLEAR_QUEUE = 275;
    public static final int MSG_TAG_KILL_FLAG = 276;
    public static final int MSG_TAG_CLIENT_SEND = 279;
    public static final int MSG_TAG_DISCONNECT = 278;

    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler constructor binds to the calling thread's Looper, here the
        // service's main thread, so messages are handled one at a time.
        mRemoteHandler = new RemoteHandler();
        mRemoteMessenger = new Messenger(mRemoteHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mRemoteMessenger == null ? null : mRemoteMessenger.getBinder();
    }

    private class RemoteHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAG_STARD:
                    Log.v(TAG, "MSG_TAG_STARD");
                    ServiceHelper.startLocalService(getApplicationContext(), false);
                    break;
                case MSG_TAG_STOP:
                    Log.v(TAG, "MSG_TAG_STOP");
                    ServiceHelper.stopBackgroundServiceIfRunning(getApplicationContext());
                    break;
                case MSG_TAG_FLUSH:
                    Log.v(TAG, "MSG_TAG_FLUSH");
                    LogManager.getInstance().flushLogcatToFile();

                    // The reply goes out only after flushLogcatToFile returns and only if the
                    // client set replyTo; a RemoteException, such as from a dead client, is
                    // printed and ignored.
                    Messenger replyMessenger = msg.replyTo;
                    if (replyMessenger != null) {
                        try {
                            replyMessenger.send(Message.obtain(null,MSG_TAG_CLIENT_SEND,0,0));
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
                    // Nothing in this handler sets the static flag back to false.
                    LogcatController.sIsKilled = true;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
