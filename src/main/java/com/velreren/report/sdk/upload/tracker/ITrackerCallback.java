/*
 * Callback for an upload result: onSuccess receives the returned id, and onFail receives a failure
 * code or text.
 */
package com.velreren.report.sdk.upload.tracker;

public interface ITrackerCallback {
	
	public void onSuccess(String id);
	
	public void onFail(String error);
}
