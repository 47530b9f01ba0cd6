/*
 * Starts a logcat process when constructed and hands out its output one line at a time through
 * readLine, while killQuietly ends the process. Each public method first checks the static $change
 * hook. When the hook is set, the call goes to its _access$dispatch with a signature string and
 * the local body is skipped. Both fields are set once in initialize and only read afterwards.
 */
package com.velreren.report.sdk.core.log.reader;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.sdk.helper.logcat.RuntimeHelper;
import com.velreren.report.sdk.helper.logcat.VersionHelper;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A proxy class to read from the logcat.
 */
public class LogcatReader {
    /**
     * Static, so one hook serves every instance; while it is null, the methods that check it run
     * their own bodies.
     */
    public static volatile transient IncrementalChange $change;

    private static final String TAG = "LogRecord/LogcatReader";
    public static final long serialVersionUID = 0L;
    private BufferedReader mBufferedReader;

    private Process mLogcatProcess;

    public LogcatReader() throws IOException {
        initialize();
    }

    public void killQuietly() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("killQuietly.()V", new Object[]{this});
            return;
        }
        if (mLogcatProcess != null) {
            Log.v(TAG, "mLogcatProcess = " + mLogcatProcess.toString());
            RuntimeHelper.destroy(mLogcatProcess);
            Log.v(TAG, "killed logcat process");
        }
        // The reader is closed only when the reported SDK level is below 16. A failure to close is
        // logged at verbose level and swallowed, so the call never throws.
        if (VersionHelper.getVersionSdkIntCompat() < 16 && mBufferedReader != null) {
            try {
                mBufferedReader.close();
            } catch (IOException e) {
                Log.v(TAG, "unexpected exception", e);
            }
        }
    }

    public String readLine() throws IOException {
        IncrementalChange change = $change;
        if (change != null) {
            return (String) change._access$dispatch("readLine.()Ljava/lang/String;", new Object[]{this});
        }
        // Blocks until logcat emits a full line, and returns null once the stream reaches its end.
        return mBufferedReader.readLine();
    }

    LogcatReader(Object[] objArr, InstantReloadException instantReloadException) {
        initializeFromArgs(objArr, instantReloadException);
    }

    /**
     * Dispatches calls to the superclass methods by their signature hash.
     */
    public static Object access$super(LogcatReader reader, String name, Object... args) {
        try {
            Object result;
            // Selects a super$ helper by the hash of name. An unmatched hash throws
            // InstantReloadException carrying the name, its hash and the class path.
            switch (name.hashCode()) {
                case -2128160755:
                    result = reader.super$toString();
                    break;
                case -1554832987:
                    reader.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    reader.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 244142972:
                    reader.super$wait();
                    result = null;
                    break;
                case 1814730534: {
                    boolean equals = reader.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = reader.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/velreren/report/sdk/core/log/reader/LogcatReader"));
            }
            return result;
        } catch (Throwable throwable) {
            // Checked or unchecked, the throwable leaves unchanged through rethrow$, so no throws
            // clause is needed.
            throw rethrow$(throwable);
        }
    }

    private void initialize() throws IOException {
        IncrementalChange change = $change;
        if (change != null) {
            // The hook supplies the argument array; slot 0 of its first element is replaced by
            // this before the body is dispatched.
            Object[] init$args = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/log/reader/LogcatReader;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] objArr = (Object[]) init$args[0];
            initializeFromArgs(init$args, null);
            objArr[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/log/reader/LogcatReader;[Ljava/lang/Object;)V", objArr);
            return;
        }
        // If starting the process or wrapping its output throws IOException, construction fails.
        mLogcatProcess = RuntimeHelper.getProcess(RuntimeHelper.getLogcatArgs());
        mBufferedReader = RuntimeHelper.getBufferReader(mLogcatProcess);
    }

    private void initializeFromArgs(Object[] objArr, InstantReloadException instantReloadException) {
        try {
            String str = (String) objArr[1];
            // One matched case does nothing, another runs initialize, and any other name throws.
            switch (str.hashCode()) {
                case -1968665286:
                    break;
                case -1368702780:
                    initialize();
                    return;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/velreren/report/sdk/core/log/reader/LogcatReader"));
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets callers infer an unchecked T, so the original throwable
        // propagates unwrapped; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * The super$ helpers let the static access$super reach Object's own implementations.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
