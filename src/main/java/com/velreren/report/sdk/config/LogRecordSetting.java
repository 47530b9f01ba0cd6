/*
 * Stores and reads upload size limits for logcat and trace output, plus a flag for whether the
 * logcat reader is alive, through one LogRecordPreference kept in the static field lp. The setters
 * take kilobytes and store bytes (size × 1024), so the getters return bytes. Instance setters and
 * static getters alike reassign and reuse that same static preference object, so all instances
 * share one state.
 */
package com.velreren.report.sdk.config;

import android.content.Context;
import android.util.Log;

import com.velreren.report.sdk.helper.LogRecordPreference;

/**
 * 类描述：日志记录外部环境设置项
 */

public class LogRecordSetting {

    private static final String TAG = "LogRecord/LogRecordSetting ";

    /**
     * Created eagerly; the constructor is public too, but any extra instance still works on the
     * same static fields.
     */
    private static LogRecordSetting mInstance = new LogRecordSetting();

    public static LogRecordPreference lp = null;
    /**
     * Holds the last value read by the getter; nothing else in this class writes it.
     */
    private static long sUploadLogcatFileSize = 0;
    private static long sUploadTraceFileSize = 0L;

    public LogRecordSetting() {
    }

    public static LogRecordSetting getInstance() {
        return mInstance;
    }

    /**
     * 设置上传日志文件大小
     */
    public void setUploadLogcatRecordMaxSize(Context context, long logRecordsize) {
        lp = getLogRecordPreference(context);
        // For example, 512 stores 524288 bytes, which the getter below returns unchanged.
        lp.setValue(Constants.KEY_LOGCAT_UPLOAD_RECORD_FILE_MAXSIZE, logRecordsize * 1024);
    }

    /**
     * 获取上传日志文件大小
     */
    public static long getUploadLogcatRecordMaxSize(Context context) {
        lp = getLogRecordPreference(context);
        // Returns bytes.
        sUploadLogcatFileSize = lp.getValue(Constants.KEY_LOGCAT_UPLOAD_RECORD_FILE_MAXSIZE, (long) Constants.DEFAULT_UPLOAD_LOGCATFILE_SIZE);
        Log.i(TAG, "getUploadLogcatRecordMaxSize = " + sUploadLogcatFileSize);
        return sUploadLogcatFileSize;
    }

    /**
     * 设置UI的logcat读取服务是否存活
     */
    public void setLogcatReaderExist(Context context, boolean isLogcatReaderExist) {
        lp = getLogRecordPreference(context);
        lp.setValue(Constants.KEY_LOGCAT_READER_EXIST, isLogcatReaderExist);
    }

    /**
     * 获取UI的logcat读取服务是否存活
     */
    public boolean getLogcatReaderExist(Context context) {
        lp = getLogRecordPreference(context);
        // Passes true as the default, so the reader counts as alive until false has been stored.
        boolean isLogcatReaderExist = lp.getValue(Constants.KEY_LOGCAT_READER_EXIST, true);
        return isLogcatReaderExist;
    }

    /**
     * 设置上传trace文件大小
     */
    public void setUploadTraceRecordMaxSize(Context context, long sizeKB) {
        lp = getLogRecordPreference(context);
        // For example, sizeKB 100 stores 102400 bytes.
        lp.setValue(Constants.KEY_TRACE_UPLOAD_RECORD_FILE_MAXSIZE, sizeKB * 1024);
    }

    /**
     * 获取上传trace文件大小
     */
    public static long getUploadTraceRecordMaxSize(Context context) {
        lp = getLogRecordPreference(context);
        // Returns bytes; the default matches sizeKB 100 passed to the setter.
        sUploadTraceFileSize = lp.getValue(Constants.KEY_TRACE_UPLOAD_RECORD_FILE_MAXSIZE, Constants.DEFAULT_UPLOAD_TRACE_SIZE);
        return sUploadTraceFileSize;
    }

    /**
     * Built on the first call from that call's context; later calls return the cached object and
     * ignore their context.
     */
    public static LogRecordPreference getLogRecordPreference(Context context) {
        if (lp == null) {
            lp = LogRecordPreference.getInstance(context);
        }
        return lp;
    }
}
