/*
 * Builds one text line per log entry and hands it to a controller's queue, also echoing entries of
 * level "M" to Android's verbose log. Each line is space-separated: timestamp, level, process id,
 * thread id, package name, then tag and message, with any stack trace appended. The package name
 * is looked up lazily through LogManager's context and cached in a static field, so the first
 * successful lookup serves all later lines.
 */
package com.velreren.report.sdk.log.iqiyiLog.utils;

import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.helper.TimeCalculate;
import com.velreren.report.sdk.log.LogManager;
import com.velreren.report.sdk.log.iqiyiLog.IqiyiLogController;

import java.util.Date;

public class IqiyiLogUtils {

    private static final String TAG = "LogRecord/IqiyiLogUtils";
    private static final String BlankSign = " ";
    private static String DEFAULT_PKNAME = "unkonow package name";
    private static String packagename = DEFAULT_PKNAME;

    private static Date lastDate     = null;
    /**
     * Overwritten by every convertToIqiyiLogStructure call with the newest timestamp; static, so
     * all callers share it.
     */
    private static String lastDateString = "";

    /**
     * Level "M" is echoed to logcat whether or not a controller is given; every level, "M"
     * included, is queued only when mController is non-null.
     */
    public static void addLog(IqiyiLogController mController, String level, String tag, String message, Throwable throwable) {

        if (level.equals("M")) {

            if (throwable != null) {
                Log.v(tag, message, throwable);
            } else {
                Log.v(tag, message);
            }
        }

        String line = null;


        if (mController != null) {
            line = convertToIqiyiLogStructure(level, tag, message, throwable);
            mController.addLogToQueue(line);
        }

    }

    public static String convertToIqiyiLogStructure (String level, String tag, String message,
                                                     Throwable throwable) {

        StringBuffer line = new StringBuffer();

        //时间详情：
        lastDateString = TimeCalculate.getCurrentTime( System.currentTimeMillis());

        // For level "D", pid 1234 and tid 1240 this yields "<time> D 1234 1240 <package> MyTag  :
        // hello"; the two spaces before the colon come from the "  : " literal.
        line.append(lastDateString).append(BlankSign)

                //等级
                .append(level).append(BlankSign)
                //Process id
                .append(android.os.Process.myPid()).append(BlankSign)
                //Thread id
                .append(android.os.Process.myTid()).append(BlankSign)
                //APKName
                .append(getPackageName()).append(BlankSign)
                //TAG
                .append(tag).append( "  : ")
                //message
                .append( message);

        // The stack trace text follows the message directly, with no separator added.
        if (throwable != null){
            line.append(Log.getStackTraceString(throwable));
        }

        return line.toString();
    }


    /**
     * While the cache still holds the default, each call asks LogManager for the context; a null
     * context returns a fixed fallback without caching, so later calls retry, and an exception
     * leaves the default in place, which is then returned.
     */
    private static String getPackageName() {

        if (DEFAULT_PKNAME.equals(packagename) || packagename == null) {

            try {

                Context context = LogManager.getInstance().getContext();
                if (context != null) {
                    packagename = context.getPackageName();
                } else {
                    Log.v(TAG, "context is null");
                    return "com.velreren.video";
                }
            } catch (Exception e) {
                Log.v(TAG, "context.getPackageName() Exception");
                e.printStackTrace();

            }

        } else if (packagename == null) {
            Log.v("IqiyiLogHelper", "packagename is null");
        }

        return packagename;
    }

}
