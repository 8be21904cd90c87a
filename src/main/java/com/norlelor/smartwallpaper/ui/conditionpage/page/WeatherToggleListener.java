/*
 * Stores each new boolean from the linked preference as the weather double-tap setting. The old
 * value and the held activity are not read.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class WeatherToggleListener implements ValueChangeListener<Boolean, Boolean> {
    final WeatherSettingsActivity activity;
    final Settings2 settings;

    WeatherToggleListener(WeatherSettingsActivity activity, Settings2 settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onValueChanged(Boolean oldValue, Boolean newValue) {
        settings.setWeatherDoubleTap(newValue);
    }
}
