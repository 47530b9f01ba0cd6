/*
 * Callback pair through which a tracker upload reports success or failure, each given a runtime
 * code.
 */
package com.velreren.report.sdk.core.upload.tracker;

public interface ITrackerCallback {
    void onSuccess(String runtime_code);
    void onFail(String runtime_code);
}
