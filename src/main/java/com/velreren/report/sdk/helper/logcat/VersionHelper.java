/*
 * Returns the running platform's API level for version checks.
 */
package com.velreren.report.sdk.helper.logcat;

import android.os.Build;

public class VersionHelper {

    /**
     * The platform's API level.
     */
    public static int getVersionSdkIntCompat() {
        return Build.VERSION.SDK_INT;
    }
}
