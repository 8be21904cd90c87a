/*
 * Completes WeatherLocationChoiceListener's deferred choice. Once location permission is granted,
 * it stores and shows 0 again in place of the fallback 1, then requests sunrise and sunset data
 * using the application context and a WeatherSunriseFailListener.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.conditionpage.PermissionGrantedAction;

class WeatherSunsetPermissionCallback implements PermissionGrantedAction {
    final WeatherLocationChoiceListener listener;

    WeatherSunsetPermissionCallback(WeatherLocationChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        listener.settings.setFixedTimeForNight(ConditionType.WEATHER, 0);
        listener.choice.setValue(0);

        new SunriseSunsetProvider(listener.activity.getApplicationContext()).getSunriseSunset(new WeatherSunriseFailListener(this));
    }
}
