/*
 * Plugin entry point that offers log-recording features to a host through the AbsPluginProvider
 * base class. When $change is null, construction puts one LogRecordFeature in mFeature, and
 * onInitialize loads the native log library from the plugin's lib directory. The getters report a
 * fixed id, name and description, plus a version built from AppConfig values. Every public method
 * and loadSo first checks the static $change and, when it is set, hands the call to it instead of
 * running the local body. access$super, the private super* helpers and rethrow let that
 * replacement code reach base-class methods.
 */
package com.velreren.video.plugin;

import android.content.Context;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.velreren.report.sdk.AppConfig;
import com.velreren.report.sdk.LogRecordFeature;
import com.velreren.sdk.plugin.AbsPluginProvider;
import com.velreren.sdk.plugin.AppInfo;
import com.velreren.sdk.plugin.IFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginProvider extends AbsPluginProvider {
	public static transient volatile IncrementalChange $change = null;
	
	public static final long serialVersionUID = 0;
	private static final String TAG = "LogRecordPlugin";
	/**
	 * Filled only by initSelf's local branch. If $change is set at construction, the list stays
	 * empty and getFeatures returns nothing.
	 */
	private final List<IFeature> mFeature = new ArrayList();
	private static final String PLUGIN_ID = "logrecordplugin";
	private static final String PLUGIN_NAME = "logrecordname";
	/**
	 * Both are blank finals, assigned once by the static block at the end of the class.
	 */
	private static final String VERSION_NAME;
	private static final int PLUGIN_SVN_VERSION;
	public PluginProvider() {
		initSelf();
	}
	PluginProvider(Object[] initArgs, InstantReloadException instantReloadException) {
		initFromArgs(initArgs, instantReloadException);
	}
	private void initSelf() {
		final IncrementalChange change = $change;
		if(change != null) {
			Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/velreren/video/plugin/PluginProvider;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
			Object[] initArgs1 = (Object[]) initArgs[0];
			Object[] args2 = (Object[]) initArgs;
			initFromArgs(args2, null);
			initArgs1[0] = this;
			change._access$dispatch("init$body.(Lcom/velreren/video/plugin/PluginProvider;[Ljava/lang/Object;)V", initArgs1);
		} else {
			Log.d("LogRecordPlugin", "Welcome to LogRecord Plugin");
			// getContext() is called inside the constructor, so the feature receives whatever the
			// base class returns at that point, before onInitialize has run on this instance.
			mFeature.add(new LogRecordFeature(getContext(), this, 10));
		}
	}
	@Override
	public void onInitialize() {
		final IncrementalChange change = $change;
		if(change != null) {
			change._access$dispatch("onInitialize.()V", this);
		} else {
			// The base initialization runs before the library load, so base state is set up even
			// when loading fails below.
			super.onInitialize();
			Log.d("LogRecordPlugin", "onInitialize");
			// Load failure, an UnsatisfiedLinkError too, is logged and swallowed, so the plugin still
			// initializes; later native XLog calls would then fail with UnsatisfiedLinkError.
			try {
				loadSo();
				Log.d("LogRecordPlugin", "Load So Success");
			} catch(Throwable e) {
				e.printStackTrace();
				Log.d("LogRecordPlugin", "Load So Failed");
			}
		}
	}
	private void loadSo() throws Exception {
		final IncrementalChange change = $change;
		if(change != null) {
			change._access$dispatch("loadSo.()V", this);
		} else {
			// System.load needs an absolute file path, built here from getLibDir(). The literal
			// matches PluginContent.SO_CORE but does not reference it, so changing one leaves the
			// other as it was.
			System.load(getLibDir() + "/libxlog.so");
		}
	}
	public String getDescription() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getDescription.()Ljava/lang/String;", this);
		} else {
			return "LogRecord Plugin Test";
		}
	}
	public String getHeaderVersion() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getHeaderVersion.()Ljava/lang/String;", this);
		} else {
			return VERSION_NAME;
		}
	}
	public String getSvnVersion() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getSvnVersion.()Ljava/lang/String;", this);
		} else {
			// Concatenation with an empty string turns the int into its decimal text; for example,
			// 345 becomes "345".
			return "" + PLUGIN_SVN_VERSION;
		}
	}
	public List<IFeature> getFeatures(int type) {
		final IncrementalChange change = $change;
		if(change != null) {
			return (List<IFeature>) change._access$dispatch("getFeatures.(I)Ljava/util/List;", this, Integer.valueOf(type));
		} else {
			// Builds a new list on each call. For stored features of types 1, 2 and 1, a request
			// for type 1 returns the first and third in their stored order. No match gives an
			// empty list, never null.
			List features = new ArrayList();
			for(int i = 0; i < mFeature.size(); ++i) {
				if(mFeature.get(i).getType() == type) {
					features.add(mFeature.get(i));
				}
			}
			// The logged text has no space after "return" or "size", for example "getFeatures(1)
			// return[...], feature size3".
			Log.d("LogRecordPlugin", "getFeatures(" + type + ") return" + features + ", feature size" + mFeature.size());
			return features;
		}
	}
	public List<IFeature> getFeatures() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (List<IFeature>) change._access$dispatch("getFeatures.()Ljava/util/List;", this);
		} else {
			Log.d("LogRecordPlugin", "getFeatures()");
			// Returns the internal list itself, not a copy, so a caller that adds or removes
			// entries changes what both getFeatures overloads see afterwards.
			return mFeature;
		}
	}
	public String getId() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getId.()Ljava/lang/String;", this);
		} else {
			// The literal equals PLUGIN_ID, but the constant is not read here, so editing one does
			// not change the other; the same holds for getName and PLUGIN_NAME.
			return "logrecordplugin";
		}
	}
	public String getName() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
		} else {
			return "logrecordname";
		}
	}
	public String getVersionName() {
		final IncrementalChange change = $change;
		if(change != null) {
			return (String) change._access$dispatch("getVersionName.()Ljava/lang/String;", this);
		} else {
			// Joins the two getters with a dot. A header version of "1.2" and SVN number 345 give
			// "1.2.345". Going through the getters means a set $change can replace either part.
			StringBuilder builder = new StringBuilder();
			builder.append(getHeaderVersion());
			builder.append(".");
			builder.append(getSvnVersion());
			String versionName = builder.toString();
			Log.d("LogRecordPlugin", "getVersionName: " + versionName);
			return versionName;
		}
	}
	private void initFromArgs(Object[] initArgs, com.android.tools.fd.runtime.InstantReloadException instantReloadException) {
		try {
			String s = (String) initArgs[1];
			// initArgs[1] carries a selector string. One hash runs initSelf, another does nothing,
			// and any other value throws InstantReloadException, which rethrow passes on
			// unchanged.
			switch(s.hashCode()) {
				case -1912233574:
					initSelf();
					break;
				case 2138866831:
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/video/plugin/PluginProvider"));
			}
		} catch(Throwable initFailed) {
			throw rethrow(initFailed);
		}
	}
	// Lets hot-swapped code reach superclass methods, selected by the hash of their signature.
	public static Object access$super(PluginProvider provider, String s, Object... os) {
		try {
			Object result;
			// Arguments arrive boxed in os and are cast to each target's parameter types. For
			// example, the timed wait case reads os[0] as a Number and takes longValue, and the
			// initialize case casts four entries. A wrong type throws ClassCastException, which
			// rethrow passes on unchanged.
			switch(s.hashCode()) {
				case -2128160755:
					result = provider.superToString();
					break;
				case -1554832987:
					provider.superFinalize();
					result = null;
					break;
				case -1445023786:
					provider.superOnInitialize();
					result = null;
					break;
				case -1021472056:
					provider.superWait(((Number) os[0]).longValue());
					result = null;
					break;
				case -979029624:
					provider.superNotifyException((Throwable) os[0]);
					result = null;
					break;
				case -786696588:
					result = Boolean.valueOf(provider.superCanBeUpgrade());
					break;
				case -512593800:
					result = provider.superGetContext();
					break;
				case 176542704:
					result = provider.superGetAppInfo();
					break;
				case 212160782:
					provider.superRelease();
					result = null;
					break;
				case 244142972:
					provider.superWait();
					result = null;
					break;
				case 251735803:
					result = provider.superGetLibDir();
					break;
				case 678286032:
					provider.superSetOnExceptionListener((AbsPluginProvider.OnExceptionListener) os[0]);
					result = null;
					break;
				case 691263919:
					provider.superOnRelease();
					result = null;
					break;
				case 1347227762:
					provider.superInitialize((Context) os[0], (Context) os[1], (Map) os[2], (AppInfo) os[3]);
					result = null;
					break;
				case 1814730534:
					result = Boolean.valueOf(provider.superEquals(os[0]));
					break;
				case 1830501102:
					result = provider.superGetFeature(((Number) os[0]).intValue());
					break;
				case 1916218415:
					result = provider.superGetPluginFilePath();
					break;
				case 1978985648:
					result = provider.superGetHostContext();
					break;
				case 2025021518:
					result = provider.superClone();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/video/plugin/PluginProvider"));
			}
			return result;
		} catch(Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	/**
	 * The cast is unchecked and erased, so checked and unchecked Throwables alike reach the caller
	 * unwrapped. The RuntimeException return type only allows the throw rethrow(...) form.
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
	private void superOnInitialize() {
		super.onInitialize();
	}
	private void superWait(long timeout) throws InterruptedException {
		super.wait(timeout);
	}
	private void superNotifyException(Throwable throwable) {
		super.notifyException(throwable);
	}
	private boolean superCanBeUpgrade() {
		return super.canBeUpgrade();
	}
	private Context superGetContext() {
		return super.getContext();
	}
	private AppInfo superGetAppInfo() {
		return super.getAppInfo();
	}
	private void superRelease() {
		super.release();
	}
	private void superWait() throws InterruptedException {
		super.wait();
	}
	private String superGetLibDir() {
		return super.getLibDir();
	}
	private void superSetOnExceptionListener(AbsPluginProvider.OnExceptionListener listener) {
		super.setOnExceptionListener(listener);
	}
	private void superOnRelease() {
		super.onRelease();
	}
	private void superInitialize(Context context, Context hostContext, Map params, AppInfo appInfo) {
		super.initialize(context, hostContext, params, appInfo);
	}
	private boolean superEquals(Object other) {
		return super.equals(other);
	}
	private IFeature superGetFeature(int type) {
		return super.getFeature(type);
	}
	private String superGetPluginFilePath() {
		return super.getPluginFilePath();
	}
	private Context superGetHostContext() {
		return super.getHostContext();
	}
	private Object superClone() throws CloneNotSupportedException {
		return super.clone();
	}
	static {
		// Runs once when the class initializes, before any instance exists, so getHeaderVersion
		// and getSvnVersion always see these two values.
		VERSION_NAME = AppConfig.HEAD_VERSION_NAME;
		PLUGIN_SVN_VERSION = AppConfig.PLUGIN_SVN_VERSION;
	}
}
