/*
 * Coordinates LogcatController and IqiyiLogController behind one lazily created singleton. It
 * gathers their output into strings or writes it as banner-delimited sections into an upload
 * OutputStream. init must run first: it stores the context used by the preference, file and
 * size-limit lookups, and chooses one of three modes. A single process gets both controllers, and
 * the main process of multi-process mode gets only the logcat one. The second process gets
 * neither, so its logcat reads and flushes fall back to a live logcat dump or to LogcatClient.
 */
package com.velreren.report.sdk.log;

import android.content.Context;
import android.util.Log;

import com.velreren.report.LogRecordEnum;
import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.crash.helper.TraceHelper;
import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.report.sdk.helper.LogRecordPreference;
import com.velreren.report.sdk.log.iqiyiLog.IqiyiLogController;
import com.velreren.report.sdk.log.iqiyiLog.utils.IqiyiLogUtils;
import com.velreren.report.sdk.log.logcat.LogcatController;
import com.velreren.report.sdk.log.logcat.helper.RuntimeHelper;
import com.velreren.report.sdk.log.logcat.helper.ServiceHelper;
import com.velreren.report.sdk.log.logcat.messenger.LogcatClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class LogManager {
    private static final String TAG = "LogRecord/LogManager";
    private Context mContext;
    private LogcatController mLogcatController;
    private IqiyiLogController mIqiyiLogController;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LogManager mInstance;
    private boolean isLogRegister;
    private boolean isMultiProcess;

    public boolean isLogRegister(){
        return isLogRegister;
    }

    public boolean isMultiProcess() {return isMultiProcess;}

    private boolean isSecondProcess;
    public boolean isSecondProcess() {return isSecondProcess;}

    public static LogManager getInstance() {
        if (mInstance == null) {
            synchronized (LogManager.class) {
                // Rechecking inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new LogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The fields are assigned before any controller is built because setFeedBackComplete and
     * stopLogcatRecord, called below, read mContext, isLogRegister and isSecondProcess.
     */
    public void init(Context context, boolean register, boolean isMP, boolean isSP) {
        mContext = context;
        isLogRegister = register;
        isMultiProcess = isMP;
        isSecondProcess = isSP;
        Log.v(TAG, "isLogRegister = " + isLogRegister + " isMultiProcess = " + isMultiProcess + " isSecondProcess = " + isSecondProcess);
        if (!isMultiProcess) {
            // Resets the persisted feedback flag to true on every startup, overwriting whatever a
            // previous run stored.
            setFeedBackComplete(true);
            mLogcatController = new LogcatController(context);
            mLogcatController.initialize(LOGQUEUETYPE.CIRCULAR);
            // This runs after the controller exists because stopLogcatRecord may call it. With
            // isAuto true and isLogRegister set, a running service also has its queue cleared.
            stopLogcatRecord(mContext, true);
            mIqiyiLogController = new IqiyiLogController(true);
            mIqiyiLogController.initialize(LOGQUEUETYPE.CIRCULAR);
        } else {
            // The second process leaves both controllers null; the null checks elsewhere route its
            // logcat work through LogcatClient or a direct logcat dump.
            if (isSecondProcess) {
                LogcatClient.initialize(mContext);
                LogcatClient.instance().connect();
            } else {
                // No IqiyiLogController is created in this process, so writeIqiyiLogToOutputStream
                // only logs and getLog reports that controller as null.
                mLogcatController = new LogcatController(context);
                mLogcatController.initialize(LOGQUEUETYPE.CIRCULAR);
                getInstance().setFeedBackComplete(true);
            }
        }
    }

    /**
     * Writes a one-off logcat dump straight into os; the "-d" flag makes logcat print its current
     * buffer and exit instead of following it. An IOException is printed, not thrown.
     */
    public void writeLogcatProcessToOutputStream(OutputStream os) {
        List<String> args = RuntimeHelper.getLogcatArgs();
        args.add("-d");
        try {
            RuntimeHelper.execNormaInputStream(args, os);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Flushes the queue first so the file holds the latest entries, then copies it to os capped by
     * the Iqiyi upload size. A missing or empty file yields a short note instead.
     */
    public void writeIqiyiLogToOutputStream(OutputStream os) {
        if (mIqiyiLogController != null) {
            FileHelper.writeStringToOutputStream("*************************Iqiyi Log Begin*************************\n", os);
            mIqiyiLogController.flushQueue(false);
            String IqiyiRecordreport;
            File file = FileHelper.getLogFile(mContext, 2);
            if (file == null || !file.exists()) {
                IqiyiRecordreport = "iqiyi file is not exist";
                Log.v(TAG, IqiyiRecordreport);
                FileHelper.writeStringToOutputStream(IqiyiRecordreport, os);
            } else {
                if (file.length() > 0) {
                    FileHelper.writeFileToOutputStream(file, LogRecordSetting.getUploadIqiyiRecordMaxSize(mContext),
                            1, os);
                } else {
                    Log.v(TAG, "Iqiyi.length() = " + file.length());
                    FileHelper.writeStringToOutputStream("Iqiyi.length() = 0", os);
                }
            }
            FileHelper.writeStringToOutputStream("*************************Iqiyi Log End*************************\n\n", os);
        } else {
            Log.v(TAG, "mIqiyiLogController is null ");
        }
    }

    /**
     * Prefers the saved logcat file, copied up to the logcat upload size, and falls back to a live
     * dump when that file is missing or empty. Unlike the Iqiyi section, it does not flush the
     * queue before reading.
     */
    public void writeLogcatToOutputStream(OutputStream os) {
        FileHelper.writeStringToOutputStream("*************************Logcat Begin*************************\n", os);
        String LogcatRecordreport;
        File file = FileHelper.getLogFile(mContext, 0);
        if (file == null || !file.exists()) {
            LogcatRecordreport = " Logcat file is not exist";
            Log.v(TAG, LogcatRecordreport);
            writeLogcatProcessToOutputStream(os);

        } else {
            if (file.length() > 0) {
                Log.v(TAG, "Logcat file.length() = " + file.length());
                FileHelper.writeFileToOutputStream(file, LogRecordSetting.getUploadLogcatRecordMaxSize(mContext),
                        1, os);
            } else {
                Log.v(TAG, "writeLogcatProcessToOutputStream , beacuse Logcat file.length() = " + file.length());
                writeLogcatProcessToOutputStream(os);
            }
        }

        FileHelper.writeStringToOutputStream("*************************Logcat End*************************\n\n", os);
    }

    public void writeTraceFileToOutputStream(OutputStream os) {
        FileHelper.writeStringToOutputStream("*************************Trace Begin*************************\n", os);
        String traceString = " trace file is not exist";
        // traceString is a fixed non-empty literal, so this test always takes the else branch and
        // the section body is the live output of TraceHelper.
        if (traceString == null || traceString.equals("")) {
            FileHelper.writeStringToOutputStream(traceString, os);
        } else {
            Log.v(TAG, "trace.length() = " + traceString.length() + ", so write TraceHelper.getTraceString()");
            FileHelper.writeStringToOutputStream(TraceHelper.getTraceString(), os);
        }
        FileHelper.writeStringToOutputStream("\n*************************Trace End*************************\n", os);
    }

    /**
     * Reads from memory. LOGCAT and IQIYI each select one source, and any other type concatenates
     * the logcat text and then the Iqiyi text. Without a logcat controller, only the second
     * process substitutes a live dump; otherwise that part stays empty.
     */
    public String getLog(LogRecordEnum.LOGTYPE type) {
        StringBuffer sb = new StringBuffer();
        switch (type) {
            case LOGCAT:
                if (mLogcatController != null) {
                    sb.append(mLogcatController.getLogcat());
                } else if (isSecondProcess) {
                    Log.v(TAG, "now is isSecondProcess,mLogcatController is null");
                    sb.append(getStrFromReader());
                }
                break;
            case IQIYI:
                if (mIqiyiLogController != null) {
                    sb.append(mIqiyiLogController.getIqiyiLog());
                } else {
                    sb.append("mIqiyiLogController is null");
                }
                break;
            default:
                if (mLogcatController != null) {
                    sb.append(mLogcatController.getLogcat());
                } else if (isSecondProcess) {
                    Log.v(TAG, "now is isSecondProcess,mLogcatController is null");
                    sb.append(getStrFromReader());
                }
                if (mIqiyiLogController != null) {
                    sb.append(mIqiyiLogController.getIqiyiLog());
                } else {
                    sb.append("mIqiyiLogController is null");
                }
                break;
        }
        return sb.toString();
    }

    /**
     * The controller is dereferenced unchecked, so this needs a process where init created one,
     * which excludes the second process of multi-process mode.
     */
    public void flushLogcatToFile() {
        mLogcatController.flushQueue(false);
    }

    /**
     * Relies on init's second-process branch having initialised and connected LogcatClient.
     */
    public void flushRemoteLogcatToFile() {
        LogcatClient.instance().flushLogCat();
    }

    /**
     * Uses the same routing as getLog, but pushes queued entries to their files; a missing
     * IqiyiLogController is only logged.
     */
    public void flushLog(LogRecordEnum.LOGTYPE type) {
        switch (type) {
            case LOGCAT:
                if (mLogcatController != null) {
                    mLogcatController.flushQueue(false);
                } else if (isSecondProcess) {
                    Log.v(TAG, "now is isSecondProcess,mLogcatController is null");
                    flushRemoteLogcatToFile();
                }
                break;
            case IQIYI:
                if (mIqiyiLogController != null) {
                    mIqiyiLogController.flushQueue(false);
                } else {
                    Log.v(TAG, "mIqiyiLogController is null");
                }
                break;
            default:
                if (mLogcatController != null) {
                    mLogcatController.flushQueue(false);
                } else if (isSecondProcess) {
                    Log.v(TAG, "now is isSecondProcess,mLogcatController is null");
                    flushRemoteLogcatToFile();
                }
                if (mIqiyiLogController != null) {
                    mIqiyiLogController.flushQueue(false);
                } else {
                    Log.v(TAG, "mIqiyiLogController is null");
                }
                break;
        }
    }

    /**
     * The saved trace file is capped by the logcat upload size, not a trace-specific limit; a
     * missing file gives a short note inside the same banners.
     */
    public String getTraceFile() {
        StringBuilder sb = new StringBuilder();
        String TraceRecordreport;
        File f = FileHelper.getLogFile(mContext, 1);

        if (f == null || !f.exists()) {
            TraceRecordreport = " trace file is not exist";
        } else {
            TraceRecordreport = FileHelper.getAssignFile(f, LogRecordSetting.getUploadLogcatRecordMaxSize(mContext), 0);
        }

        sb.append("*************************Trace Begin*************************\n")
                .append(TraceRecordreport).append("\n*************************Trace End*************************\n");
        return sb.toString();
    }

    public String getSpecifiedSizeLog(int sizeKB, LogRecordEnum.LOGTYPE type) {
        String tempLog = getLog(type);
        return getSpecifiedSizeLog(sizeKB, tempLog);
    }

    /**
     * Keeps the tail, measuring the limit in characters, not bytes. E.g. sizeKB = 1 with a
     * 1500-character log gives substring(476, 1500), the last 1024 characters. A shorter log is
     * returned whole, and null returns a single space.
     */
    private String getSpecifiedSizeLog(int sizeKB, String tempLog) {
        int limitsize = sizeKB * 1024;
        String templogcatsize;
        if (tempLog != null) {
            int logsize = tempLog.length();
            String temp2 = null;
            Log.v(TAG, "logsize = " + tempLog.length());
            if (tempLog.length() > limitsize) {
                temp2 = tempLog.substring(logsize - limitsize, logsize);
            } else {
                temp2 = tempLog;
            }
            templogcatsize = temp2;
            Log.v(TAG, "templogcatsize = " + templogcatsize.length());
        } else {
            templogcatsize = " ";
        }
        return templogcatsize;
    }

    public boolean startLogcatRecord(Context context, boolean isAuto) {
        return ServiceHelper.startService(isSecondProcess, context, isAuto);
    }

    /**
     * Does nothing unless the service reports running. Locally it stops logcat, and only an
     * automatic stop with isLogRegister set also clears the queue and marks feedback complete. The
     * second process passes both flags to ServiceHelper's remote stop instead.
     */
    public void stopLogcatRecord(Context context, boolean isAuto) {
        Log.v(TAG, "isSecondProcess = " + isSecondProcess);
        boolean running = ServiceHelper.checkIfServiceIsRunning(context);
        if (running) {
            if (!isSecondProcess) {
                mLogcatController.stopLogcat();
                if (isLogRegister && isAuto) {
                    mLogcatController.clearQueue();
                    getInstance().setFeedBackComplete(true);
                }
            } else {
                ServiceHelper.stopRomoteService(isLogRegister,isAuto);
            }
        }
    }

    public void clearLogcatQueue() {
        if (mLogcatController != null) {
            Log.v(TAG, "clearLogcatQueue ");
            mLogcatController.clearQueue();
        }
    }

    /**
     * Passes the Iqiyi controller as it stands, which is null unless init took the single-process
     * branch.
     */
    public void addlog(String level, String tag, String msg, Throwable tr) {
        IqiyiLogUtils.addLog(mIqiyiLogController, level, tag, msg, tr);
    }

    /**
     * Uses the same fallback as getLog for logcat, but returns a message rather than an empty
     * string when neither a controller nor the second-process dump applies.
     */
    public String getLogcatBuffer() {
        String logcatBuffer;
        if (mLogcatController != null) {
            logcatBuffer = mLogcatController.getLogcatBuffer();
        } else if (isSecondProcess) {
            Log.v(TAG, "now is isSecondProcess,mLogcatController is null");
            logcatBuffer = getStrFromReader();
        } else {
            logcatBuffer = "mLogcatController is null,and is not SecondProcess";
        }
        return logcatBuffer;
    }

    public LogcatController getLogcatController() {
        return mLogcatController;
    }

    public enum PROCESSTYPE {
        LONG,
        SHORT;
    }

    public enum LOGQUEUETYPE {
        CIRCULAR, LINKED;
    }

    /**
     * Returns null before init, and that case is only logged; TraceHelper reads the context
     * through this method.
     */
    public Context getContext() {
        if (mContext == null) {
            Log.v(TAG, "mContext is  null");
        }
        return mContext;
    }

    public void setFeedBackComplete(boolean value) {
        Log.v(TAG, "setFeedBackComplete = " + value);
        LogRecordPreference.getInstance(mContext).setValue("FEEDBACK_SEND_COMPLETE", value);
    }

    public boolean getFeedBackComplete() {
        // Defaults to true when nothing has been stored under the key yet.
        boolean value = LogRecordPreference.getInstance(mContext).getValue("FEEDBACK_SEND_COMPLETE", true);
        Log.v(TAG, "getFeedBackComplete = " + value);
        return value;
    }

    /**
     * Runs logcat -d and collects its output line by line, each line followed by a newline. An
     * IOException is logged and the lines read so far are returned. The finally block destroys the
     * process through RuntimeHelper and then closes the reader.
     */
    private String getStrFromReader() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            List<String> args = RuntimeHelper.getLogcatArgs();
            args.add("-d");
            reader = RuntimeHelper.execNormal(args);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }

        } catch (IOException e) {
            Log.v(TAG, "unexpected exception", e);
        } finally {
            RuntimeHelper.destroy();
            Log.v(TAG, "destroyed dump logcat process");
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.v(TAG, "unexpected exception", e);
                }
            }
        }
        return sb.toString();
    }
}
