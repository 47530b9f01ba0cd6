/*
 * Starts and stops log recording, either in this process through an intent or in a second process
 * through LogcatClient messages. startService allows a new recording only when the service is not
 * already running and LogManager's feedback-complete flag is set. It clears that flag on start,
 * and stopRomoteService sets it again only for an automatic, registered stop. The running check
 * matches a fixed class name inside the app package, while the start and stop intents use an
 * action built from the package name.
 */
package com.velreren.report.sdk.log.logcat.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velreren.report.sdk.helper.LogRecordPreference;
import com.velreren.report.sdk.listener.config.LogRecordListenerSetting;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.logcat.messenger.LogcatClient;

import java.util.List;

public class ServiceHelper {
    private static final String TAG = "LogRecord/ServiceHelper";


    public static synchronized boolean startService(boolean isSecondProcess, Context context, boolean isAuto) {
        Log.v(TAG, "startService  isSecondProcess = " + isSecondProcess);
        // A service that is already running counts as success: true is returned without touching
        // the flag or the start time.
        boolean isServiceRunning = checkIfServiceIsRunning(context);
        Log.v(TAG, "isServiceRunning = " + isServiceRunning);
        if (!isServiceRunning) {
            boolean lastSendComplete = LogManager.getInstance().getFeedBackComplete();
            Log.v(TAG, "lastSendComplete = " + lastSendComplete);
            // Feedback from an earlier recording that is not yet complete blocks a new one. The
            // listener is told only for non-auto requests, and false is returned either way.
            if (!lastSendComplete) {
                if (LogRecordListenerSetting.getInstance().getLogRecordListener() != null && !isAuto) {
                    LogRecordListenerSetting.getInstance().getLogRecordListener().feedbackIsNotComplete();
                }
                return false;
            } else {
                // Clearing the flag before starting means that a later call which finds the
                // service not running returns false until the flag is set back to true.
                LogRecordPreference.getInstance(context).setValue("start_record_time", System.currentTimeMillis());
                LogManager.getInstance().setFeedBackComplete(false);
                if (!isSecondProcess) {
                    startLocalService(context, isAuto);
                } else {
                    startRomoteService();
                }

            }
        }
        return true;

    }

    /**
     * Starts the service through an action built from the app package name, in this app's package.
     */
    public static void startLocalService(Context context, boolean isAuto) {
        Intent intent = new Intent(context.getPackageName() + ".project.logrecord.LRProxyService").setPackage(context.getPackageName());
        intent.putExtra("isAuto", isAuto);
        context.startService(intent);
    }

    public static void startRomoteService() {
        // Needs LogcatClient.initialize to have run first, because instance() throws otherwise.
        LogcatClient.instance().startLogRecord();
    }

    public static void stopRomoteService(boolean isLogResgister, boolean isAuto) {
        // The kill flag is sent before the stop message. The queue is cleared and the flag
        // restored only when isLogResgister and isAuto are both true.
        LogcatClient.instance().setKIllFlag();
        LogcatClient.instance().stopLogRecord();
        if (isLogResgister && isAuto) {
            LogcatClient.instance().clearLogRecordQueue();
            LogManager.getInstance().setFeedBackComplete(true);
        }
    }

    public static boolean checkIfServiceIsRunning(Context context) {

        String serviceClass = "com.velreren.video.project.logrecord.LRProxyService";
        ComponentName myService = new ComponentName(context.getPackageName(), serviceClass);

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match needs both this app's package
        // and the fixed class name.
        List<ActivityManager.RunningServiceInfo> procList = manager.getRunningServices(Integer.MAX_VALUE);
        if (procList != null) {
            for (ActivityManager.RunningServiceInfo appProcInfo : procList) {
                if (appProcInfo != null) {
                    if (myService.equals(appProcInfo.service)) {
                        Log.v(TAG, serviceClass + " is already running");
                        return true;
                    }
                }
            }

        }
        Log.v(TAG, serviceClass + " is not running ");

        return false;
    }

    public static synchronized void stopBackgroundServiceIfRunning(Context context) {
        // Uses the same action and package as startLocalService, so it stops the service that
        // method started.
        Intent intent = new Intent(context.getPackageName() + ".project.logrecord.LRProxyService").setPackage(context.getPackageName());
        context.stopService(intent);
    }
}
