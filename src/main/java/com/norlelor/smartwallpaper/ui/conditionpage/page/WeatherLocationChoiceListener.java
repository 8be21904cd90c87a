/*
 * Handles the weather night-time choice, stored through setFixedTimeForNight for WEATHER. Picking
 * 0 while phone location is in use and permission is missing stores and shows 1 instead, then
 * requests the location permission. WeatherSunsetPermissionCallback switches back to 0 once
 * permission is granted. Any other value, or 0 with permission granted or with a manual location,
 * is stored directly.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class WeatherLocationChoiceListener implements ValueChangeListener<Integer, Integer> {
    final WeatherSettingsActivity activity;
    final Settings2 settings;
    final PreferenceDialogChoice choice;

    WeatherLocationChoiceListener(WeatherSettingsActivity activity, Settings2 settings, PreferenceDialogChoice choice) {
        this.activity = activity;
        this.settings = settings;
        this.choice = choice;
    }

    @Override
    public void onValueChanged(Integer oldValue, Integer newValue) {
        if (newValue == 0) {
            // Reads the location mode from the app-wide data manager rather than from the held
            // settings.
            if (App.getInstance().getDataManager().usePhoneLocation()) {
                if (!activity.getPermissionManager().getLocationPermission().isGranted()) {
                    settings.setFixedTimeForNight(ConditionType.WEATHER, 1);
                    choice.setValue(1);

                    // Returning here keeps the fallback 1 stored until the permission callback
                    // overrides it.
                    activity.requestPermission(R.string.permiss_location_sunset, new WeatherSunsetPermissionCallback(this));
                    return;
                }
            }
        }

        settings.setFixedTimeForNight(ConditionType.WEATHER, newValue);
    }
}
