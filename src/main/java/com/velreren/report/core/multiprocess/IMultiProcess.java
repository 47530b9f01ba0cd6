/*
 * Service hooks through which a second process reaches the main process's log engine: create
 * first, then bind.
 */
package com.velreren.report.core.multiprocess;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface IMultiProcess {
    void onCreateMultiProcess(Context context);

    IBinder onBindMultiProcess(Intent intent);
}
