/*
 * Progress of one feedback upload: start, refusal while another is pending, success with id and
 * server IP, or a failure code.
 */
package com.velreren.report.core.upload;

public interface IFeedbackResultListener {
    void beginsendLog();

    void lastsendNotComplete();

    void sendReportSuccess(String feedbackID, String ip);

    void sendReportFailed(String code);
}
