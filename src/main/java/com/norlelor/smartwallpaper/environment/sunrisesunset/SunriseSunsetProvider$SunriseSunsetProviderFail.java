package com.norlelor.smartwallpaper.environment.sunrisesunset;

/**
 * getMessage prefixes the detail with "SunriseSunsetProviderFail:", so callers see, for example,
 * "SunriseSunsetProviderFail:timeout".
 */
public class SunriseSunsetProvider$SunriseSunsetProviderFail extends Exception {
    public SunriseSunsetProvider$SunriseSunsetProviderFail(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public String getMessage() {
        return "SunriseSunsetProviderFail:" + super.getMessage();
    }
}
