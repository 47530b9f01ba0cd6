/*
 * Implements ILogCore by sending each entry either to Android logcat or to an XLog-backed file
 * under the app's files directory, and by reporting each outcome to the optional ILogListener.
 * init must run first: its free-space check sets the log path that XLog.init then uses. After
 * that, the main process builds a LogcatController and any other process connects a LogcatClient.
 * startRecord and stopRecord hand off to ServiceHelper with the stored process flag, while
 * onCreate, onStartCommand and onDestroy pass service callbacks to the controller. getLog flushes
 * XLog, reads and deletes the file, and trims the text to the requested size.
 */
package com.velreren.report.sdk.core.log;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.velreren.report.core.log.ILogCore;
import com.velreren.report.core.log.ILogListener;
import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.core.log.messenger.LogcatClient;
import com.velreren.report.sdk.helper.FileHelper;
import com.velreren.report.sdk.helper.JsonParseUtils;
import com.velreren.report.sdk.helper.ilog.IqiyiLogUtils;
import com.velreren.report.sdk.helper.logcat.RuntimeHelper;
import com.velreren.report.sdk.helper.logcat.ServiceHelper;
import com.velreren.video.log.XLog;

import java.io.File;

public class LogCore implements ILogCore {

    /**
     * Chooses the addlog route: true writes to logcat, false writes to the XLog file; only init
     * sets it.
     */
    private boolean misAddToLogcat = false;

    private Context mContext;
    /**
     * Stays null until isBoxMemoryEnough finds enough space.
     */
    private String mLogpath;
    private boolean misMainProcess;
    private ILogListener mLogListener;
    private LogcatController mLogcatController;
    private String TAG = "LogCore";


    @Override
    public boolean init(Context context, boolean isMainProcess, ILogListener logListener, boolean isAddToLogcat) {
        Log.v(TAG, "init() ");
        Log.v(TAG, "isMainProcess = " + isMainProcess);
        mContext = context;
        misMainProcess = isMainProcess;
        mLogListener = logListener;
        boolean isInitSuccess = false;
        misAddToLogcat = isAddToLogcat;

        // Below 20 MB free, XLog is not set up, neither listener callback fires, and init returns
        // false.
        if (isBoxMemoryEnough()) {
            // mLogpath was set by the space check just above; the second argument is 4 MB, that is
            // 4194304 bytes.
            isInitSuccess = XLog.init(this.mLogpath, 4 * 1024 * 1024);
            if (isInitSuccess) {
                if (isMainProcess) {
                    // Keeps an existing controller, so calling init again does not build a second
                    // one.
                    if (mLogcatController == null) {
                        mLogcatController = new LogcatController(context);
                    }
                } else {
                    // Non-main processes get no controller, so their service callbacks below only
                    // log.
                    LogcatClient.initialize(mContext);
                    LogcatClient.instance().connect();
                }
            }

            if (isInitSuccess) {
                if (mLogListener != null) {
                    mLogListener.initSuccess();
                }
            } else {
                if (mLogListener != null) {
                    mLogListener.initFail();
                }
            }
        }
        return isInitSuccess;
    }


    /**
     * 机顶盒内存是否充足
     *
     * @return true/false
     */
    public boolean isBoxMemoryEnough() {
        boolean isBoxMemoryEnough = true;
        //判断data目录是否可用
        File data = Environment.getDataDirectory();
        StatFs dataFs = new StatFs(data.getPath());
        // The cast comes before the multiply so large volumes don't overflow int: 1,000,000 free
        // blocks × 4096 bytes = 4,096,000,000, which is past Integer.MAX_VALUE.
        long dataSize = (long) dataFs.getFreeBlocks() * dataFs.getBlockSize();
        Log.v(TAG, "data剩余空间大小：" + dataSize);
        // 20 × 1024 × 1024 = 20971520 bytes.
        if (dataSize >= 20 * 1024 * 1024) {
            Log.v(TAG, "data大小充足，可以记录log");
            mLogpath = mContext.getFilesDir().getAbsolutePath() + "/iqiyilog.txt";
            // Writes the path to the global Constants so getLog can find the file there.
            Constants.MMAP_LOG_PATH = mLogpath;
        } else {
            Log.v(TAG, "data大小不足，无法记录log");
            isBoxMemoryEnough = false;
        }
        return isBoxMemoryEnough;
    }

    @Override
    public boolean startRecord() {
        Log.v(TAG, "startRecord() ");
        Log.v(TAG, "isMainProcess = " + misMainProcess);
        // The boolean from ServiceHelper alone picks which listener callback runs.
        boolean isStartRecordSuccess = ServiceHelper.startService(misMainProcess, mContext);
        if (isStartRecordSuccess) {
            if (mLogListener != null) {
                mLogListener.onStartRecordSuccess();
            }
        } else {
            if (mLogListener != null) {
                mLogListener.onStartRecordFail();
            }
        }
        return isStartRecordSuccess;
    }

