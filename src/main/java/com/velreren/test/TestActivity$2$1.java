/*
 * Shows a long Toast reading "beginsendLog" using the application context of the TestActivity
 * reached through this$1.this$0. TestActivity$2 creates one in its beginsendLog callback and
 * passes it to runOnUiThread, so run executes on the activity's UI thread. When the static $change
 * hook is set, both the constructor's initialisation and run go through it; access$super and the
 * super$ helpers give that replacement access to Object's own methods, with rethrow$ keeping
 * thrown exceptions unchanged.
 */
package com.velreren.test;

import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class TestActivity$2$1 implements Runnable {

    // Instant Run hook: when set, calls are redirected to the reloaded implementation.
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The listener that created this Runnable; its this$0 supplies the context for the Toast.
     */
    public final TestActivity$2 this$1;

    public TestActivity$2$1(final TestActivity$2 this$1) {
        IncrementalChange change = $change;
        // The outer reference is assigned ahead of the hook check, so the replacement's init$body
        // already finds it set.
        this.this$1 = this$1;
        if (change != null) {
            // init$args returns an array whose slot 0 is the argument array for init$body; its
            // first element becomes this before the second dispatch.
            Object[] init$args = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/test/TestActivity$2$1;Lcom/velreren/test/TestActivity$2;[Ljava/lang/Object;)Ljava/lang/Object;", null, this$1, new Object[0]);
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/test/TestActivity$2$1;Lcom/velreren/test/TestActivity$2;[Ljava/lang/Object;)V", init$body);
        }
    }

    @Override
    public void run() {
        // Reading $change once keeps the test and the dispatch on the same value of the volatile
        // field.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        // The duration argument 1 is Toast.LENGTH_LONG; the application context is used, not the
        // activity itself.
        Toast.makeText(this.this$1.this$0.getApplicationContext(), "beginsendLog", 1).show();
    }

    /**
     * The switch matches the hash of the method key and calls the matching super$ helper; anything
     * else raises InstantReloadException with the key, its hash and this class's path.
     */
    public static Object access$super(TestActivity$2$1 target, String method, Object... args) {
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
                    // The equals result is boxed because access$super returns Object.
                    return new Boolean(target.super$equals(args[0]));
                case 2025021518:
                    return target.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/velreren/test/TestActivity$2$1"));
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casting to the unchecked type parameter lets a checked Throwable propagate from
        // access$super without being declared or wrapped.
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
