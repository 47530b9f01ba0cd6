/*
 * Starts logcat, or another argument list, as a child process and returns a reader on its output.
 * The one running process is kept in a static field that every exec method overwrites and
 * destroy() clears. execNormal first runs the arguments as an array; when no first line can be
 * read it retries with a joined command string, then through su. Stopping the process uses
 * Process.destroy, then a pid parsed from the process's toString. Monkey detection asks
 * ActivityManager first, then scans ps output.
 */
package com.velreren.report.sdk.log.logcat.helper;

import android.app.ActivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.velreren.report.sdk.helper.FileHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeHelper {
	/**
	 * Only the most recently started process can be reached through getProcess or destroy.
	 */
	private static Process sProcess;

	private static final String TAG = "LogRecord/RuntimeHelper";

	public static Process getProcess(){
		return sProcess;
	}

	public static List<String> getLogcatArgs() {
		// Returns a new mutable list on each call, so a caller can append options without changing
		// another caller's list.
		return new ArrayList<String>(Arrays.asList(new String[] { "logcat", "-v", "threadtime"}));
	}

	public static BufferedReader execNormal() throws IOException {
		return execNormal(getLogcatArgs());
	}

	public static BufferedReader execNormal(List<String> args) throws IOException {

		Log.i(TAG,"args = " + args);
		// The arguments go to exec as an array, so each list element becomes one argv entry with
		// no splitting on spaces.
		sProcess = Runtime.getRuntime().exec(toArray(args, String.class));
		BufferedReader reader = new BufferedReader(new InputStreamReader(sProcess.getInputStream()), 8192);// bufSize
		// One line is read to test for output; null means the stream ended empty, so the process
		// is destroyed and the next form is tried. The probed line is used up here, so the
		// returned reader starts at the second line.
		if (reader.readLine() == null) {
			destroy();
			reader = execWithoutsu(args);
		}

		return reader;
	}

	private static BufferedReader execWithoutsu(List<String> args) throws IOException {

		// The arguments are joined with spaces into one command string, which exec splits on
		// whitespace again.
		sProcess = Runtime.getRuntime().exec(TextUtils.join(" ", args));

		PrintStream outputStream = null;
		try {
			// Nothing is written, so closing the stream right after the flush gives the child an
			// immediate end of input.
			outputStream = new PrintStream(new BufferedOutputStream(sProcess.getOutputStream(), 8192));
			outputStream.flush();
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(sProcess.getInputStream()), 8192);// bufSize
		if (reader.readLine() == null) {
			destroy();
			reader = execWithsu(args);
		}
		return reader;
	}

	private static BufferedReader execWithsu(List<String> args) throws IOException {
		// Starts su, writes the joined command to its standard input as one line, then closes that
		// input. No probe read follows, so this reader is returned even if it is empty.
		sProcess = Runtime.getRuntime().exec("su");

		PrintStream outputStream = null;
		try {
			outputStream = new PrintStream(new BufferedOutputStream(sProcess.getOutputStream(), 8192));
			outputStream.println(TextUtils.join(" ", args));
			outputStream.flush();
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(sProcess.getInputStream()), 8192);// bufSize
		return reader;
	}

	/**
	 * Array.newInstance gives the array the runtime element type clazz, as exec(String[]) needs.
	 */
	private static <T> T[] toArray(List<T> list, Class<T> clazz) {
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(clazz, list.size());
		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	/**
	 * Does nothing when the process is null or its pid parsed as 0. Process.destroy is called only
	 * if killProcess throws.
	 */
	private static void destroy(Process process){
		if  (process != null) {
			int pid = getProcessId(process);
			if (pid != 0) {
				try {
					android.os.Process.killProcess(pid);
				} catch (Exception e) {
					try {
						process.destroy();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Takes the text between the first '=' and the first ']' of toString; for example,
	 * "X[pid=1234]" gives 1234. Any parse failure leaves the result at 0.
	 */
	private static int getProcessId(Process process) {
		String procName =  process.toString();
		int pid = 0;
		try{
			int start =  procName.indexOf("=") + 1;
			int end = procName.indexOf("]");
			pid = Integer.parseInt(procName.substring(start, end));
		} catch(Exception ex) {

		}
		return pid;
	}

	/**
	 * exitValue throws while the process is still alive, so a destroy that has not taken effect
	 * yet falls through to the kill by pid.
	 */
	private static void destroyProcess(Process process) {
		try {
			process.destroy();
			process.exitValue();
		} catch (Exception ex) {
			destroy(process);
		}
	}

	/**
	 * If sProcess is null, the call throws inside the try and that exception is absorbed. The
	 * field is cleared in every case.
	 */
	public static  void destroy() {
		try {
			sProcess.destroy();
			sProcess.exitValue();
		} catch (Exception ex) {
			destroy(sProcess);
		} finally {
			sProcess = null;
		}
	}

	/**
	 * Runs plain ps, not the logged grep, and returns the first line that mentions the monkey
	 * package, or null. The ps process is killed and the reader closed even after a read error.
	 */
	private static String isMonkeyState() throws IOException {
		Log.i(TAG, "Here go into Monkey check");
		String sCommand = "ps";

		Log.i(TAG, "ps | grep -c \"com.android.commands.monkey\"");

		String matchLine = null;

		Process sMonkeyProcess = Runtime.getRuntime().exec(sCommand);

		BufferedReader reader = new BufferedReader(new InputStreamReader(sMonkeyProcess.getInputStream()), 8192);// bufSize
		Log.i(TAG, "reader = " + reader.toString());
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				if (line.contains("com.android.commands.monkey")) {
					matchLine = line;
					break;
				}
			}
		} catch (IOException e) {
			Log.v(TAG, "monkey unexpected exception " + e.getMessage());
		} finally {
			destroyProcess(sMonkeyProcess);
			Log.v(TAG, "destroyed monkey process");
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.v(TAG, "unexpected exception", e);
				}
			}
		}
		return matchLine;
	}

	public static boolean isMonkeyRunning() {
		boolean isMonkey = false;

		// From SDK 8 on, a false from isUserAMonkey ends the check, and a true must be confirmed
		// by the ps scan. Below SDK 8 only the ps scan decides.
		if (VersionHelper.getVersionSdkIntCompat() >= 8) {
			isMonkey = ActivityManager.isUserAMonkey();
			if (!isMonkey) {
				return isMonkey;
			}
		}
		isMonkey = checkIsMonkeyPSRunning();

		return isMonkey;
	}

	private static boolean checkIsMonkeyPSRunning(){
		try {
			String monkeyProcessInfo = isMonkeyState();
			if (monkeyProcessInfo != null){
				Log.v(TAG, "monkeyProcessInfo = " + monkeyProcessInfo);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}


	public static void execNormaInputStream(OutputStream outputStream) throws IOException {
		execNormaInputStream(getLogcatArgs(), outputStream);
	}

	/**
	 * Blocks until the logcat stream has been copied to outputStream, then kills the process, also
	 * when the copy fails.
	 */
	public static void execNormaInputStream(List<String> args, OutputStream outputStream) throws IOException {

		Log.i(TAG,"args = " + args);
		// Replaces sProcess, so a process still held from execNormal can no longer be reached
		// through destroy.
		sProcess = Runtime.getRuntime().exec(toArray(args, String.class));

		try {
			FileHelper.writeInputStreamToOutputStream(sProcess.getInputStream(), outputStream);
		} finally {
			if (sProcess != null) {
				destroy();
			}
		}

	}

}
