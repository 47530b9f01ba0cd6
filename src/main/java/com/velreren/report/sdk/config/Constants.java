/*
 * Holds the shared constants for log recording: preference keys, size limits for logcat and trace
 * uploads, upload type codes, the log file path, user-facing status messages, separators written
 * around logcat and trace sections, and the codes and texts used when reading upload responses.
 * Most values are compile-time constants, which Java inlines into the classes that read them, so
 * changing one means rebuilding those classes; MMAP_LOG_PATH is the one field that is not final.
 */
package com.velreren.report.sdk.config;

/**
 * log模块常量
 */
public class Constants {
    /** 隐藏开关是否开启 */
    public static final String LOGRECORD_ENABLE = "logrecord_enable";

    /**
     * 4 * 1024 * 1024 * 5 = 20,971,520 bytes, five times the default limit below and well within
     * int range.
     */
    public static final int MAX_UPLOAD_LOGCATFILE_SIZE = 4 * 1024 * 1024 * 5;// 上传LOG文件大小为20MB

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes.
     */
    public static final int DEFAULT_UPLOAD_LOGCATFILE_SIZE = 4 * 1024 * 1024;// 上传LOG文件大小为4MB

    /**
     * Declared long, unlike the two logcat limits: 100 * 1024 = 102,400 bytes.
     */
    public static final long DEFAULT_UPLOAD_TRACE_SIZE = 100 * 1024;// 上传的Trace文件大小为100k

    public static final int UPLOAD_FEEDBACK = 1;// 反馈信息上传类型

    /**
     * Derived from UPLOAD_FEEDBACK, so it equals 2 and the two upload types stay distinct.
     */
    public static final int UPLOAD_TRACKER = UPLOAD_FEEDBACK + 1;// tracker上传类型

    public static final String KEY_LOGCAT_UPLOAD_RECORD_FILE_MAXSIZE = "logcat_upload_record_maxsize";
    public static final String KEY_TRACE_UPLOAD_RECORD_FILE_MAXSIZE = "trace_upload_record_maxsize";

    /**
     * Not final, so it can be reassigned at runtime; MMAP_LOG_PATH_SUFFIX carries the same file
     * name for building a path under another directory.
     */
    public static String MMAP_LOG_PATH = "/sdcard/examplelog.txt";
    public static final String MMAP_LOG_PATH_SUFFIX = "/examplelog.txt";

    public static final String KEY_LOGCAT_READER_EXIST = "key_logcat_reader_exist";

    public static final String MSG_STARTRECORD_SUCCESS = "日志记录启动成功";

    public static final String MSG_STARTRECORD_FAIL = "日志记录启动失败";

    public static final String MSG_STOPRECORD_SUCCESS = "日志记录停止成功";

    public static final String MSG_STOPRECORD_FAIL = "日志记录停止失败";

    public static final String MSG_SENDREPORT_SUCCESS = "日志发送成功";

    public static final String MSG_SENDREPORT_SENDING = "日志发送中";

    public static final String MSG_SENDREPORT_FAIL = "日志发送失败";

    public static final String MSG_LASTSEND_NOTCOMPLETE = "请等待本次反馈信息上传后，再开始记录，谢谢";

    public static final String MSG_FEEDBACK = "logRecored 上传";

    public static final String MSG_NETDINOSE_PUSH = "网络诊断推送";

    public static final String MSG_INIT_SUCCESS = "LOG模块初始化成功";

    public static final String MSG_INIT_FAIL = "LOG模块初始化失败";

    public static final String MSG_RELEASE_SUCCESS = "LOG模块释放成功";

    public static final String MSG_RELEASE_FAIL = "LOG模块释放失败";

    public static final String LOGCAT_PROCESS_EXIST_UNUSUAL = ">>>>>>>>>>>>>>>>>>logcat_process_exist_unusual>>>>>>>>>>>>>>>>>>>> \n";

    public static final int LOGFILE_FRONT = 0;

    /**
     * Derived from LOGFILE_FRONT, so it equals 1 and the two file positions always differ.
     */
    public static final int LOGFILE_END = LOGFILE_FRONT + 1;

    public static final int LOGCAT_RETRY_TIMES = 5;

    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds.
     */
    public static final int LOGCAT_READER_RESTART_TIME = 60 * 60 * 1000;// 1hour

    public static final String SEPARATOR_LOGCAT_START = "*************************Logcat Begin*************************\n";

    public static final String SEPARATOR_LOGCAT_END = "*************************Logcat End*************************\n\n";

    public static final String SEPARATOR_TRACE_START = "*************************Trace Begin*************************\n";

    /**
     * Starts with a newline, unlike the trace start marker, so the end marker begins on its own
     * line even when the trace text does not end with one.
     */
    public static final String SEPARATOR_TRACE_END = "\n*************************Trace End*************************\n";

    public static final String MSG_UPLOAD_RESPONSE_NULL = "report response is null";

    public static final String MSG_UPLOAD_FROM_NULL = "report form is null";

    /**
     * Held as a string rather than an int, like the success code below.
     */
    public static final String MSG_UPLOAD_RESPONSE_INTERNAL_EXCEPTION_CODE = "-300";

    public static final String MSG_UPLOAD_RESPONSE_JSONEXCEPTION = "report json exception";

    public static final String MSG_UPLOAD_RESPONSE_SUCCESS_WITHOUT_ID = "response success but id is not exist";

    public static final String MSG_UPLOAD_RESPONSE_SUCCESS_CODE = "A00000";

    public static final String MSG_UPLOAD_RESPONSE_ERROR_INFO = "response error info";

}
