/*
 * Receives the four report-upload callbacks from IFeedbackResultListener for its TestActivity and
 * turns each into a Toast on the activity's UI thread. beginsendLog and lastsendNotComplete post
 * the fixed-message Runnables TestActivity$2$1 and TestActivity$2$2, while sendReportSuccess and
 * sendReportFailed pass their strings into TestActivity$2$3 and TestActivity$2$4. Every callback
 * goes through runOnUiThread, which runs the Runnable at once when called on the UI thread and
 * queues it there otherwise. Each callback first checks the static $change hook and hands the call
 * to it when set; access$super and the super$ helpers let that replacement reach Object's methods.
 */
package com.velreren.test;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.core.upload.IFeedbackResultListener;

public class TestActivity$2 implements IFeedbackResultListener {

    // Instant Run hook: when set, calls are redirected to the reloaded implementation.
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity whose runOnUiThread every callback uses, and which the posted Runnables reach
     * as this$1.this$0.
     */
    public final TestActivity this$0;

    public TestActivity$2(final TestActivity this$0) {
        IncrementalChange change = $change;
        // Assigned before the hook is read, so a dispatched init$body already sees the activity.
        this.this$0 = this$0;
        if (change != null) {
            // init$args returns an array whose slot 0 is the argument array for init$body; its
            // first element is replaced with this before the body is dispatched.
            Object[] init$args = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/test/TestActivity$2;Lcom/velreren/test/TestActivity;[Ljava/lang/Object;)Ljava/lang/Object;", null, this$0, new Object[0]);
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/test/TestActivity$2;Lcom/velreren/test/TestActivity;[Ljava/lang/Object;)V", init$body);
        }
    }

    @Override
    public void beginsendLog() {
        // Each callback reads $change once, so the test and the dispatch use the same value of the
        // volatile field.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("beginsendLog.()V", this);
            return;
        }
        // A new Runnable is built per call, holding this listener so it can reach the activity's
        // context.
        this.this$0.runOnUiThread(new TestActivity$2$1(this));
    }

    @Override
    public void lastsendNotComplete() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("lastsendNotComplete.()V", this);
            return;
        }
        // Same pattern as beginsendLog, with a Runnable whose Toast reads "lastsendNotComplete".
        this.this$0.runOnUiThread(new TestActivity$2$2(this));
    }

    @Override
    public void sendReportSuccess(final String feedbackID, final String ip) {
        IncrementalChange change = $change;
        if (change != null) {
            // Both strings go to the replacement in declaration order after this.
            change._access$dispatch("sendReportSuccess.(Ljava/lang/String;Ljava/lang/String;)V", this, feedbackID, ip);
            return;
        }
        // feedbackID and ip are captured in the Runnable's final fields, so the Toast shows the
        // values from this call.
        this.this$0.runOnUiThread(new TestActivity$2$3(this, feedbackID, ip));
    }

    @Override
    public void sendReportFailed(final String code) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("sendReportFailed.(Ljava/lang/String;)V", this, code);
            return;
        }
        // The code is captured in the Runnable and becomes the Toast's entire text.
        this.this$0.runOnUiThread(new TestActivity$2$4(this, code));
    }

    /**
     * The method key's hash selects a super$ helper; an unknown key throws InstantReloadException
     * naming the key, its hash and this class.
     */
    public static Object access$super(TestActivity$2 target, String method, Object... args) {
        try {
            switch (method.hashCode()) {
                case -2128160755:
                    return target.super$toString();
                case -1554832987:
                    target.super$finalize();
                    return null;
                case -1021472056:
                    target.super$wait(((Number) args[0]).longValue());
                    return null;
                case 244142972:
                    target.super$wait();
                    return null;
                case 1814730534:
                    return new Boolean(target.super$equals(args[0]));
                case 2025021518:
                    return target.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/velreren/test/TestActivity$2"));
            }
        } catch (Throwable t) {
            // rethrow$ always throws, so this throw is never reached; it only closes the catch
            // block for the compiler.
            throw rethrow$(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the unchecked type parameter lets checked exceptions pass out of
        // access$super unwrapped.
        throw (T) thrown;
    }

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

    /**
     * Object's clone throws CloneNotSupportedException here because this class does not implement
     * Cloneable.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
