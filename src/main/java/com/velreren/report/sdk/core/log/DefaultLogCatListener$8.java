/*
 * Shows a long toast with Constants.MSG_RELEASE_FAIL, reporting that releasing the LOG module
 * failed, as a Runnable that keeps the outer DefaultLogCatListener, whose access$000 supplies the
 * toast's Context. The constructor and run consult the static $change hook before anything else
 * and, if it is set, delegate to it through _access$dispatch. access$super opens inherited Object
 * methods to the hook. Any error in outerOf or access$super, including an InstantReloadException
 * for an unrecognised signature, is rethrown unchanged via rethrow$.
 */
package com.velreren.report.sdk.core.log;

import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.sdk.config.Constants;

/**
 * 提示LOG模块释放失败
 */
public class DefaultLogCatListener$8 implements Runnable {
    /**
     * Volatile so that a hook set by one thread is seen everywhere; each method takes a single
     * local copy, so one call works with one consistent value.
     */
    public static transient volatile IncrementalChange $change;


    public final DefaultLogCatListener this$0;
    public static final long serialVersionUID = 0L;

    public DefaultLogCatListener$8(
            DefaultLogCatListener this0
    ) {
        IncrementalChange incrementalChange = $change;
        this.this$0 = this0;
        if (incrementalChange != null) {
            // In the hook's result, slot 0 holds the argument array for init$body, slot 1 the
            // constructor signature, and slot 2 the outer listener that outerOf returns.
            Object[] objArr = (Object[]) incrementalChange._access$dispatch(
                    "init$args.([Lcom/velreren/report/sdk/core/log/DefaultLogCatListener$8;Lcom/velreren/report/sdk/core/log/DefaultLogCatListener;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, this0, new Object[0]);
            Object[] objArr2 = (Object[]) objArr[0];
            // validates the constructor signature handed back by the patch
            outerOf(objArr);
            // init$body is called with only this array, so slot 0 must already hold the new
            // instance.
            objArr2[0] = this;
            incrementalChange._access$dispatch(
                    "init$body.(Lcom/velreren/report/sdk/core/log/DefaultLogCatListener$8;Lcom/velreren/report/sdk/core/log/DefaultLogCatListener;[Ljava/lang/Object;)V",
                    objArr2);
        }
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("run.()V", this);
        } else {
            // Toast.makeText fails without a Looper on the current thread, so this Runnable must
            // run on a Looper thread such as the main one.
            Toast.makeText(DefaultLogCatListener.access$000(this$0), Constants.MSG_RELEASE_FAIL, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The exception parameter is never used and only distinguishes this constructor's signature
     * from the public one. Depending on outerOf's case, this$0 is objArr[2] or null; an
     * unrecognised signature throws before any field is set.
     */
    DefaultLogCatListener$8(Object[] objArr, InstantReloadException unused) {
        this(outerOf(objArr));
    }

    // Picks the outer instance for the constructor signature named in objArr[1]
    private static DefaultLogCatListener outerOf(Object[] objArr) {
        try {
            String signature = (String) objArr[1];
            switch (signature.hashCode()) {
                case -1975582678:
                    return (DefaultLogCatListener) objArr[2];
                case -1968665286:
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/velreren/report/sdk/core/log/DefaultLogCatListener$8"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lets the hook reach Object's implementations on instance, which it cannot call through
     * super. Void methods produce null, and the equals result is boxed into a Boolean.
     */
    public static Object access$super(DefaultLogCatListener$8 instance, String signature, Object... args) {
        try {
            Object result;
            switch (signature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 244142972:
                    instance.super$wait();
                    result = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "com/velreren/report/sdk/core/log/DefaultLogCatListener$8"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable escapes with its real type. Returning
        // RuntimeException only permits throw rethrow$(...) in callers, and nothing is ever
        // returned.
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
