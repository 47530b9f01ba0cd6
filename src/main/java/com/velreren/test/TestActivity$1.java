/*
 * Runs a logging loop for its enclosing TestActivity: while the activity's access$000 check
 * returns true, it adds a "V" entry with the counter i to the activity's mLogCore, increments i
 * and sleeps one second. The constructor and run first read the static $change hook; when a
 * replacement is set, initialisation goes through it and run hands the whole call over instead of
 * looping. access$super lets that replacement reach Object's own toString, finalize, wait, equals
 * and clone, and rethrow$ passes anything they throw through unchanged.
 */
package com.velreren.test;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class TestActivity$1 implements Runnable {

    // Instant Run hook: when set, calls are redirected to the reloaded implementation.
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The enclosing activity; the loop reads its flag, its log core and its counter i through this
     * reference.
     */
    public final TestActivity this$0;

    public TestActivity$1(final TestActivity this$0) {
        IncrementalChange change = $change;
        // this$0 is stored before the hook is consulted, so it is already set when init$body
        // receives this.
        this.this$0 = this$0;
        if (change != null) {
            // The replacement's init$args result holds, in slot 0, the argument array for
            // init$body; that slot's first element is overwritten with this so the body works on
            // the object being built.
            Object[] init$args = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/test/TestActivity$1;Lcom/velreren/test/TestActivity;[Ljava/lang/Object;)Ljava/lang/Object;", null, this$0, new Object[0]);
            Object[] init$body = (Object[]) init$args[0];
            init$body[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/test/TestActivity$1;Lcom/velreren/test/TestActivity;[Ljava/lang/Object;)V", init$body);
        }
    }

    @Override
    public void run() {
        // $change is read once into a local, so the null test and the dispatch use the same value
        // even if the volatile field is swapped in between.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        // The condition is checked only at the top of each pass, so a change in the activity's
        // flag is noticed after the current entry and sleep finish.
        while (TestActivity.access$000(this.this$0)) {
            // With i at 0 the message ends in "= 0", then "= 1" a second later; a fresh Throwable
            // is created for every entry, so its stack is captured at this call.
            this.this$0.mLogCore.addlog("V", "panasdasdas", ("v>>>中国啊阿大声道了啊实打实的\\ = " + this.this$0.i), new Throwable("kkkkkkkk"));
            this$0.i = this$0.i + 1;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses an Object method by the hash of the method key; an unknown key throws
     * InstantReloadException naming the key, its hash and this class.
     */
    public static Object access$super(TestActivity$1 target, String method, Object... args) {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/velreren/test/TestActivity$1"));
            }
        } catch (Throwable t) {
            // rethrow$ never returns; the throw here only satisfies the compiler's need for a
            // terminating statement.
            throw rethrow$(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets checked exceptions such as
        // InterruptedException or CloneNotSupportedException leave access$super as they are,
        // without wrapping.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls Object's implementation directly, giving dispatched code a way past
     * any override in this class.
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
