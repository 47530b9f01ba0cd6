package com.velreren.report.sdk.core.upload.tracker;

public class TrackerConfig {
    public static final long serialVersionUID = 0L;
    
    public static String URL_TRACKER_REPORT = "http://tracker.report.example/naja/log/collect_log";
    public static String URL_TRACKER_UPDATE = "http://tracker.report.example/naja/log/update_log";
    
    public TrackerConfig() {
        super();
    }

    /**
     * Any domain other than "com.velreren.video" switches both URLs to the partner host for the whole
     * process; a null domainName throws.
     */
    public static void config(String domainName) {
        // Calling with "com.velreren.video" leaves the current values as they are, so it does not
        // restore the defaults after a switch.
        if (!domainName.equals("com.velreren.video")) {
            URL_TRACKER_REPORT = "http://tracker.partner.example/naja/log/collect_log";
            URL_TRACKER_UPDATE = "http://tracker.partner.example/naja/log/update_log";
        }
    }
}
