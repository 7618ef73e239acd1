/*
 * Turns the device's battery state into a readable health label. getBatteryHealth reads the health
 * code and cycle count from the current battery-changed broadcast. getHealthString maps each
 * health code to text. A good reading is passed on to getHealthFromCycleCount, which grades it by
 * cycle count against thresholds taken from a system property.
 */
package com.common.apiutil.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.apiutil.util.SystemUtil;

public class BatteryUtils {
    private static final String TAG = "BatteryUtils";
    public static String getBatteryHealth(Context c) {
        // Passing a null receiver returns the current sticky battery-changed intent without
        // registering anything, and both extras are read from it.
        Intent batteryStatus = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        // A missing cycle count reads as -1, which is below any threshold and so grades as Good.
        int count = batteryStatus.getIntExtra("android.os.extra.CYCLE_COUNT", -1);

        String strHealth = getHealthString(health, count);
        return strHealth;
    }

    /**
     * HEALTH_DEAD = 4;
     * HEALTH_COLD = 7;
     * HEALTH_UNKNOWN = 1;
     * HEALTH_UNSPECIFIED_FAILURE = 6;
     * HEALTH_OVER_VOLTAGE = 5;
     * HEALTH_OVERHEAT = 3;
     * HEALTH_GOOD = 2;
     */
    private static String getHealthString(int health, int count) {
        // Health codes without a case, including unknown, keep this default.
        String mHealth = "UnKnown";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                mHealth = getHealthFromCycleCount(count);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                mHealth = "OverHeat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                mHealth = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                mHealth = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                mHealth = "Unspecified Failure";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                mHealth = "Cold";
                break;
            default:
                break;
        }
        return mHealth;
    }

    /**
     * battery health by cycle conut.
     */
    private static String getHealthFromCycleCount(int count) {
        Log.d(TAG, "getHealthFromCycleCount count=" + count);
        // When this property is empty, the cycle count is ignored and Good is returned.
        String levels = SystemUtil.getProperty("persist.battery.health.level", "");
        String health = "Good";//Good,Fair,Poor
        if (!TextUtils.isEmpty(levels)) {
            String[] tmp = levels.split(",");
            int fair = 300;
            int poor = 1000;
            // Only a value with exactly two comma-separated parts replaces the 300 and 1000
            // defaults. For example, "200,800" with a count of 500 gives Fair, and a count of 800
            // gives Poor.
            if (tmp.length == 2) {
                fair = Integer.parseInt(tmp[0]);
                poor = Integer.parseInt(tmp[1]);
            }

            if (count < fair) {
                health = "Good";
            } else if (count >= fair && count < poor) {
                health = "Fair";
            } else {
                health = "Poor";
            }
        }

        return health;
    }
}
