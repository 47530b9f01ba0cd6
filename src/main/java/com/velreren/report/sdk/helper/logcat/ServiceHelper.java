package com.velreren.report.sdk.helper.logcat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velreren.report.sdk.core.log.messenger.LogcatClient;

public class ServiceHelper {
    private static final String TAG = "LogRecord/ServiceHelper";

    public ServiceHelper() {
    }

    /**
     * startLogRecord
     *
     * @param isMain true is main process while the former is not.
     * @param ctx    context.
     * @return whether successful.
     */
    public static synchronized boolean startService(boolean isMain, Context ctx) {
        Log.v(TAG, "startService  isMainProcess = " + isMain);
        try {
            if (isMain) {
                startLocalService(ctx);
            } else {
                // Outside the main process, recording goes through the LogcatClient messenger
                // instead of starting the service directly.
                startRomoteService();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static void startLocalService(Context ctx) {
        // The action is the calling app's package name plus a fixed suffix, so the proxy service
        // must be declared under that action in the same app, whose package the intent names.
        Intent intent = new Intent(ctx.getPackageName() + ".project.logrecord.LRProxyService").setPackage(ctx.getPackageName());
        ctx.startService(intent);
    }


    private static void startRomoteService() {
        LogcatClient.instance().startLogRecord();
    }

    /**
     * stopLogRecord
     *
     * @param isMain true is main process while the former is not.
     * @param ctx    context.
     * @return whether successful.
     */
    public static synchronized boolean stopService(boolean isMain, Context ctx) {
        Log.v(TAG, "stopService  isMainProcess = " + isMain);
        try {
            if (isMain) {
                stopLocalService(ctx);
            } else {
                stopRomoteService();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void stopRomoteService() {
        LogcatClient.instance().stopLogRecord();
    }

    private static synchronized void stopLocalService(Context ctx) {
        // Must build the same action string as startLocalService, or the stop will not reach the
        // running service.
        Intent intent = new Intent(ctx.getPackageName() + ".project.logrecord.LRProxyService").setPackage(ctx.getPackageName());
        ctx.stopService(intent);
    }
}
