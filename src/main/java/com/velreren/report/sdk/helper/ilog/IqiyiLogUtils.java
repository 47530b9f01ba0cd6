package com.velreren.report.sdk.helper.ilog;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * Iqiyi format utils.
 */
public class IqiyiLogUtils {

    private static final String BLANKSIGN = " ";
    private static final String TAG = "LogRecord/IqiyiLogUtils";
    private static String DEFAULT_PKNAME = "unkonow package name";
    private static String mPackagename = DEFAULT_PKNAME;
    private static String mLastDateString = "";

    public IqiyiLogUtils() {
    }

    /**
     * @param level log level letter
     * @return iqiyi log level
     * <P>
     * "2" verbose.
     * <P>
     * "3" debug.
     * <P>
     * "4" info.
     * <P>
     * "5" warn.
     * <P>
     * "6" error.
     * <P>
     * "7" assert.
     */
    public static int getPriority(String level) {
        // Any letter other than V, D, I, W, E or A falls back to verbose; a null level throws
        // NullPointerException.
        int priority = Log.VERBOSE;
        if (level.equals("V")) {
            priority = Log.VERBOSE;
        } else if (level.equals("D")) {
            priority = Log.DEBUG;
        } else if (level.equals("I")) {
            priority = Log.INFO;
        } else if (level.equals("W")) {
            priority = Log.WARN;
        } else if (level.equals("E")) {
            priority = Log.ERROR;
        } else if (level.equals("A")) {
            priority = Log.ASSERT;
        }
        return priority;
    }

    /**
     * Convenver app log to iqiyi log format.
     *
     * @param context context
     * @param level   log level
     * @param tag     log tag
     * @param msg     log msg
     * @param tr      throwable
     * @return format log msg
     */
    public static String convertToIqiyiLogStructure(Context context, String level, String tag, String msg,
                                                    Throwable tr) {

        StringBuffer sbuff = new StringBuffer();
        // The formatted time is also kept in mLastDateString, so it always holds the time of the
        // most recent line built.
        mLastDateString = TimeCalculate.getCurrentTime(System.currentTimeMillis());

        // Layout is "MM-dd HH:mm:ss.SSS level pid tid package tag  : msg", each field split by one
        // space and the tag followed by two spaces and a colon.
        sbuff.append(mLastDateString).append(BLANKSIGN)
                .append(level).append(BLANKSIGN)
                .append(Process.myPid()).append(BLANKSIGN)
                .append(Process.myTid()).append(BLANKSIGN)
                .append(getPackageName(context)).append(BLANKSIGN)
                .append(tag).append("  : ")
                .append(msg);

        if (tr != null) {
            // The stack trace is appended straight after the message with no separator.
            sbuff.append(Log.getStackTraceString(tr));
        }
        return sbuff.toString();
    }

    /**
     * @param context By contxt to get packagename.
     * @return package name.
     */
    private static String getPackageName(Context context) {
        // The package name is looked up once and cached; later calls return the cached value
        // without touching the context.
        if (DEFAULT_PKNAME.equals(mPackagename) || mPackagename == null) {
            try {
                if (null == context) {
                    Log.v(TAG, "context is null");
                    // A null context returns this fixed name without caching it, so a later call
                    // with a real context can still fill the cache.
                    return "com.velreren.video";
                } else {
                    mPackagename = context.getPackageName();
                }
            } catch (Exception e) {
                // On failure the cache is left unchanged, so the default placeholder is returned
                // and the lookup is tried again next call.
                Log.v(TAG, "context.getPackageName() Exception");
                e.printStackTrace();
            }
        } else {
            if (mPackagename == null) {
                Log.v("IqiyiLogHelper", "packagename is null");
            }
        }
        return mPackagename;
    }
}
