/*
 * Runs commands as child processes and collects their standard output, chiefly a one-shot dump of
 * logcat. getLogcatArgs supplies the base command and getProcess starts it. Output is either read
 * line by line through getBufferReader into a string (getLogcatBuffer) or copied straight into a
 * caller's stream (execNormaInputStream), and in both paths destroy then ends the child. Every
 * method first checks the shared static $change and, when it is set, hands its arguments to that
 * IncrementalChange instead of running its own body.
 */
package com.velreren.report.sdk.helper.logcat;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.sdk.helper.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeHelper {

    /**
     * When non-null, each method forwards its call to _access$dispatch, passing a string that
     * names the method and its JVM signature. While it is null the bodies below run; volatile
     * makes a replacement visible to other threads.
     */
    public static transient volatile IncrementalChange $change;
    private static final String TAG = "LogRecord/RuntimeHelper";
    public static final long serialVersionUID = 0L;

    /**
     * Does nothing beyond Object's constructor unless $change is set, in which case initialize
     * hands construction to the dispatcher.
     */
    public RuntimeHelper() {
        initialize();
    }

    /**
     * Builds an instance from dispatcher-supplied arguments; initializeForReload reads args[1] as
     * a name and chooses what to run from it.
     */
    RuntimeHelper(Object[] args, InstantReloadException e) {
        initializeForReload(args, e);
    }

    /**
     * The list is turned into a String[] in its own order, so element 0 is the program and the
     * rest are its arguments; Runtime.exec starts it directly, without a shell parsing the line.
     */
    public static Process getProcess(List<String> list) throws IOException {
        IncrementalChange change = $change;
        if (change == null) {
            Log.i(TAG, "args = " + list);
            return Runtime.getRuntime().exec(toArray(list, String.class));
        }
        return (Process) change._access$dispatch("getProcess.(Ljava/util/List;)Ljava/lang/Process;", list);
    }

    /**
     * Only the child's standard output is wrapped, decoded with the platform default charset
     * through an 8192-char buffer; standard error is not read by this class.
     */
    public static BufferedReader getBufferReader(Process process) throws IOException {
        IncrementalChange change = $change;
        return change != null ? (BufferedReader) change._access$dispatch("getBufferReader.(Ljava/lang/Process;)Ljava/io/BufferedReader;", process) : new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] toArray(List<T> list, Class<T> cls) {
        IncrementalChange change = $change;
        if (change != null) {
            return (T[]) change._access$dispatch("toArray.(Ljava/util/List;Ljava/lang/Class;)[Ljava/lang/Object;", list, cls);
        }
        // Array.newInstance with the element class creates a real String[] rather than an
        // Object[], which the cast and exec(String[]) need. For example, [logcat, -v, threadtime,
        // -d] becomes a four-element String[].
        T[] result = (T[]) Array.newInstance(cls, list.size());
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * A parsed, non-zero pid is killed; when the pid is 0, Process.destroy is called instead.
     */
    public static void destroy(Process process) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("destroy.(Ljava/lang/Process;)V", process);
        } else if (process != null) {
            int processId = getProcessId(process);
            // killProcess is tried first; if it throws, the code falls back to Process.destroy,
            // and any exception from that is only printed, not rethrown. A null process is
            // ignored.
            if (processId != 0) {
                try {
                    android.os.Process.killProcess(processId);
                } catch (Exception unused) {
                    try {
                        process.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                process.destroy();
            }
        }
    }

    // Reads the pid out of the process' toString() form ("Process[pid=<pid>" followed by "]" or by
    // ", ..."); 0 when it can't be parsed.
    private static int getProcessId(Process process) {
        IncrementalChange change = $change;
        if (change != null) {
            return ((Number) change._access$dispatch("getProcessId.(Ljava/lang/Process;)I", process)).intValue();
        }
        // For example, "Process[pid=1234]" and "Process[pid=1234, exitValue=0]" both give 1234.
        // Without digits after the first "=" the parse throws, and the result is 0.
        String description = process.toString();
        try {
            return Integer.parseInt(description.replaceFirst("^[^=]*=(\\d+)\\D.*$", "$1"));
        } catch (Exception unused) {
            return 0;
        }
    }

    public static void execNormaInputStream(List<String> list, OutputStream outputStream) throws IOException {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("execNormaInputStream.(Ljava/util/List;Ljava/io/OutputStream;)V", list, outputStream);
            return;
        }
        Log.i(TAG, "args = " + list);
        Process process = getProcess(list);
        // This blocks until the child's stdout has been copied. The process is destroyed after
        // the copy, also when it throws.
        try {
            FileHelper.writeInputStreamToOutputStream(process.getInputStream(), outputStream);
        } finally {
            if (process != null) {
                destroy(process);
            }
        }
    }

    public static List<String> getLogcatArgs() {
        IncrementalChange change = $change;
        if (change != null) {
            return (List) change._access$dispatch("getLogcatArgs.()Ljava/util/List;", new Object[0]);
        }
        // A new mutable ArrayList is returned on each call so callers such as getLogcatBuffer can
        // append flags without changing later calls; the fixed-size list from Arrays.asList would
        // reject add.
        return new ArrayList<>(Arrays.asList("logcat", "-v", "threadtime"));
    }

    public static String getLogcatBuffer() {
        IncrementalChange change = $change;
        if (change != null) {
            return (String) change._access$dispatch("getLogcatBuffer.()Ljava/lang/String;", new Object[0]);
        }
        Log.i(TAG, "getLogcatBufferStr");
        BufferedReader bufferedReader = null;
        Process process = null;
        StringBuilder sb = new StringBuilder();
        try {
            List<String> logcatArgs = getLogcatArgs();
            // With -d, logcat prints its current buffer and exits, so the read loop below reaches
            // end of stream instead of waiting for new log lines.
            logcatArgs.add("-d");
            process = getProcess(logcatArgs);
            bufferedReader = getBufferReader(process);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // readLine strips line terminators, so each line gets "\n" back; a non-empty
                // result therefore ends with a newline, and nothing read gives an empty string.
                sb.append(readLine).append("\n");
            }
        } catch (IOException e) {
            // The IOException is only logged, and whatever text was collected before it is still
            // returned.
            Log.v(TAG, "unexpected exception", e);
        } finally {
            // This runs even when getProcess threw, in which case process is still null and
            // destroy skips it; the reader is closed only after the child has been destroyed.
            destroy(process);
            Log.v(TAG, "destroyed dump logcat process");
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Log.v(TAG, "unexpected exception", e2);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Lets dispatched code call Object's own versions of methods on a RuntimeHelper. The hashCode
     * of name picks the case, args carries the parameters, and an unknown name raises
     * InstantReloadException. Any throwable, checked ones included, leaves unchanged through
     * rethrow$.
     */
    public static Object access$super(RuntimeHelper helper, String name, Object... args) {
        try {
            Object result;
            switch (name.hashCode()) {
                case -2128160755:
                    result = helper.super$toString();
                    break;
                case -1554832987:
                    helper.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    helper.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 244142972:
                    helper.super$wait();
                    result = null;
                    break;
                case 1814730534: {
                    boolean equals = helper.super$equals(args[0]);
                    // The boolean is boxed because every case must yield an Object result.
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = helper.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/velreren/report/sdk/helper/logcat/RuntimeHelper"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Acts only when $change is set: it fetches init arguments from the dispatcher, runs
     * initializeForReload on them, puts this into bodyArgs[0] and passes bodyArgs to the init
     * body.
     */
    private void initialize() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/helper/logcat/RuntimeHelper;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, new Object[0]);
            // bodyArgs is taken out of initArgs[0] before initializeForReload runs, and is then
            // filled with this before the body call.
            Object[] bodyArgs = (Object[]) initArgs[0];
            initializeForReload(initArgs, null);
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/helper/logcat/RuntimeHelper;[Ljava/lang/Object;)V",
                    bodyArgs);
        }
    }

    /**
     * Branches on the hashCode of args[1]: one name does nothing, another runs initialize, and any
     * other name throws InstantReloadException, which rethrow$ passes on unchanged.
     */
    private void initializeForReload(Object[] args, InstantReloadException e) {
        try {
            String name = (String) args[1];
            switch (name.hashCode()) {
                case -1968665286:
                    break;
                case 243909402:
                    initialize();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/velreren/report/sdk/helper/logcat/RuntimeHelper"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as it is, without
     * being wrapped. The RuntimeException return type lets callers write "throw rethrow$(...)", so
     * their branch is known to end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These super$ helpers expose Object's implementations to access$super, since a super call can
     * only be made from inside an instance method of this class.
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
