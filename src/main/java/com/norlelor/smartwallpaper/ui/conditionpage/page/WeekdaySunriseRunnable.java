/*
 * Completes the deferred switch to mode 0 that WeekdayModeListener starts once location permission
 * is granted.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.conditionpage.PermissionGrantedAction;

/**
 * Runs when the weekday location permission is granted: stores mode 0 and starts a
 * sunrise/sunset lookup.
 */
class WeekdaySunriseRunnable implements PermissionGrantedAction {
    final WeekdayModeListener parent;

    WeekdaySunriseRunnable(WeekdayModeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        // The setting is written before the repeat choice is updated, the same order
        // WeekdayModeListener uses when it forces mode 1.
        parent.settings.setFixedTimeForNight(ConditionType.WEEKDAY, 0);
        parent.activity.repeatChoice.setValue(0);

        SunriseSunsetProvider provider = new SunriseSunsetProvider(parent.activity.getApplicationContext());
        // Only a failed lookup has a visible effect, through WeekdaySunriseFailListener.
        provider.getSunriseSunset(new WeekdaySunriseFailListener(this));
    }
}
