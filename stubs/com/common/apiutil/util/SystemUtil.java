// Stand-in for com.common.apiutil.util.SystemUtil of the absent Telpo device SDK.
package com.common.apiutil.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemProperties;

public class SystemUtil {
    private static final String SERVICE_PACKAGE = "com.common.service";

    /** Nothing limits reflection into hidden APIs on this host, so there is nothing to lift. */
    public static void releaseReflectionLimit() {
    }

    /** Whether the vendor's service APK, which the readers reach by reflection, is installed. */
    public static boolean isInstallServiceApk() {
        Application app = ActivityThread.currentApplication();
        if (app == null) return false;
        try {
            app.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }
}