    @Override
    public boolean stopRecord() {
        // Uses the process flag from init, so stopping needs init to have run.
        boolean isStopRecordSuccess = ServiceHelper.stopService(misMainProcess, mContext);
        if (isStopRecordSuccess) {
            if (mLogListener != null) {
                mLogListener.onStopRecordSuccess();
            }
        } else {
            if (mLogListener != null) {
                mLogListener.onStopRecordFail();
            }
        }
        return isStopRecordSuccess;
    }

    public boolean release() {
        Log.v(TAG, "release() ");
        boolean isReleaseSuccess = false;
        try {
            XLog.release();
            // The controller's reader is stopped before it is dropped; later onCreate,
            // onStartCommand and onDestroy calls only log.
            if (mLogcatController != null) {
                mLogcatController.onDestory();
            }
            mLogcatController = null;
            // Disconnect only when a client was connected (other processes); any exception here
            // makes release return false.
            if (LogcatClient.instance() != null && LogcatClient.instance().isConnected()) {
                LogcatClient.instance().disconnect();
            }
            isReleaseSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLogListener != null) {
            if (isReleaseSuccess) {
                mLogListener.onReleaseSuccess();
            } else {
                mLogListener.onReleaseFail();
            }
        }
        return isReleaseSuccess;
    }

    /**
     * Only the main process has a controller, and after release it is null, so in those cases this
     * just logs.
     */
    public void onCreate() {
        Log.v(TAG, "onCreate");
        if (mLogcatController != null) {
            mLogcatController.OnCreate();
        } else {
            Log.v(TAG, "mLogcatController is null");
        }
    }

    public void onStartCommand() {
        Log.v(TAG, "onStartCommand");
        if (mLogcatController != null) {
            mLogcatController.onStartCommand();
        } else {
            Log.v(TAG, "mLogcatController is null");
        }
    }

    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        if (mLogcatController != null) {
            mLogcatController.onDestory();
        } else {
            Log.v(TAG, "mLogcatController is null");
        }
    }

    @Override
    public String getLog(long sizekb) {
        // Flushes buffered entries to the file before it is read.
        XLog.sync();
        String log = null;
        File f = new File(Constants.MMAP_LOG_PATH);
        if (f == null || !f.exists()) {
            // With no log file on disk, the current logcat buffer is returned instead.
            log = RuntimeHelper.getLogcatBuffer();
        } else {
            // Reads at most the configured byte limit; the file is then deleted, so the same
            // content is not returned twice.
            log = FileHelper.getAssignFile(f, LogRecordSetting.getUploadLogcatRecordMaxSize(mContext), Constants.LOGFILE_FRONT);
            FileHelper.deleteFile(f);
        }
        // Trims whichever text was collected to sizekb.
        return FileHelper.getSizeString(log, sizekb);
    }

    public void snapShot() {
        Log.v(TAG, "snapShot()");
        XLog.sync();
    }

    /**
     * The JSON text is handed over with the context; the outcome of parsing is not reported here.
     */
    public void setJSCongfig(String jssetting) {
        JsonParseUtils.parseJson(jssetting, mContext);
    }


    @Override
    public void addlog(String type, String tag, String log, Throwable throwable) {
        // Logcat route: the type letter is mapped to an Android priority, and
        // Log.getStackTraceString gives an empty string for a null throwable, so the message then
        // ends with just a newline.
        if (misAddToLogcat) {
            int priority = IqiyiLogUtils.getPriority(type);
            Log.println(priority, tag, new StringBuffer().append(log).append("\n").append(Log.getStackTraceString(throwable)).toString());
        } else {
            // File route: the entry is converted to a structured line and written with a trailing
            // newline, so each call adds one line.
            String msg = IqiyiLogUtils.convertToIqiyiLogStructure(mContext, type, tag, log, throwable);
            XLog.write(new StringBuffer().append(msg).append("\n").toString());
        }
    }

    /**
     * Each two-argument shortcut passes a null throwable to its three-argument form.
     */
    public void V(String tag, String msg) {
        V(tag, msg, null);
    }

    public void D(String tag, String msg) {
        D(tag, msg, null);
    }

    public void I(String tag, String msg) {
        I(tag, msg, null);

    }

    public void W(String tag, String msg) {
        W(tag, msg, null);
    }

    public void E(String tag, String msg) {
        E(tag, msg, null);
    }

    public void A(String tag, String msg) {
        A(tag, msg, null);
    }

    /**
     * The method letter becomes the type string for addlog; these six are the only type strings
     * this class sends.
     */
    public void V(String tag, String msg, Throwable throwable) {
        addlog("V", tag, msg, throwable);
    }

    public void D(String tag, String msg, Throwable throwable) {
        addlog("D", tag, msg, throwable);
    }

    public void I(String tag, String msg, Throwable throwable) {
        addlog("I", tag, msg, throwable);
    }

    public void W(String tag, String msg, Throwable throwable) {
        addlog("W", tag, msg, throwable);
    }

    public void E(String tag, String msg, Throwable throwable) {
        addlog("E", tag, msg, throwable);
    }

    public void A(String tag, String msg, Throwable throwable) {
        addlog("A", tag, msg, throwable);
    }

}
