/*
 * Keeps three feedback page URLs and one CDN base URL in public static fields; the static
 * initializer fills them with one set of hosts, and config(packageName) replaces all four with a
 * second set for any package but one. Reads made before config runs see the initial values. config
 * and the constructor first check the static $change hook and hand the call to it when it is set,
 * in which case the fields are left unchanged. access$super, init$1, rethrow$ and the super$
 * helpers serve that hook path.
 */
package com.velreren.report.sdk.core.upload.feedback;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class FeedbackConfig {
     public static transient volatile IncrementalChange $change;
     public static final long serialVersionUID = 0L;
     /**
      * These four statics are shared across the process and hold the initializer values until
      * config overwrites them.
      */
     public static String URL_FEEDBACK_P;
     public static String URL_FEEDBACK_S;
     public static String URL_FEEDBACK_U;
     public static String VRS_CDN_SERVER;

     static {
         FeedbackConfig.URL_FEEDBACK_P = "http://reports.alpha.example/f/b/p.html";
         FeedbackConfig.URL_FEEDBACK_S = "http://reports.alpha.example/f/b/s.html";
         FeedbackConfig.URL_FEEDBACK_U = "http://reports.alpha.example/f/b/u.html";
         FeedbackConfig.VRS_CDN_SERVER = "http://cdn.alpha.example/";
     }

    /**
     * No instance state exists, so construction only matters when the hook takes it over.
     */
    public FeedbackConfig() {
        init$0();
    }

    // Any package other than the main app switches to the alternate endpoints
    public static void config(String packageName) {
        // config is static, so the dispatch array carries packageName alone, with no receiver.
        if($change != null) {
            $change._access$dispatch("config.(Ljava/lang/String;)V", new Object[]{packageName});
        } else {
            // packageName must be non-null, since equals on null throws NullPointerException; the
            // one matching package keeps the current values, and every other package writes the
            // same second set, so repeated calls give the same result.
            if(!packageName.equals("com.velreren.video")) {
               FeedbackConfig.URL_FEEDBACK_P = "http://reports.beta.example/f/b/p.html";
               FeedbackConfig.URL_FEEDBACK_S = "http://reports.beta.example/f/b/s.html";
               FeedbackConfig.URL_FEEDBACK_U = "http://reports.beta.example/f/b/u.html";
               FeedbackConfig.VRS_CDN_SERVER = "http://cdn.beta.example/";
            }

        }
    }

    /**
     * Called from the hook path; init$1 decides from os[1] whether to rerun init$0.
     */
    FeedbackConfig(Object[] os, InstantReloadException e) {
        init$1(os, e);
    }

    /**
     * Routes s by its hashCode to the matching super$ helper, boxing the boolean from equals,
     * returning null for void calls and throwing InstantReloadException with this class name when
     * no hash matches.
     */
    public static Object access$super(FeedbackConfig config, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = config.super$toString();
                    break;
                case -1554832987:
                    config.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    // Any Number in os[0] is narrowed with longValue() before wait.
                    config.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 244142972:
                    config.super$wait();
                    o = null;
                    break;
                case 1814730534: {
                    boolean equals = config.super$equals(os[0]);
                    o = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o = config.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/FeedbackConfig"));
            }
            return o;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The branch without a hook has nothing to set, because this class has no instance fields.
     */
    private void init$0() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/upload/feedback/FeedbackConfig;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, new Object[0]);
            Object[] os1 = (Object[]) os[0];
            init$1(os, null);
            // init$body receives os1, so this must be in slot 0 before that dispatch.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/upload/feedback/FeedbackConfig;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    /**
     * One recognised name does nothing, another reruns init$0; anything else throws, and e is not
     * read.
     */
    private void init$1(Object[] os, InstantReloadException e) {
        try {
            String s = (String) os[1];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case 1453922051:
                    init$0();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/FeedbackConfig"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape without wrapping; the declared
     * RuntimeException is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers call the Object versions directly, so they reach inherited behaviour from
     * outside the class.
     */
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
