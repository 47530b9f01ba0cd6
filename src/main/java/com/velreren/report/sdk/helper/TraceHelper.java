/*
 * Returns the ANR traces file as text by running cat in a child process and reading its combined
 * output, up to the trace size limit. Any failure returns a fixed message instead of throwing.
 */
package com.velreren.report.sdk.helper;

import android.content.Context;

import com.velreren.report.sdk.config.LogRecordSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TraceHelper {

	public static String getTraceString(Context context) {
		String commandString = "";
		String[] commands = { "/system/bin/cat", "/data/anr/traces.txt" };

		try {
			String workplace = "/system/bin";
			commandString = cmdExecute(context, commands, workplace);
		} catch (Exception e) {
			e.printStackTrace();
			commandString = " read trace file exception";
		}
		return commandString;
	}

	private static String cmdExecute(Context context, String[] cmdString, String path) throws IOException, Exception {

		StringBuilder rstSB = new StringBuilder();

		ProcessBuilder pb = new ProcessBuilder(cmdString);
		if (null != path) {
			pb.directory(new File(path));
		}

		// Because stderr is merged into stdout, an error printed by cat becomes the returned text.
		pb.redirectErrorStream(true);

		InputStream is = null;
		try {
			Process process = pb.start();
			is = process.getInputStream();
			byte[] re = new byte[1024];
			int count;
			while ((count = is.read(re)) != -1) {
				// The limit is checked before each append, so one chunk can overshoot it: with a
				// limit of 1500, the text is 1024 characters after the first chunk, which passes
				// the check, and a second chunk brings it to 2048.
				if (rstSB.length() < LogRecordSetting.getUploadTraceRecordMaxSize(context)) {
					rstSB.append(new String(re, 0, count, "UTF-8"));
				}
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return rstSB.toString();
	}

}
