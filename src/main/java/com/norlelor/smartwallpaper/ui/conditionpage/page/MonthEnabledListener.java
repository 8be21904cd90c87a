/*
 * Stores the month page's enabled toggle as the MONTH night-enabled setting, then enables or
 * disables the activity's night time choice so the control follows the stored value.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class MonthEnabledListener implements ValueChangeListener<Boolean, Boolean> {
    final MonthSettingsActivity activity;
    final Settings2 settings;

    MonthEnabledListener(MonthSettingsActivity activity, Settings2 settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onValueChanged(Boolean fromValue, Boolean newValue) {
        // Only newValue is used; fromValue is ignored.
        settings.setNightEnabled(ConditionType.MONTH, newValue);
        activity.nightTimeChoice.setIsEnabled(newValue);
    }

}
