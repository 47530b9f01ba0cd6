/*
 * Holds the library file name constant SO_CORE and otherwise carries only hot-swap plumbing. While
 * the static $change is null, the public constructor does nothing more. When $change is set,
 * construction first asks it for init arguments and runs initFromArgs on them. It then hands the
 * new object to the change's init body. access$super and the private super* helpers let swapped-in
 * code call Object's methods on an instance, and rethrow passes any Throwable through unchanged.
 */
package com.velreren.video.plugin;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class PluginContent {
	/**
	 * When non-null, construction is routed through this object. It is volatile, so a value
	 * published by one thread is seen by threads constructing instances later.
	 */
	public static transient volatile IncrementalChange $change = null;
	
	public static final String SO_CORE = "/libxlog.so";
	public static final long serialVersionUID = 0;

	public PluginContent() {
		initSelf();
	}

	PluginContent(Object[] initArgs, InstantReloadException instantReloadException) {
		initFromArgs(initArgs, instantReloadException);
	}

	// Lets hot-swapped code reach superclass methods, selected by the hash of their signature.
	public static Object access$super(PluginContent content, String s, Object... os) {
		try {
			Object result;
			// An unmatched hash throws InstantReloadException naming s and its hash. That
			// exception, and any exception from a super call, leaves through rethrow without
			// wrapping.
			switch(s.hashCode()) {
				case -2128160755:
					result = content.superToString();
					break;
				case -1554832987:
					content.superFinalize();
					result = null;
					break;
				case -1021472056:
					content.superWait(((Number) os[0]).longValue());
					result = null;
					break;
				case 244142972:
					content.superWait();
					result = null;
					break;
				case 1814730534:
					result = Boolean.valueOf(content.superEquals(os[0]));
					break;
				case 2025021518:
					result = content.superClone();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/video/plugin/PluginContent"));
			}
			return result;
		} catch(Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private void initSelf() {
		final IncrementalChange change = $change;
		if(change != null) {
			Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/video/plugin/PluginContent;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
			Object[] initArgs0 = (Object[]) initArgs[0];
			Object[] args1 = (Object[]) initArgs;
			initFromArgs(args1, null);
			initArgs0[0] = this;
			change._access$dispatch("init$body.(Lcom/velreren/video/plugin/PluginContent;[Ljava/lang/Object;)V", initArgs0);
		} else {
		}
	}
	private void initFromArgs(Object[] initArgs, com.android.tools.fd.runtime.InstantReloadException instantReloadException) {
		try {
			// initArgs[1] holds a selector string. One hash case does nothing, the other runs
			// initSelf, and any other value fails with InstantReloadException.
			String s = (String) initArgs[1];
			switch(s.hashCode()) {
				case -1968665286:
					break;
				case -1685397346:
					this.initSelf();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/video/plugin/PluginContent"));
			}
		} catch(Throwable initFailed) {
			throw rethrow(initFailed);
		}
	}
	/**
	 * The cast to T is unchecked and erased, so the original Throwable, checked or not, propagates
	 * as is. The RuntimeException return type only lets callers write throw rethrow(...), and the
	 * method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}

	private String superToString() {
		return super.toString();
	}

	private void superFinalize() throws Throwable {
		super.finalize();
	}

	private void superWait(long timeout) throws InterruptedException {
		super.wait(timeout);
	}

	private void superWait() throws InterruptedException {
		super.wait();
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}

	private Object superClone() throws CloneNotSupportedException {
		return super.clone();
	}
}
