/*
 * Toggle for day/night splitting of weather. It stores the value as the WEATHER night flag, which
 * decides whether describeWeather appends the day/night label. It also enables the linked dialog
 * choice only while the flag is on.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class WeatherEnabledChangeListener implements ValueChangeListener<Boolean, Boolean> {
    final WeatherSettingsActivity activity;
    final Settings2 settings;
    final PreferenceDialogChoice choice;

    WeatherEnabledChangeListener(WeatherSettingsActivity activity, Settings2 settings, PreferenceDialogChoice choice) {
        this.activity = activity;
        this.settings = settings;
        this.choice = choice;
    }

    @Override
    public void onValueChanged(Boolean oldValue, Boolean newValue) {
        settings.setNightEnabled(ConditionType.WEATHER, newValue);
        choice.setIsEnabled(newValue);
    }
}
