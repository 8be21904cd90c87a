/*
 * Callback that ignores both outcomes; prefetchSunriseSunset passes it so the computed times are
 * only stored by notifyWithLocation and nobody is notified.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

class SilentSunriseCallback implements SunriseSunsetCallback {
    final SunriseSunsetProvider provider;

    SilentSunriseCallback(SunriseSunsetProvider p) {
        this.provider = p;
    }

    @Override
    public void onSunriseSunsetAvailable(SunriseSunsetTime ssTime) {

    }

    @Override
    public void onFailure(SunriseSunsetProvider.SunriseSunsetProviderFail fail) {

    }
}
