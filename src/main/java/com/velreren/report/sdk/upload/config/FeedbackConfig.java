/*
 * Keeps the feedback and CDN base URLs in mutable static fields that start on one domain set.
 * config switches all four URLs to the alternate set.
 */
package com.velreren.report.sdk.upload.config;

public class FeedbackConfig {

	protected static String URL_FEEDBACK_P = "http://feedback.mainsite.example/f/b/p.html";
	protected static String URL_FEEDBACK_S = "http://feedback.mainsite.example/f/b/s.html";
	protected static String URL_FEEDBACK_U = "http://feedback.mainsite.example/f/b/u.html";
	protected static String VRS_CDN_SERVER = "http://data.video.mainsite.example/";

	/**
	 * Matching is exact and case-sensitive, and a null name throws NullPointerException. Any other
	 * name changes nothing, so once the URLs are switched they stay switched.
	 */
	public static void config(String domainName) {
		if (domainName.equals("partner.example")) {
			URL_FEEDBACK_P = "http://feedback.partner.example/f/b/p.html";
			URL_FEEDBACK_S = "http://feedback.partner.example/f/b/s.html";
			URL_FEEDBACK_U = "http://feedback.partner.example/f/b/u.html";
			VRS_CDN_SERVER = "http://data.video.partner.example/";
		}
	}

}
