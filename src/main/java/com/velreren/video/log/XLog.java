/*
 * Formats log lines in Java and hands them to native code for storage; init, sync, logExists,
 * getpid, release and both write overloads have no Java body. Each level method passes its level
 * letter, tag and message to println, which stamps the current time and PID and calls
 * write(String). The Throwable overloads add the stack trace to the message first. The native
 * methods only work once the library that implements them has been loaded into the process.
 */
package com.velreren.video.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XLog {

    /**
     * Fields are timestamp, two numeric ids (println puts PID in both), level letter, tag and
     * message, and each entry ends with a newline; for example, level D, tag T and message m give
     * "<time> <PID> <PID> D T: m".
     */
    private static final String LOG_FORMAT = "%s %d %d %s %s: %s\n";
    
    private static int PID;
    
    private static final String VERBOSE = "V";
    private static final String DEBUG = "D";
    private static final String INFO = "I";
    private static final String WARN = "W";
    private static final String ERROR = "E";

    public static native boolean init(final String logPath, final int logSize);

    public static native void sync();

    public static native boolean logExists();
    
    public static native int getpid();

    public static native void release();
    
    public static void d(String tag, String msg) {
        println(DEBUG, tag, msg);
    }

    /**
     * In all these overloads the Throwable's stack trace follows msg on the next line.
     */
    public static void d(String tag, String msg, Throwable tr) {
        println(DEBUG, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg) {
        println(INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(INFO, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void v(String tag, String msg) {
        println(VERBOSE, tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        println(VERBOSE, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        println(ERROR, tag, msg);
    }
    
    public static void e(String tag, String msg, Throwable tr) {
        println(ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }
    
    @Deprecated
    public static void w(String tag, String msg) {
        println(WARN, tag, msg);
    }
    
    private static void println(String type, String tag, String msg) {
        // SimpleDateFormat is not thread-safe, so a new one per call keeps concurrent callers from
        // sharing one. The pattern has no year, and the default locale is used.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        write(String.format(Locale.getDefault(), LOG_FORMAT, df.format(new Date()), PID, PID, type, tag, msg));
    }
        
    public static native void write(final String content);
     
    public static native void write(final byte[] buffer, int offset);
}
