package com.velreren.report.sdk.core.log.reader;

import android.util.Log;

import com.velreren.report.sdk.helper.logcat.RuntimeHelper;
import com.velreren.report.sdk.helper.logcat.VersionHelper;

import java.io.BufferedReader;
import java.io.IOException;

public class LogcatReader {
    private final static String TAG = "LogRecord/LogcatReader";

    private Process mLogcatProcess;
    private BufferedReader mBufferedReader;

    /**
     * The constructor starts the logcat process at once, so each instance owns one running process
     * until killQuietly is called.
     */
    public LogcatReader() throws IOException {
        initialize();
    }

    public void killQuietly() {
        if (mLogcatProcess != null) {
            Log.v(TAG, "mLogcatProcess = " + mLogcatProcess.toString());
            RuntimeHelper.destroy(mLogcatProcess);
            Log.v(TAG, "killed logcat process");
        }

        // Older platforms need the reader closed explicitly
        if (VersionHelper.getVersionSdkIntCompat() < 16) {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    Log.v(TAG, "unexpected exception", e);
                }
            }
        }
    }

    /**
     * Blocks until logcat emits a line and returns null once the stream ends, for example after
     * killQuietly.
     */
    public String readLine() throws IOException {
        return mBufferedReader.readLine();
    }

    /**
     * Initialize config (mLogcatProcess, mBufferedReader)
     */
    private void initialize() throws IOException {
        // The reader is built from this process's output, so the process must exist before the
        // next line runs.
        mLogcatProcess = RuntimeHelper.getProcess(RuntimeHelper.getLogcatArgs());
        mBufferedReader = RuntimeHelper.getBufferReader(mLogcatProcess);
    }
}
