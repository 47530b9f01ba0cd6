/*
 * Implements IUploadCore by handing each upload request to the sender returned by
 * LogRecordSender.getInstance(). init records the domain name in FeedbackConfig and TrackerConfig,
 * initialises the sender with the context, then keeps the context. sendFeedback, sendTracker and
 * resetValue pass their arguments to the matching sender methods. Each public method first checks
 * the Instant Run $change hook and, when it is set, sends the call to the patch instead of running
 * its body.
 */
package com.velreren.report.sdk.core.upload;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.core.upload.IFeedbackResultListener;
import com.velreren.report.core.upload.IUploadCore;
import com.velreren.report.core.upload.config.UploadExtraInfo;
import com.velreren.report.core.upload.config.UploadOption;
import com.velreren.report.core.upload.feedback.Feedback;
import com.velreren.report.core.upload.tracker.Tracker;
import com.velreren.report.sdk.core.upload.feedback.FeedbackConfig;
import com.velreren.report.sdk.core.upload.tracker.TrackerConfig;

import java.io.File;

public class UploadCore
        implements IUploadCore
{
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Assigned only in init, so it stays null on a new instance until init is called.
     */
    private Context mContext;

    public UploadCore() {
        init$0();
    }

    @Override
    public void init(Context context, String domainName) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("init.(Landroid/content/Context;Ljava/lang/String;)V", this, context, domainName);
        } else {
            // Both configs receive the same domainName, and both are set before the sender is
            // initialised with the context.
            FeedbackConfig.config(domainName);
            TrackerConfig.config(domainName);
            LogRecordSender.getInstance().init(context);
            this.mContext = context;
        }
    }

    /**
     * Returns nothing itself; the listener goes to the sender unchanged along with the other three
     * arguments.
     */
    @Override
    public void sendFeedback(UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, Feedback feedback,
            IFeedbackResultListener iFeedbackResultListener) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("sendFeedback.(Lcom/velreren/report/core/upload/config/UploadExtraInfo;Lcom/velreren/report/core/upload/config/UploadOption;Lcom/velreren/report/core/upload/feedback/Feedback;Lcom/velreren/report/core/upload/IFeedbackResultListener;)V",
                    this, uploadExtraInfo, uploadOption, feedback, iFeedbackResultListener);
        } else {
            LogRecordSender.getInstance().sendFeedback(uploadExtraInfo, uploadOption, feedback, iFeedbackResultListener);
        }
    }

    /**
     * The file and the other arguments are passed through as given, with no null or existence
     * check here.
     */
    @Override
    public void sendTracker(UploadExtraInfo uploadExtraInfo, UploadOption uploadOption, Tracker tracker, File file) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("sendTracker.(Lcom/velreren/report/core/upload/config/UploadExtraInfo;Lcom/velreren/report/core/upload/config/UploadOption;Lcom/velreren/report/core/upload/tracker/Tracker;Ljava/io/File;)V",
                    this, uploadExtraInfo, uploadOption, tracker, file);
        } else {
            LogRecordSender.getInstance().sendTracker(uploadExtraInfo, uploadOption, tracker, file);
        }
    }

    public void resetValue() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("resetValue.()V", this);
        } else {
            LogRecordSender.getInstance().resetSenderValue();
        }
    }

    /**
     * Used by the hook to build an instance without the public constructor body; it only forwards
     * the array to init$1.
     */
    UploadCore(Object[] os, InstantReloadException e) {
        init$1(os, e);
    }

    /**
     * Gives the hook access to the inherited Object methods, matching s.hashCode() against fixed
     * cases that each call one super$ helper. An unmatched string throws InstantReloadException.
     */
    public static Object access$super(UploadCore core, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = core.super$toString();
                    break;
                case -1554832987:
                    core.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    core.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 244142972:
                    core.super$wait();
                    o = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = core.super$equals(os[0]);
                        // super$equals returns a primitive, so it is boxed to fit the Object
                        // result.
                        o = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o = core.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/UploadCore"));
            }
            return o;
        } catch (Throwable undeclared$) {
            // Lets checked exceptions such as InterruptedException or CloneNotSupportedException
            // leave unchanged even though the method declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * When a hook is set, init$args supplies an array whose first element is itself an argument
     * array and whose second is a selector for init$1. The new instance is stored in that inner
     * array's first slot before init$body runs. Without a hook the constructor assigns nothing.
     */
    private void init$0() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/upload/UploadCore;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, new Object[0]);
            Object[] os1 = (Object[]) os[0];
            init$1(os, null);
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/upload/UploadCore;[Ljava/lang/Object;)V", os1);
        }
    }

    /**
     * Any selector other than the two handled ones throws InstantReloadException naming the
     * string, its hash and this class.
     */
    private void init$1(Object[] os, InstantReloadException e) {
        try {
            String s = (String) os[1];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case -1602150372:
                    init$0();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/UploadCore"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument unchanged through an unchecked cast to T and never returns. The
     * RuntimeException return type exists only so callers can write throw rethrow$(...).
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
