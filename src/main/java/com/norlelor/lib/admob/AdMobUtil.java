/*
 * Returns the phone's device identifier from TelephonyManager, for registering the current device
 * as an ad test device; callers need READ_PHONE_STATE.
 */
package com.norlelor.lib.admob;

import android.content.Context;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

public class AdMobUtil {

    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getTestDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
