/*
 * Handles a change of the month night-time mode. Choosing mode 0 while phone location is in use
 * but location permission is missing stores mode 1 instead, sets the choice control back to 1 and
 * asks for permission. MonthSunriseRunnable completes the switch to 0 once permission is granted.
 * Every other case stores the new value directly.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class MonthModeListener implements ValueChangeListener<Integer, Integer> {
    final MonthSettingsActivity activity;
    final Settings2 settings;

    MonthModeListener(MonthSettingsActivity activity, Settings2 settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onValueChanged(Integer fromValue, Integer newValue) {
        if (newValue == 0) {
            if (App.getInstance().getDataManager().usePhoneLocation() && !activity.getPermissionManager().getLocationPermission().isGranted()) {
                settings.setFixedTimeForNight(ConditionType.MONTH, 1);
                activity.nightTimeChoice.setValue(1);
                activity.requestPermission(R.string.permiss_location_sunset,
                        new MonthSunriseRunnable(this));
                // Returning here keeps mode 0 from being written while permission is still
                // missing.
                return;
            }
        }

        settings.setFixedTimeForNight(ConditionType.MONTH, newValue);
    }
}
