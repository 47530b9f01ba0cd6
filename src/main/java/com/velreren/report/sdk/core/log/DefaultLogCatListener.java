/*
 * Turns log-engine callbacks into work on the main thread. The four init and start callbacks go
 * through show, which posts a Toast of a Constants message, while the stop and release callbacks
 * post DefaultLogCatListener$5 to $8 instances. Every post builds a Handler on the main Looper, so
 * callbacks may arrive on any thread.
 */
package com.velreren.report.sdk.core.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velreren.report.core.log.ILogListener;
import com.velreren.report.sdk.config.Constants;

/**
 * Shows each LogCore result as a Toast. The callbacks may come from any thread, so every Toast is
 * posted to the main thread.
 */
public class DefaultLogCatListener implements ILogListener {

    /**
     * Used when the posted task runs, after the callback has returned; TestActivity passes the
     * activity itself.
     */
    private Context mContext;

    public DefaultLogCatListener(Context context) {
        mContext = context;
    }

    /**
     * Gives code outside this class access to mContext.
     */
    public static Context access$000(DefaultLogCatListener listener) {
        return listener.mContext;
    }

    @Override
    public void initSuccess() {
        show(Constants.MSG_INIT_SUCCESS);
    }

    @Override
    public void initFail() {
        show(Constants.MSG_INIT_FAIL);
    }

    @Override
    public void onStartRecordSuccess() {
        show(Constants.MSG_STARTRECORD_SUCCESS);
    }

    @Override
    public void onStartRecordFail() {
        show(Constants.MSG_STARTRECORD_FAIL);
    }

    @Override
    public void onStopRecordSuccess() {
        post(new DefaultLogCatListener$5(this));
    }

    @Override
    public void onStopRecordFail() {
        post(new DefaultLogCatListener$6(this));
    }

    @Override
    public void onReleaseSuccess() {
        post(new DefaultLogCatListener$7(this));
    }

    @Override
    public void onReleaseFail() {
        post(new DefaultLogCatListener$8(this));
    }

    /**
     * msg is final so the anonymous Runnable can capture it; the Toast is only built when the main
     * thread runs the task.
     */
    private void show(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void post(Runnable runnable) {
        // Toast needs a thread with a Looper, so posting to the main Looper lets callbacks come
        // from worker threads.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
