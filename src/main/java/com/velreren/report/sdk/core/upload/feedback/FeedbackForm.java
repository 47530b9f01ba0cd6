/*
 * Gathers feedback details as string key/value pairs and turns them into a list of NameValuePair
 * objects, the name/value type used by Apache HttpClient for request parameters. Each setter
 * stores its value under a fixed key in a LinkedHashMap that init$0 creates, so the list follows
 * first-set order, and setting a key again replaces its value but keeps its place. getKeyValues
 * builds the list only after both the entry class and the feedback class have been set. Every
 * public method first checks the static $change hook and, when it is set, forwards the call and
 * leaves the map untouched.
 */
package com.velreren.report.sdk.core.upload.feedback;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackForm {
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * Created only in the branch of init$0 without a hook; when construction is handed to the hook
	 * this stays null, so the plain setters depend on init$0 having taken the branch without a
	 * hook.
	 */
	private Map<String, String> mKeyValues;
	/**
	 * These key names match the string literals the setters and getKeyValues use.
	 */
	private final String TICKET = "ticket";

	private final String ENTRY_CLASS = "entry_class";

	private final String FB_CLASS = "fb_class";

	private final String IP = "ip";

	private final String EMAIL = "email";

	private final String CONTENT = "content";

	private final String PHONE = "phone";

	private final String UPLEVEL_URL = "uplevel_url";

	private final String V_ID = "v_id";

	private final String V_TITLE = "v_title";

	private final String FLASH_SOUND = "flash_sound";

	private final String FLASH_VERSION = "flash_version";

	private final String RECORD = "record";

	private final String SPEED_TEST = "speed_test";

	private final String LOGIN_EMAIL = "login_email";

	private final String CITY = "city";

	private final String COUNTRY = "country";

	private final String ISP = "isp";

	private final String PROVINCE = "province";

	private final String INPUT_CITY = "input_city";

	private final String INPUT_COUNTRY = "input_country";

	private final String INPUT_ISP = "input_isp";

	private final String INPUT_PROVINCE = "input_province";

	private final String PLAYER_VERSION = "player_version";

	private final String CATEGORY_ID = "category_id";

	private final String FEEDBACKCONTENT = "feedbackContent";

	private final String IEVERSION = "ie_version";

	public FeedbackForm() {
		init$0();
	}

	private void init$0() {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			Object[] os = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/sdk/core/upload/feedback/FeedbackForm;[Ljava/lang/Object;)Ljava/lang/Object;",
					null, new Object[0]);
			Object[] os1 = (Object[]) os[0];
			init$1(os, null);
			os1[0] = this;
			localIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/sdk/core/upload/feedback/FeedbackForm;[Ljava/lang/Object;)V",
					os1);
			return;
		}

		// Insertion order is kept, so the pairs from getKeyValues come out in the order keys were
		// first set.
		mKeyValues = new LinkedHashMap<>();
	}

	public void setTicket(String ticket) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setTicket.(Ljava/lang/String;)V", new Object[] { this, ticket });
			return;
		}

		// A null ticket is stored as a null value, and the key still counts as present.
		mKeyValues.put("ticket", ticket);
	}

	public void setEmail(String email) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setEmail.(Ljava/lang/String;)V", new Object[] { this, email });
			return;
		}

		mKeyValues.put("email", email);
	}

	public void setContent(String content) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setContent.(Ljava/lang/String;)V", new Object[] { this, content });
			return;
		}

		mKeyValues.put("content", content);
	}

	public void setEntryClass(String entry) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setEntryClass.(Ljava/lang/String;)V", new Object[] { this, entry });
			return;
		}

		// Even a null value here makes the key present, which satisfies one of the two keys
		// getKeyValues requires.
		mKeyValues.put("entry_class", entry);
	}

	public void setPhone(String phone) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setPhone.(Ljava/lang/String;)V", new Object[] { this, phone });
			return;
		}

		mKeyValues.put("phone", phone);
	}

	public void setFbClass(String fb) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setFbClass.(Ljava/lang/String;)V", new Object[] { this, fb });
			return;
		}

		// Like entry_class, this key only has to be present, with any value including null, for
		// getKeyValues to return a list.
		mKeyValues.put("fb_class", fb);
	}

	public void setUplevelUrl(String url) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setUplevelUrl.(Ljava/lang/String;)V", new Object[] { this, url });
			return;
		}

		mKeyValues.put("uplevel_url", url);
	}

	public void setVId(String vid) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setVId.(Ljava/lang/String;)V", new Object[] { this, vid });
			return;
		}

		mKeyValues.put("v_id", vid);
	}

	public void setVTitle(String title) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setVTitle.(Ljava/lang/String;)V", new Object[] { this, title });
			return;
		}

		mKeyValues.put("v_title", title);
	}

	public void setFlashSound(String flashSound) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setFlashSound.(Ljava/lang/String;)V", new Object[] { this, flashSound });
			return;
		}

		mKeyValues.put("flash_sound", flashSound);
	}

	public void setFlashVersion(String flashVersion) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setFlashVersion.(Ljava/lang/String;)V", new Object[] { this, flashVersion });
			return;
		}

		mKeyValues.put("flash_version", flashVersion);
	}

	public void setRecord(String record) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setRecord.(Ljava/lang/String;)V", new Object[] { this, record });
			return;
		}

		mKeyValues.put("record", record);
	}

	public void setIP(String ip) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setIP.(Ljava/lang/String;)V", new Object[] { this, ip });
			return;
		}
		// Replaces any earlier ip value while keeping its original position in the map.
		mKeyValues.put("ip", ip);
	}

	/**
	 * Returns null both when no ip was set and when null was stored.
	 */
	public String getIP() {
		IncrementalChange localIncrementalChange = $change;
		return localIncrementalChange != null
				? (String)localIncrementalChange._access$dispatch("getIP.()Ljava/lang/String;", new Object[] { this })
						: mKeyValues.get("ip");
	}

	/**
	 * Both strings are combined into the one speed_test entry rather than stored separately.
	 */
	public void setSpeedTest(String dispip, String speedTest) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setSpeedTest.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, dispip, speedTest });
			return;
		}
		// Joins the two parts with a newline, e.g. dispip "A" and speedTest "B" store "A\nB"; a
		// null part becomes the text "null", as in "null\nB".
		speedTest = dispip + "\n" + speedTest;
		mKeyValues.put("speed_test", speedTest);
	}

	public void setLoginEmail(String email) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setLoginEmail.(Ljava/lang/String;)V", new Object[] { this, email });
			return;
		}

		mKeyValues.put("login_email", email);
	}

	public void setCity(String city) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setCity.(Ljava/lang/String;)V", new Object[] { this, city });
			return;
		}

		mKeyValues.put("city", city);
	}

	public void setCountry(String country) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setCountry.(Ljava/lang/String;)V", new Object[] { this, country });
			return;
		}

		mKeyValues.put("country", country);
	}

	public void setIsp(String isp) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setIsp.(Ljava/lang/String;)V", new Object[] { this, isp });
			return;
		}

		mKeyValues.put("isp", isp);
	}

	public void setProvince(String province) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setProvince.(Ljava/lang/String;)V", new Object[] { this, province });
			return;
		}

		mKeyValues.put("province", province);
	}

	public void setInputCity(String inputCity) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setInputCity.(Ljava/lang/String;)V", new Object[] { this, inputCity });
			return;
		}

		mKeyValues.put("input_city", inputCity);
	}

	public void setInputCountry(String inputCountry) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setInputCountry.(Ljava/lang/String;)V", new Object[] { this, inputCountry });
			return;
		}

		mKeyValues.put("input_country", inputCountry);
	}

	public void setInputIsp(String isp) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setInputIsp.(Ljava/lang/String;)V", new Object[] { this, isp });
			return;
		}

		mKeyValues.put("input_isp", isp);
	}

	public void setInputProvince(String province) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setInputProvince.(Ljava/lang/String;)V", new Object[] { this, province });
			return;
		}

		mKeyValues.put("input_province", province);
	}

	public void setPlayerVersion(String version) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setPlayerVersion.(Ljava/lang/String;)V", new Object[] { this, version });
			return;
		}

		mKeyValues.put("player_version", version);
	}

	public void setCategoryId(String id) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setCategoryId.(Ljava/lang/String;)V", new Object[] { this, id });
			return;
		}

		mKeyValues.put("category_id", id);
	}

	public void setFeedbackContent(String content) {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setFeedbackContent.(Ljava/lang/String;)V", new Object[] { this, content });
			return;
		}

		mKeyValues.put("feedbackContent", content);
	}

	/**
	 * Takes no argument and describes the running device rather than user input.
	 */
	public void setRomVersion() {
		IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange._access$dispatch("setRomVersion.()V", new Object[] { this });
			return;
		}
		// Joins the build fingerprint, hardware name, model and primary CPU ABI with single
		// spaces.
		String msg_rom = 
				android.os.Build.FINGERPRINT + " " +
						android.os.Build.HARDWARE + " " + 
						android.os.Build.MODEL + " " + 
						android.os.Build.CPU_ABI;

		// The device description is stored under the ie_version key.
		mKeyValues.put("ie_version", msg_rom);
	}

	// Returns null unless both entry_class and fb_class have been set
	public List<NameValuePair> getKeyValues() {
		IncrementalChange localIncrementalChange = $change;
		List list;
		// With a hook, its result is cast unchecked to List and returned without any check of the
		// two class keys.
		if (localIncrementalChange != null) {
			list = (List<NameValuePair>)localIncrementalChange._access$dispatch("getKeyValues.()Ljava/util/List;", new Object[] { this });
		} else {
			List<NameValuePair> pairs = null;
			// Callers must handle null rather than an empty list, since the list is created only
			// when both class keys are present.
			if ((!mKeyValues.isEmpty())
					&& (mKeyValues.containsKey("entry_class"))
					&& (mKeyValues.containsKey("fb_class"))) {
				pairs = new ArrayList<NameValuePair>();
				// Each map entry becomes one BasicNameValuePair with its value passed through
				// unchanged, including null; e.g. entry_class A, fb_class B and content C set in
				// that order give three pairs in that same order.
				Iterator<Map.Entry<String, String>> iterator = mKeyValues.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> pairEntry = iterator.next();
					String key = pairEntry.getKey();
					String value = pairEntry.getValue();
					BasicNameValuePair basicNameValuePair = new BasicNameValuePair(key, value);
					pairs.add(basicNameValuePair);
				}
			}

			list = pairs;
		}
		return list;
	}

	/**
	 * Called from the hook path, where init$1 decides from os[1] whether to build the map through
	 * init$0.
	 */
	FeedbackForm(Object[] os, InstantReloadException e) {
		init$1(os, e);
	}

	/**
	 * One recognised name leaves the object as is, so mKeyValues stays null; another reruns
	 * init$0; any other name throws and e is not read.
	 */
	private void init$1(Object[] os, InstantReloadException e) {
		try {
			String s = (String) os[1];
			switch (s.hashCode()) {
				case -1968665286:
					break;
				case -523512315:
					init$0();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/FeedbackForm"));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Selects a super$ helper by the hashCode of s, boxing the boolean from equals, returning null
	 * for void calls and throwing InstantReloadException with this class name when no hash
	 * matches.
	 */
	public static Object access$super(FeedbackForm form, String s, Object... os) {
		try {
			Object o;
			switch (s.hashCode()) {
				case -2128160755:
					o = form.super$toString();
					break;
				case -1554832987:
					form.super$finalize();
					o = null;
					break;
				case -1021472056:
					// Any Number in os[0] is narrowed with longValue() before wait.
					form.super$wait(((Number) os[0]).longValue());
					o = null;
					break;
				case 244142972:
					form.super$wait();
					o = null;
					break;
				case 1814730534: {
					boolean equals = form.super$equals(os[0]);
					o = new Boolean(equals);
					break;
				}
				case 2025021518:
					o = form.super$clone();
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/velreren/report/sdk/core/upload/feedback/FeedbackForm"));
			}
			return o;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * The unchecked cast lets checked exceptions from the super$ helpers escape unwrapped; the
	 * RuntimeException return type only permits throw rethrow$(...) at call sites.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * These helpers call the Object implementations directly so that hook code can reach inherited
	 * behaviour.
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
