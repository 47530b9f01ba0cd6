/*
 * Receives a log upload's result: server id or failure code.
 */
package com.velreren.report.sdk.core.upload.feedback;

public interface IFeedbackCallback {

    void onSuccess(String id);

    void onFail(String code);
}
