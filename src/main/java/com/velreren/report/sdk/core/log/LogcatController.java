package com.velreren.report.sdk.core.log;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.core.log.reader.LogcatReader;
import com.velreren.video.log.XLog;

import java.io.IOException;

public class LogcatController {
    private static final String TAG = "LogRecord/LogcatController";
    private static final int MSG_EXCUTE_LOGCAT_PROCESS = 100;
    private Thread mLogcatThread;
    private LogcatReader mLogcatReader;
    public boolean mIsKilled = false;
    public Handler mHandler;
    private Context mContext;
    private String line;

    public LogcatController(Context context) {
        // Built with the no-argument constructor, so it binds to the Looper of the constructing
        // thread; the controller must be created on a thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                if (message.what == MSG_EXCUTE_LOGCAT_PROCESS) {
                    // Runs on the thread that owns mHandler, so this blocks that thread until the
                    // reader returns null or mIsKilled is set.
                    writeLogcatLine(0);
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

        mLogcatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLogcatLine(5);
                } catch (Exception e) {
                    Log.v(TAG, "onStart unexpected IOException", e);
                    XLog.write(getException(e));
                } finally {
                    killProcess();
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
            while (true) {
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
                if (mIsKilled) {
                    Log.v(TAG, " writeLogcatLine iskilled ");
                    return;
                }
                // Always true once the inner loop ends; reaching here means the logcat stream
                // closed rather than being stopped by a kill.
                if (line == null) {
                    LogRecordSetting.getInstance().setLogcatReaderExist(mContext, false);
                    Log.v(TAG, " handler start,mLogcatReader line  is null,logcat exit unusual");
                    XLog.write(">>>>>>>>>>>>>>>>>>logcat_process_exist_unusual>>>>>>>>>>>>>>>>>>>> \n");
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
        }, 3600000L);
    }

    private void initializeReader() throws IOException {
        // Resetting the flag here means a killProcess call made before the next reader exists is
        // undone.
        mIsKilled = false;
        mLogcatReader = new LogcatReader();
    }

    public void onDestory() {
        Log.v(TAG, "OnDestory ");
        // Only messages already queued are removed; a runnable still waiting in postDelayed will
        // still post a new message later.
        mHandler.removeMessages(MSG_EXCUTE_LOGCAT_PROCESS);
        killProcess();
    }

    /**
     * Kills the logcat process if it's running.
     */
    final void killProcess() {
        Log.i(TAG, "killProcess mIsKilled = " + mIsKilled);
        if (!mIsKilled && mLogcatReader != null) {
            Log.v(TAG, "mLogcatReader is not null ");
            // Set first, so the reader thread sees it when the kill ends its stream.
            mIsKilled = true;
            mLogcatReader.killQuietly();
        }
        // Clearing the reference lets onStartCommand start a fresh thread.
        if (mLogcatThread != null) mLogcatThread = null;
    }

    /**
     * 获取异常信息
     */
    final String getException(Exception e) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("FATAL Exception: " + e.getMessage() + "\n");
        StackTraceElement[] e2 = e.getStackTrace();
        for (int i = 0; i < e2.length; i++) {
            stringBuffer.append(e2[i].toString() + "\n");
        }
        return stringBuffer.toString();
    }

}
