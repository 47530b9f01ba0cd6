/*
 * Acts as the service side of the log-record link. onCreateMultiProcess builds a Messenger on a
 * RemoteHandler, onBindMultiProcess hands that Messenger's binder to each client that binds, and
 * the handler turns the start and stop codes into ServiceHelper calls using the stored context.
 * onCreateMultiProcess must run first, or binding returns null.
 */
package com.velreren.report.sdk.core.multiprocess;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.velreren.report.core.multiprocess.IMultiProcess;
import com.velreren.report.sdk.helper.logcat.ServiceHelper;

public class MultiProcessProxy implements IMultiProcess {


    public static final String TAG = "MultiProcessProxy";

    private Messenger mRemoteMessenger;

    private RemoteHandler mRemoteHandler;

    private Context mContext;


    /**
     * The client sends these same constants, so both sides agree on the codes.
     */
    public static final int MSG_TAG_STARD = 0x110;
    public static final int MSG_TAG_STOP = 0x111;


    @Override
    public void onCreateMultiProcess(Context context) {
        mContext = context;
        // A Handler built with no arguments uses the calling thread's Looper, so messages are
        // handled on the thread that ran onCreateMultiProcess.
        mRemoteHandler = new RemoteHandler();
        mRemoteMessenger = new Messenger(mRemoteHandler);
    }

    @Override
    public IBinder onBindMultiProcess(Intent intent) {
        // Returns null if onCreateMultiProcess has not run yet.
        return mRemoteMessenger == null ? null : mRemoteMessenger.getBinder();
    }

    private class RemoteHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAG_STARD: {
                    Log.v(TAG,"MSG_TAG_STARD");
                    ServiceHelper.startService(true,mContext);
                    break;
                }
                case MSG_TAG_STOP: {
                    Log.v(TAG,"MSG_TAG_STOP");
                    ServiceHelper.stopService(true,mContext);
                    break;
                }
                default:
                    // Any other code goes to the default Handler handling, which does nothing with
                    // it.
                    super.handleMessage(msg);
            }
        }
    }


}
