/*
 * Page-side listener for one weather fetch. onStarted refreshes the view, raises weatherUpdating
 * and rebinds the header so it shows the updating notice. onFinished clears the flag and rebinds
 * again, which is how new weather reaches the header, since onSucceeded does nothing. onFailed
 * shows the permission warning for code 2 and the generic retry message otherwise.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherUpdateCallback implements WeatherUpdateListener {
    final WeatherConditionPage page;

    WeatherUpdateCallback(WeatherConditionPage page) {
        this.page = page;
    }

    @Override
    public void onStarted() {
        page.getView().refresh();
        page.weatherUpdating = true;
        
        page.loadWeather();
    }

    @Override
    public void onSucceeded(Weather condition) {}

    @Override
    public void onFailed(int failCode) {
        // 2: location permission missing
        if (failCode == 2) {
            page.showPermissionWarning();
        } else {
            page.showStatus(R.string.warn_fail_weather_generic);
        }
    }

    @Override
    public void onFinished() {
        page.weatherUpdating = false;
        page.loadWeather();
    }
}
