/*
 * Holds the tracker report and update URLs in mutable static fields. config switches both to the
 * alternate host only on an exact domain match, and other names never switch them back.
 */
package com.velreren.report.sdk.upload.config;

public class TrackerConfig {

	protected static String URL_TRACKER_REPORT = "http://tracker.sns.mainsite.example/naja/log/collect_log";
	protected static String URL_TRACKER_UPDATE = "http://tracker.sns.mainsite.example/naja/log/update_log";

	public static void config(String domainName) {
		if (domainName.equals("partner.example")) {
			URL_TRACKER_REPORT = "http://tracker.partner.example/naja/log/collect_log";
			URL_TRACKER_UPDATE = "http://tracker.partner.example/naja/log/update_log";
		}
	}

}
