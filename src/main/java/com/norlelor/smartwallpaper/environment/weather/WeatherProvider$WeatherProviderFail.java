package com.norlelor.smartwallpaper.environment.weather;

/**
 * Carries a numeric failure code and the provider that failed, both shown in getMessage.
 */
public class WeatherProvider$WeatherProviderFail extends Exception {
    private int code;
    private int failedProvider;

    public WeatherProvider$WeatherProviderFail(String detailMessage, int code, int failedProvider) {
        super(detailMessage);
        this.code = code;
        this.failedProvider = failedProvider;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Gives, for example,
        // "WeatherProviderFail(Code.1,FailedProvider.0):WeatherProvider.Offline".
        return "WeatherProviderFail(Code." + code + ",FailedProvider." + failedProvider + "):" + super.getMessage();
    }
}
