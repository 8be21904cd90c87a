/*
 * Holds the latest weather reading shared by the provider subclasses: the temperature with its
 * unit, the grouped weather condition and the raw response text. Subclasses fill it through the
 * protected setters from their background downloads. Callers read it through the getters, and the
 * temperature is converted to whatever unit they ask for. Every instance uses the application's
 * short-call HTTP client.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.WeatherCondition;

import okhttp3.OkHttpClient;

public class WeatherApi {

    private final ApiWeatherSource mSource;

    private OkHttpClient mHttpClient;

    private TemperatureType mCurrentTemperatureType = TemperatureType.Unknown;
    private double mTemperature;
    /**
     * Starts as Unknown so that getCurrentWeatherType returns a condition, not null, before any
     * update.
     */
    private WeatherCondition mLastWeatherCondition = WeatherCondition.fromEnum(WeatherCondition.WeatherTypeEnum.Unknown);
    private String mLastWeatherJson;

    protected WeatherApi(ApiWeatherSource source) {
        mSource = source;
        mHttpClient = App.getInstance().getHttpClientShortCalls();
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public WeatherCondition getCurrentWeatherType() {
        return mLastWeatherCondition;
    }

    /**
     * Before any setTemperature call the unit is Unknown, so asking for Celsius or Kelvin returns
     * the raw 0.0.
     */
    public double getTemperature(TemperatureType wantedTemperatureType) {
        return convertTemperature(mTemperature, mCurrentTemperatureType, wantedTemperatureType);
    }

    public String getLastWeatherJson() {
        return mLastWeatherJson;
    }

    public void setLastWeatherJson(String mLastWeatherJson) {
        this.mLastWeatherJson = mLastWeatherJson;
    }

    protected void setTemperature(double temperature, TemperatureType temperatureType) {
        mTemperature = temperature;
        mCurrentTemperatureType = temperatureType;
    }

    protected void setWeatherType(WeatherCondition currentWeatherCondition) {
        mLastWeatherCondition = currentWeatherCondition;
    }

    /**
     * Only Kelvin and Celsius pairs are converted, e.g. 293.15 K asked for as Celsius gives 20.0;
     * asking for the same unit returns the value unchanged.
     */
    private double convertTemperature(double temperatureValue, TemperatureType currentTemperatureType, TemperatureType wantedTemperatureType) {
        if (currentTemperatureType != wantedTemperatureType) {
            if ((currentTemperatureType == TemperatureType.Kelvin) && (wantedTemperatureType == TemperatureType.Celsius)) {
                temperatureValue -= 273.15;
            } else if ((currentTemperatureType == TemperatureType.Celsius) && (wantedTemperatureType == TemperatureType.Kelvin)) {
                temperatureValue += 273.15;
            } else {
                // Unknown change. Return original value
                temperatureValue = mTemperature;
            }
        }

        return temperatureValue;
    }
}
