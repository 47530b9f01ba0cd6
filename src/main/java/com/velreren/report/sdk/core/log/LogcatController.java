package com.velreren.report.sdk.core.log;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velreren.report.sdk.config.Constants;
import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.core.log.reader.LogcatReader;
import com.velreren.video.log.XLog;

import java.io.IOException;

public class LogcatController {
    private static final String TAG = "LogRecord/LogcatController";
    private static final int MSG_EXCUTE_LOGCAT_PROCESS = 100;
    private volatile Thread mLogcatThread;
    private LogcatReader mLogcatReader;
    public volatile boolean mIsKilled = false;
    public Handler mHandler;
    private Context mContext;
    private String line;

    public LogcatController(Context context) {
        // Built with the no-argument constructor, so it binds to the Looper of the constructing
        // thread; the controller must be created on a thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                // The read blocks, so it runs on its own thread, and only while no other reads.
                if (message.what == MSG_EXCUTE_LOGCAT_PROCESS && (mLogcatThread == null || !mLogcatThread.isAlive())) {
                    mIsKilled = false;
                    mLogcatThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            writeLogcatLine(0);
                        }
                    });
                    mLogcatThread.start();
                }
                super.handleMessage(message);
            }
        };
        mContext = context;
    }

    public void OnCreate() {
        Log.v(TAG, "OnCreate");
    }

    public void onStartCommand() {
        Log.v(TAG, "onStartCommand");

        if (mLogcatThread != null && mLogcatThread.isAlive()) {
            Log.e(TAG, "mLogcatThread.isAlive()~~~");
            return;
        } else {
            Log.e(TAG, "mLogcatThread.is null~~~");
        }
        // Cleared before the thread starts, so a stop that follows at once is kept.
        mIsKilled = false;

        mLogcatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLogcatLine(Constants.LOGCAT_RETRY_TIMES);
                } catch (Exception e) {
                    Log.v(TAG, "onStart unexpected IOException", e);
                    XLog.write(getException(e));
                } finally {
                    // A thread that a stop has let go leaves the reader of a later start alone.
                    if (mLogcatThread == Thread.currentThread()) {
                        killProcess();
                    }
                    XLog.write("logrecord ended");
                }
            }
        });

        mLogcatThread.start();
    }

    /**
     * write logcat into log file
     * 将logcat的信息写入文件中。
     */
    final void writeLogcatLine(int repeatTimes) {
        int times = 0;
        try {
            // A kill between two readers ends the loop too, as does a stop that let this thread go.
            while (isReading()) {
                Log.v(TAG, " repeat  Times =  " + times);
                XLog.write(" repeat  Times =  " + times);
                initializeReader();
                LogRecordSetting.getInstance().setLogcatReaderExist(mContext, true);
                while ((line = mLogcatReader.readLine()) != null) {
                    XLog.write(line + "\n");
                    if (mIsKilled) {
                        Log.v(TAG, " writeLogcatLine iskilled ");
                        return;
                    }
                }
                // A kill ends the logcat stream too: then the reader is not started again.
                if (!isReading()) {
                    Log.v(TAG, " writeLogcatLine iskilled ");
                    return;
                }
                // Always true once the inner loop ends; reaching here means the logcat stream
                // closed rather than being stopped by a kill.
                if (line == null) {
                    LogRecordSetting.getInstance().setLogcatReaderExist(mContext, false);
                    Log.v(TAG, " handler start,mLogcatReader line  is null,logcat exit unusual");
                    XLog.write(Constants.LOGCAT_PROCESS_EXIST_UNUSUAL);
                    Log.v(TAG, " isServiceExitUnusual = true");
                }

                // With repeatTimes 5 the reader is recreated up to five times before handing off;
                // with 0 (the handler path) the first pass already satisfies the check, so each
                // hourly retry reads one logcat session only.
                if (++times >= repeatTimes) {
                    sendDelayedExcute();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A failed reader is tried again later, unless it was stopped or let go.
            if (isReading()) {
                sendDelayedExcute();
            }
        }
    }

    public void sendDelayedExcute() {
        // 一小时后重新启动logcat读取
        Log.v(TAG, " sendDelayedExcute ");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_EXCUTE_LOGCAT_PROCESS;
                mHandler.sendMessage(msg);

            }
        }, Constants.LOGCAT_READER_RESTART_TIME);
    }

    /**
     * True while no stop has come and no later start has taken reading over from this thread.
     */
    private boolean isReading() {
        return !mIsKilled && mLogcatThread == Thread.currentThread();
    }

    private synchronized void initializeReader() throws IOException {
        // Under killProcess's lock: after a stop, or once a later start has taken over, no reader
        // is started.
        if (!isReading()) {
            throw new IOException("logcat reading stopped");
        }
        mLogcatReader = new LogcatReader();
    }

    public void onDestory() {
        Log.v(TAG, "OnDestory ");
        // Removes the queued messages and the runnable still waiting in postDelayed.
        mHandler.removeCallbacksAndMessages(null);
        killProcess();
    }

    /**
     * Kills the logcat process if it's running.
     */
    final synchronized void killProcess() {
        Log.i(TAG, "killProcess mIsKilled = " + mIsKilled);
        if (!mIsKilled) {
            // Set first, so the reader thread sees it when the kill ends its stream, also when its
            // reader is still to be made.
            mIsKilled = true;
            if (mLogcatReader != null) {
                Log.v(TAG, "mLogcatReader is not null ");
                mLogcatReader.killQuietly();
            }
        }
        // Clearing the reference lets onStartCommand start a fresh thread.
        mLogcatThread = null;
    }

    /**
     * 获取异常信息
     */
    final String getException(Exception e) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("FATAL Exception: " + e.getMessage() + "\n");
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            stringBuffer.append(stackTrace[i].toString() + "\n");
        }
        return stringBuffer.toString();
    }

}
