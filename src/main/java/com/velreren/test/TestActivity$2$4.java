/*
 * Shows a long Toast whose whole text is the failure code handed to TestActivity$2's
 * sendReportFailed. That callback captures the code in a final field and posts this Runnable
 * through runOnUiThread, so the Toast is created on the activity's UI thread. If the static
 * $change hook is set, the constructor forwards the code to it during initialisation and run
 * defers to it; access$super plus the super$ helpers expose Object's methods to the replacement,
 * and rethrow$ keeps their exceptions unchanged.
 */
package com.velreren.test;

import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class TestActivity$2$4 implements Runnable {

    // Instant Run hook: when set, calls are redirected to the reloaded implementation.
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The creating listener; run takes the activity's application context through it.
     */
    public final TestActivity$2 this$1;
    /**
     * The code from sendReportFailed, fixed at construction.
     */
    public final String val$code;

    public TestActivity$2$4(final TestActivity$2 this$1, final String code) {
        IncrementalChange change = $change;
        // Both fields are set ahead of the hook check, so init$body already sees them.
        this.this$1 = this$1;
        this.val$code = code;
        if (change != null) {
            // The code is passed to init$args with this$1; slot 0 of the returned array is the
            // argument array for init$body, whose first element becomes this.
            Object[] init$args = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/test/TestActivity$2$4;Lcom/velreren/test/TestActivity$2;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;", null, this$1, code, new Object[0]);
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/test/TestActivity$2$4;Lcom/velreren/test/TestActivity$2;Ljava/lang/String;[Ljava/lang/Object;)V", init$body);
        }
    }

    @Override
    public void run() {
        // One read of the volatile $change keeps the check and the dispatch on the same hook.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        // The code is shown as is, with no prefix, for Toast.LENGTH_LONG (1).
        Toast.makeText(this.this$1.this$0.getApplicationContext(), val$code, 1).show();
    }

    /**
     * Matches the hash of the method key against the super$ helpers; no match throws
     * InstantReloadException with the key, its hash and this class's path.
     */
    public static Object access$super(TestActivity$2$4 target, String method, Object... args) {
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
                    // The boolean is boxed because access$super returns Object.
                    return new Boolean(target.super$equals(args[0]));
                case 2025021518:
                    return target.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/velreren/test/TestActivity$2$4"));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throwing through the unchecked type parameter lets a checked exception leave
        // access$super without a wrapper.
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

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
