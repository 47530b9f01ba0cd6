/*
 * Holds six string values, each written by its own setter and read by its matching getter; the
 * fields start as null, so a getter returns null until its setter has run. Every accessor and the
 * constructor first read the static $change hook: when it is set, the call goes to its
 * _access$dispatch with a method-signature string, the receiver and the arguments, and the field
 * is neither read nor written; otherwise the plain field is used. access$super and the super$
 * helpers let the hook reach the inherited Object methods of an instance, and rethrow$ lets
 * checked exceptions escape unwrapped.
 */
package com.velreren.report.sdk.core.upload.feedback;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class EchoInfo {
	// Instant Run hook; when set, calls are routed to the swapped-in implementation
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * Each of these six fields is written only by its setter or cleared by init$0, and read only
	 * by its getter when no hook is set.
	 */
	private String mUserIp;

	private String mM;

	private String mTime;

	private String mVersion;

	private String mDispIp;

	private String mZIp;

	/**
	 * Construction goes through init$0 so that a set hook can take over field setup; without a
	 * hook all six fields end up null.
	 */
	public EchoInfo() {
		init$0();
	}

	public void setUserIp(String ip) {
		// The volatile hook is read once into a local, so the null check and the dispatch use the
		// same value even if another thread changes $change between them.
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setUserIp.(Ljava/lang/String;)V", new Object[] { this, ip });
			return;
		}

		// No check is made, so null or any string is stored as given.
		mUserIp = ip;
	}

	public String getUserIp() {
		IncrementalChange localIncrementalChange = $change;
		// With a hook, the dispatch result is cast to String, so a non-String result throws
		// ClassCastException here.
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getUserIp.()Ljava/lang/String;", new Object[] { this })
				: mUserIp;
	}

	public void setM(String M) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setM.(Ljava/lang/String;)V", new Object[] { this, M });
			return;
		}

		mM = M;
	}

	public String getM() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getM.()Ljava/lang/String;", new Object[] { this })
				: mM;
	}

	public void setTime(String t) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setTime.(Ljava/lang/String;)V", new Object[] { this, t });
			return;
		}

		mTime = t;
	}

	public String getTime() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getTime.()Ljava/lang/String;", new Object[] { this })
				: mTime;
	}

	public void setVersion(String v) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setVersion.(Ljava/lang/String;)V", new Object[] { this, v });
			return;
		}

		mVersion = v;
	}

	public String getVersion() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getVersion.()Ljava/lang/String;", new Object[] { this })
				: mVersion;
	}

	public void setDispIp(String ip) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setDispIp.(Ljava/lang/String;)V", new Object[] { this, ip });
			return;
		}

		mDispIp = ip;
	}

	public String getDispIp() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getDispIp.()Ljava/lang/String;", new Object[] { this })
				: mDispIp;
	}

	public void setZIp(String ip) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setZIp.(Ljava/lang/String;)V", new Object[] { this, ip });
			return;
		}

		mZIp = ip;
	}

	public String getZIp() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				?(String) localIncrementalChange._access$dispatch("getZIp.()Ljava/lang/String;", new Object[] { this })
				: mZIp;
	}

	/**
	 * Entry point used from the hook path: init$1 reads the name in os[1] and either leaves the
	 * object as is or reruns init$0; e is not read.
	 */
	EchoInfo(Object[] os, InstantReloadException e) {
		init$1(os, e);
	}

	/**
	 * Picks a super$ helper by the hashCode of s and reads any argument from os; void calls yield
	 * null, the boolean from equals is boxed, and a hash with no match throws
	 * InstantReloadException quoting s, its hash and this class.
	 */
	public static Object access$super(EchoInfo info, String s, Object... os) {
		try {
			Object o;
			switch (s.hashCode()) {
				case -2128160755:
					o = info.super$toString();
					break;
				case -1554832987:
					info.super$finalize();
					o = null;
					break;
				case -1021472056:
					// os[0] may be any Number and is narrowed with longValue(), so an Integer 500
					// arrives as 500L.
					info.super$wait(((Number) os[0]).longValue());
					o = null;
					break;
				case 244142972:
					info.super$wait();
					o = null;
					break;
				case 1814730534: {
					boolean equals = info.super$equals(os[0]);
					o = new Boolean(equals);
					break;
				}
				case 2025021518:
					o = info.super$clone();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/EchoInfo"));
			}
			return o;
		} catch (Throwable undeclared$) {
			// Checked exceptions from finalize, wait or clone leave through rethrow$ without being
			// wrapped.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * With a hook: fetch the argument array through the init$args dispatch, run init$1 on it, put
	 * this into slot 0 of its first element, then run init$body; without a hook: clear all six
	 * fields.
	 */
	private void init$0() {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			Object[] os = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/upload/feedback/EchoInfo;[Ljava/lang/Object;)Ljava/lang/Object;",
					null, new Object[0]);
			Object[] os1 = (Object[]) os[0];
			init$1(os, null);
			// init$body receives os1 as its argument array, so slot 0 has to hold this before that
			// call.
			os1[0] = this;
			localIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/upload/feedback/EchoInfo;[Ljava/lang/Object;)V",
					os1);
		} else {
			mUserIp = null;
			mM = null;
			mTime = null;
			mVersion = null;
			mDispIp = null;
			mZIp = null;
		}
	}

	/**
	 * One hash value accepts the name and does nothing, another reruns init$0, and any other name
	 * throws InstantReloadException.
	 */
	private void init$1(Object[] os, InstantReloadException e) {
		try {
			String s = (String) os[1];
			switch (s.hashCode()) {
				case -1968665286:
					break;
				case -445162993:
					init$0();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/EchoInfo"));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none;
	 * the RuntimeException return type is never produced and only lets callers write throw
	 * rethrow$(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Each super$ method calls the Object implementation directly, so code reached through the
	 * hook can still get the inherited behaviour.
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
