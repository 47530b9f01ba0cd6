package com.velreren.report.core.upload.tracker;

/**
 * The _bizType and log_type values a tracker report is filed under.
 */
public class TrackerType {
    /**
     * TestActivity files its tracker with these two as biztype and trackerType.
     */
    public static final String _BIZTYPE_AUTO = "logrecord_auto";
    public static final String LOGRECORD_REPORT_AUTO = "logrecord_report_auto";
}
