package com.norlelor.smartwallpaper.environment.sunrisesunset;

/**
 * Exactly one of the two methods is called per request.
 */
public interface SunriseSunsetCallback {
    /**
     * Called when we have a sunrise and sunset time for user location. Or default times.
     * @param ssTime sunrise and sunset time
     */
    void onSunriseSunsetAvailable(SunriseSunsetTime ssTime);
    void onFailure(SunriseSunsetProvider.SunriseSunsetProviderFail fail);
}
