/*
 * Callbacks reporting success or failure of each log-engine step: init, start, stop and release.
 */
package com.velreren.report.core.log;

public interface ILogListener {
    void initSuccess();

    void initFail();

    void onStartRecordSuccess();

    void onStartRecordFail();

    void onStopRecordSuccess();

    void onStopRecordFail();

    void onReleaseSuccess();

    void onReleaseFail();
}
