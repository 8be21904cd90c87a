/*
 * Completes the deferred switch to mode 0 that MonthModeListener starts once location permission
 * is granted.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.conditionpage.PermissionGrantedAction;

/**
 * Runs when the month location permission is granted: stores mode 0 and starts a sunrise/sunset
 * lookup.
 */
class MonthSunriseRunnable implements PermissionGrantedAction {
    final MonthModeListener parent;

    MonthSunriseRunnable(MonthModeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        // The setting is written before the control is updated, the same order MonthModeListener
        // uses when it forces mode 1.
        parent.settings.setFixedTimeForNight(ConditionType.MONTH, 0);
        parent.activity.nightTimeChoice.setValue(0);

        SunriseSunsetProvider provider = new SunriseSunsetProvider(parent.activity.getApplicationContext());
        // Only a failed lookup has a visible effect, through MonthSunriseFailListener.
        provider.getSunriseSunset(new MonthSunriseFailListener(this));
    }
}
