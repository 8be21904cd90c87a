/*
 * Receives the asynchronous weather result started by WallpaperController and turns it into a
 * WEATHER image result on the original callback. Success uses the freshly received weather.
 * Failure logs an analytics event and falls back to the cached current weather, so the callback
 * gets a result in both cases. The day or night variant is resolved for the weather type when the
 * answer arrives.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.environment.weather.WeatherListener;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherUpdateListener implements WeatherListener {

    final WallpaperCallback callback;
    final WallpaperController controller;

    WeatherUpdateListener(WallpaperController controller, WallpaperCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onConditionReceived(Weather weather, int version) {

        ConditionEntry ig = controller.resultBuilder.loadDailyImage(weather,
                DayNightCondition.resolve(controller.context, ConditionType.WEATHER));

        callback.onResult(ConditionType.WEATHER, ig);
    }

    @Override
    public void onConditionFailed(WeatherProvider.WeatherProviderFail weatherProviderFail) {

        AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "FailUpdateWeather.LiveWallpaperManager", weatherProviderFail.getMessage());

        // Falls back to Weather.getCurrent(), the same source the controller uses when no fetch is
        // needed.
        ConditionEntry ci = controller.resultBuilder.loadDailyImage(Weather.getCurrent(),
                DayNightCondition.resolve(controller.context, ConditionType.WEATHER));

        callback.onResult(ConditionType.WEATHER, ci);
    }
}
