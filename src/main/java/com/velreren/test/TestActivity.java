/*
 * Demo screen that builds a LogCore and an UploadCore in onCreate, starts a worker thread and lets
 * two handlers send a feedback or a tracker report. mIsLogging ties the activity's lifetime to
 * that thread: it is set true before the thread starts, false in onDestroy, and is readable from
 * outside through access$000.
 */
package com.velreren.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.velreren.report.BuildConfig;
import com.velreren.report.R;
import com.velreren.report.core.log.ILogCore;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.core.upload.tracker.TrackerType;
import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.core.log.DefaultLogCatListener;
import com.velreren.report.sdk.core.log.LogCore;
import com.velreren.report.sdk.core.upload.UploadCore;
import com.velreren.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.velreren.report.sdk.core.upload.config.UploadOptionImpl;

/**
 * Demo of the log-record plug-in: logs a line a second while it lives, and its buttons send a
 * feedback and a tracker with that log.
 */
public class TestActivity extends Activity {

    static {
        // XLog's native half, from the app's native library folder.
        System.loadLibrary("xlog");
    }

    ILogCore mLogCore;
    int i;
    /**
     * Written on the main thread and read from outside through access$000.
     */
    private boolean mIsLogging;
    private IUploadCore mUploadCore;

    public static boolean access$000(TestActivity activity) {
        return activity.mIsLogging;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLogCore = new LogCore();
        // true marks the main process, and false keeps lines in the log file rather than Android's
        // logcat, as LogCoreTest shows.
        mLogCore.init(this, true, new DefaultLogCatListener(this), false);
        mUploadCore = new UploadCore();
        mUploadCore.init(getApplicationContext(), getPackageName());
        // Set before start, so the new thread already sees true; Thread.start orders this write
        // before anything the thread reads.
        mIsLogging = true;
        new Thread(new TestActivity$1(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy; nothing here waits for the thread to notice.
        mIsLogging = false;
        super.onDestroy();
    }

    /**
     * Public with one View parameter, which is the signature a layout's android:onClick attribute
     * needs.
     */
    public void sendFeedbackLog(View view) {
        Feedback feedback = new Feedback();
        feedback.setEntryClass(getString(R.string.app_name));
        feedback.setFbClass(getString(R.string.app_name));
        feedback.setBrief(Constants.MSG_FEEDBACK);
        // Extra info and option are new and empty on each call; UploadTest shows that a second
        // call made before the first ends gets only lastsendNotComplete.
        mUploadCore.sendFeedback(new UploadExtraInfoImpl(), new UploadOptionImpl(), feedback, new TestActivity$2(this));
    }

    public void sendTrackerLog(View view) {
        // uuid, log content and push id are null; the version comes from the build and the
        // hardware info is the device model.
        Tracker tracker = new Tracker(TrackerType._BIZTYPE_AUTO, TrackerType.LOGRECORD_REPORT_AUTO,
                BuildConfig.VERSION_NAME, Build.MODEL, null, null, null);
        // No extra file; UploadTest shows that if the log file is also gone, nothing is uploaded.
        mUploadCore.sendTracker(new UploadExtraInfoImpl(), new UploadOptionImpl(), tracker, null);
    }
}
