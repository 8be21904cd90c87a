/*
 * Forwards each new value of an integer preference to the settings as the weather check interval.
 * The old value and the held activity are not read.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class WeatherChoiceListener implements ValueChangeListener<Integer, Integer> {
    final WeatherSettingsActivity activity;
    final Settings2 settings;

    WeatherChoiceListener(WeatherSettingsActivity activity, Settings2 settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onValueChanged(Integer oldValue, Integer newValue) {
        settings.setWeatherCheckInterval(newValue);
    }
}
