/*
 * Runnable that shows a long Toast with Constants.MSG_NETDINOSE_PUSH, using the Context held by
 * the DefaultMsgHandlerListener it was built with. That listener's executeNetdinose posts a new
 * instance to the main looper, so run executes on the main thread. The context is read through the
 * listener's static access$000 accessor, and every method first checks the Instant Run $change
 * hook and defers to the patch when it is set.
 */
package com.velreren.report.sdk.scene;

import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.sdk.config.Constants;

public class DefaultMsgHandlerListener$1
        implements Runnable
{
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * The outer listener whose context the toast uses. init$0 stores it before the hook check, so
     * it is set on both the hooked and unhooked paths.
     */
    public DefaultMsgHandlerListener this$0;

    public DefaultMsgHandlerListener$1(DefaultMsgHandlerListener this$0) {
        init$0(this$0);
    }

    @Override
    public void run() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("run.()V", this);
        } else {
            // The context comes through access$000, so a null context stored in the listener
            // fails here, on the main thread.
            Toast.makeText(DefaultMsgHandlerListener.access$000(this$0), Constants.MSG_NETDINOSE_PUSH, Toast.LENGTH_LONG).show();
        }
    }

    DefaultMsgHandlerListener$1(Object[] os, InstantReloadException e) {
        init$1(os, e);
    }

    /**
     * Matches s.hashCode() against fixed cases, each calling one inherited Object method through a
     * super$ helper. Void methods yield null, and an unknown string throws InstantReloadException.
     */
    public static Object access$super(DefaultMsgHandlerListener$1 runnable, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = runnable.super$toString();
                    break;
                case -1554832987:
                    runnable.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    runnable.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 244142972:
                    runnable.super$wait();
                    o = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = runnable.super$equals(os[0]);
                        // The primitive result is boxed so it can be returned as an Object.
                        o = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o = runnable.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/scene/DefaultMsgHandlerListener$1"));
            }
            return o;
        } catch (Throwable undeclared$) {
            // Every failure leaves unchanged, including checked exceptions the method does not
            // declare.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * this$0 is assigned first, so even a hooked construction holds the outer reference before
     * init$args is dispatched. init$args also receives the listener, so the patch sees the same
     * argument.
     */
    private void init$0(DefaultMsgHandlerListener this$0) {
        IncrementalChange change = $change;
        this.this$0 = this$0;
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener$1;Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, this$0, new Object[0]);
            Object[] os1 = (Object[]) os[0];
            init$1(os, null);
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener$1;Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    /**
     * The case that rebuilds through init$0 takes the listener from os[2], so the array must carry
     * a DefaultMsgHandlerListener there or the cast fails.
     */
    private void init$1(Object[] os, InstantReloadException e) {
        try {
            String s = (String) os[1];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case -889962011:
                    init$0((DefaultMsgHandlerListener) os[2]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/scene/DefaultMsgHandlerListener$1"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable as is through an erased unchecked cast. It never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
