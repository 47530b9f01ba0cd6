/*
 * Wraps a logcat process and reads its output line by line. Both the process and the reader come
 * from static RuntimeHelper calls. killQuietly tears the process down through RuntimeHelper, and
 * on SDK levels below 16 it also closes the reader.
 */
package com.velreren.report.sdk.log.logcat.reader;

import android.util.Log;

import com.velreren.report.sdk.log.logcat.helper.RuntimeHelper;
import com.velreren.report.sdk.log.logcat.helper.VersionHelper;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reading information from the logcat progress
 */
public class SingleLogcatReader {
    private final static String TAG = "LogRecord/SingleLogcatReader";
    private Process mLogcatProcess;
    private BufferedReader mBufferedReader;

    /**
     * The constructor declares IOException, so if the reader cannot be set up the failure reaches
     * the caller and no instance is created.
     */
    public SingleLogcatReader() throws IOException {
        mLogcatProcess = RuntimeHelper.getProcess();
        mBufferedReader = RuntimeHelper.execNormal();
    }

    public void killQuietly() {
        if (mLogcatProcess != null) {
            Log.v(TAG,"mLogcatProcess = " + mLogcatProcess.toString());
            RuntimeHelper.destroy();
            Log.v(TAG, "killed logcat process");
        }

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
     * Returns null at end of stream, as BufferedReader does, so a reading loop should stop on
     * null.
     */
    public String readLine() throws IOException {
        String line = mBufferedReader.readLine();
        return line;
    }
}
