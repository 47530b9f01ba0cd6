/*
 * Receives the upload outcome: the server id, or a failure code or raw reply.
 */
package com.velreren.report.sdk.upload.feedback;

public interface IFeedbackCallback {
	public void onSuccess(String id);
	public void onFail(String code);
}
