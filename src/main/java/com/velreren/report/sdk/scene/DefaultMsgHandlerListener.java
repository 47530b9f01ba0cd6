/*
 * Reacts to a message-handler callback by posting a Toast-showing runnable,
 * DefaultMsgHandlerListener$1, to the main thread. The constructor stores the Context,
 * executeNetdinose builds a main-looper Handler and posts the runnable, and the runnable later
 * reads the Context back through the static access$000 accessor. Each entry point checks the
 * Instant Run $change hook and hands the call to the patch when it is set.
 */
package com.velreren.report.sdk.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.msghandler.IMsgHandlerListener;

public class DefaultMsgHandlerListener
        implements IMsgHandlerListener
{
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Package-private and read by the runnable only through access$000. It holds whatever Context
     * the constructor received, with no null check.
     */
    Context mContext;

    /**
     * Static so the runnable, a separate class, can read mContext. A null listener throws
     * NullPointerException on the unhooked path.
     */
    public static Context access$000(DefaultMsgHandlerListener listener) {
        IncrementalChange change = $change;
        return change != null
                ? (Context) change._access$dispatch("access$000.(Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener;)Landroid/content/Context;",
                listener) : listener.mContext;
    }

    public DefaultMsgHandlerListener(Context context) {
        init$0(context);
    }

    @Override
    public void executeNetdinose(String pushid) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("executeNetdinose.(Ljava/lang/String;)V", this, pushid);
        } else {
            // A Toast needs a thread with a Looper, so posting to the main looper lets this method
            // be called from any thread. Each call creates a new Handler and runnable, and the
            // method returns before the toast appears.
            new Handler(Looper.getMainLooper()).post(new DefaultMsgHandlerListener$1(this));
        }
    }

    DefaultMsgHandlerListener(Object[] os, InstantReloadException e) {
        init$1(os, e);
    }

    /**
     * Lets the hook reach the inherited Object methods by matching s.hashCode() against fixed
     * cases. An unmatched string throws InstantReloadException naming the string, its hash and
     * this class.
     */
    public static Object access$super(DefaultMsgHandlerListener listener, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = listener.super$toString();
                    break;
                case -1554832987:
                    listener.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    listener.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 244142972:
                    listener.super$wait();
                    o = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = listener.super$equals(os[0]);
                        // The primitive boolean is boxed to fit the Object result.
                        o = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o = listener.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/scene/DefaultMsgHandlerListener"));
            }
            return o;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * On the hooked path, the context goes to init$args, whose result carries the init$body
     * arguments in slot 0 and a selector in slot 1. This instance is placed in that inner array
     * before init$body runs. On the unhooked path, only the context is stored.
     */
    private void init$0(Context context) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener;Landroid/content/Context;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, context, new Object[0]);
            Object[] os1 = (Object[]) os[0];
            init$1(os, null);
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/scene/DefaultMsgHandlerListener;Landroid/content/Context;[Ljava/lang/Object;)V",
                    os1);
        } else {
            mContext = context;
        }
    }

    /**
     * The case that rebuilds through init$0 needs a Context at os[2]. Any other type fails the
     * cast with ClassCastException, which the catch rethrows unchanged.
     */
    private void init$1(Object[] os, InstantReloadException e) {
        try {
            String s = (String) os[1];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case -7952515:
                    init$0((Context) os[2]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/scene/DefaultMsgHandlerListener"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument unchanged and never returns. The RuntimeException return type lets
     * callers use it in a throw statement.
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
