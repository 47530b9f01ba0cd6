/*
 * Contract for the log engine: init first, then start or stop recording, add lines and read back
 * at most sizekb kilobytes.
 */
package com.velreren.report.core.log;

import android.content.Context;

public interface ILogCore {
    boolean init(Context context, boolean isMainProcess, ILogListener logListener, boolean isAddToLogcat);

    boolean startRecord();

    boolean stopRecord();

    String getLog(long sizekb);

    void addlog(String type, String tag, String log, Throwable throwable);
}
