/*
 * Reads the Android ANR traces file by running cat on it as a child process and returns its text,
 * trimmed near the trace upload limit from LogRecordSetting. That limit is looked up with the
 * context held by LogManager, so LogManager should be initialised first. getTraceString is the
 * entry point and cmdExecute does the process work.
 */
package com.velreren.report.sdk.crash.helper;

import com.velreren.report.sdk.config.LogRecordSetting;
import com.velreren.report.sdk.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TraceHelper {
    public static String getTraceString() {
        String traceString = null;
        String[] arg = {
                "/system/bin/cat", "/data/anr/traces.txt"
        };
        try {
            traceString = cmdExecute(arg, "/system/bin");
        } catch (Exception e) {
            // Any failure, including the command not starting, is printed and leaves the returned
            // value null.
            e.printStackTrace();
        }
        return traceString;
    }

    private static String cmdExecute(String[] cmd, String workplace) throws IOException, Exception {
        StringBuilder result = new StringBuilder();
        final ProcessBuilder builder = new ProcessBuilder(cmd);
        if (workplace != null) {
            builder.directory(new File(workplace));
        }
        // Merging stderr into stdout means a cat error message becomes part of the returned text
        // rather than being lost.
        builder.redirectErrorStream(true);
        InputStream in = null;
        try {
            Process process = builder.start();
            in = process.getInputStream();
            byte[] re = new byte[1024];
            int len;
            while ((len = in.read(re)) != -1) {
                // The limit is checked before each append, so the text can overshoot it by one
                // 1024-byte chunk; later chunks are still read to drain the process, then dropped.
                if (result.length() < LogRecordSetting.getUploadTraceRecordMaxSize(LogManager.getInstance().getContext())) {
                    result.append(new String(re, 0, len, "UTF-8"));
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return result.toString();
    }
}
