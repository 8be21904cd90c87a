/*
 * Callback that receives sunrise and sunset times, either computed or fallback, together with an
 * optional failure cause.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

import com.norlelor.smartwallpaper.debug.FailCause;

public interface OnSunriseSunsetDataFoundListener {

    public void onDataReceived(SunriseSunsetTime sunriseSunsetTime, FailCause fail);
}
