/*
 * Holds three strings, a code, an info text and an IP, as a mutable bean with a getter and setter
 * for each. Every accessor reads the Instant Run $change hook once and, when a patch is loaded,
 * passes the call to it by signature string instead of touching the fields. The other members
 * serve the hook: init$0 and init$1 route construction, and access$super lets the hook reach the
 * Object methods this class inherits.
 */
package com.velreren.report.sdk.core.upload;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * 后台返回的数据内容实体类
 */
public class ResponseEntity {
    // Instant Run hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    private String mCode;
    private String mInfo;
    private String mIp;

    public ResponseEntity() {
        init$0();
    }

    public String getCode() {
        // Reading the volatile hook into a local once means the null test and the dispatch use the
        // same value, even if another thread swaps the hook mid-call.
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("getCode.()Ljava/lang/String;", this) : mCode;
    }

    public void setCode(String mCode) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("setCode.(Ljava/lang/String;)V", this, mCode);
        } else {
            this.mCode = mCode;
        }
    }

    public String getInfo() {
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("getInfo.()Ljava/lang/String;", this) : mInfo;
    }

    public void setInfo(String mReason) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("setInfo.(Ljava/lang/String;)V", this, mReason);
        } else {
            mInfo = mReason;
        }
    }

    public void setIp(String mIp) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("setIp.(Ljava/lang/String;)V", this, mIp);
        } else {
            this.mIp = mIp;
        }
    }

    public String getIp() {
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("getIp.()Ljava/lang/String;", this) : mIp;
    }

    /**
     * Lets the hook create an instance without running the public constructor body; it only hands
     * the array on to init$1.
     */
    ResponseEntity(Object[] os, InstantReloadException e) {
        init$1(os, e);
    }

    /**
     * Gives a patch access to the inherited Object versions of methods. The switch keys on
     * s.hashCode(), and each known case runs one super$ helper, with void ones yielding null. An
     * unmatched string throws InstantReloadException naming the string, its hash and this class.
     */
    public static Object access$super(ResponseEntity entity, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = entity.super$toString();
                    break;
                case -1554832987:
                    entity.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    // The timeout arrives boxed, and reading it through Number accepts any numeric
                    // box, so an Integer 500 becomes 500L.
                    entity.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 244142972:
                    entity.super$wait();
                    o = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = entity.super$equals(os[0]);
                        o = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    o = entity.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/ResponseEntity"));
            }
            return o;
        } catch (Throwable undeclared$) {
            // Every failure leaves unchanged, checked or not, including the InstantReloadException
            // from the default branch.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * When a hook is set, init$args returns an array whose slot 0 is the argument array for
     * init$body and whose slot 1 is a selector for init$1. This instance goes into slot 0 of that
     * inner array after init$1 runs and before init$body is dispatched, so the body works on the
     * object being built.
     */
    private void init$0() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/upload/ResponseEntity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    null, new Object[0]);
            Object[] os1 = (Object[]) os[0];
            init$1(os, null);
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/upload/ResponseEntity;[Ljava/lang/Object;)V",
                    os1);
        } else {
            // Without a hook, mInfo and mIp start as empty strings while mCode keeps its default
            // null, so getCode returns null until setCode is called.
            mInfo = "";
            mIp = "";
        }
    }

    /**
     * One handled selector does nothing and the other reruns init$0. Any other string throws
     * InstantReloadException, which the catch passes on as is.
     */
    private void init$1(Object[] os, InstantReloadException e) {
        try {
            String s = (String) os[1];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case -445263392:
                    init$0();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/ResponseEntity"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to the type variable T is unchecked and erased, so any Throwable is thrown as is
     * without a throws clause. The method never returns normally; its RuntimeException return type
     * only lets callers write throw rethrow$(...).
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
