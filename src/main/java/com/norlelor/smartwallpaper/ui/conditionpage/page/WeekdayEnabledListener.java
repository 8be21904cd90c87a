/*
 * Stores the weekday page's enabled toggle as the WEEKDAY night-enabled setting and enables or
 * disables the repeat choice to match.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class WeekdayEnabledListener implements ValueChangeListener<Boolean, Boolean> {
    final WeekdaySettingsActivity activity;
    final Settings2 settings;

    WeekdayEnabledListener(WeekdaySettingsActivity activity, Settings2 settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onValueChanged(Boolean fromValue, Boolean newValue) {
        settings.setNightEnabled(ConditionType.WEEKDAY, newValue);
        activity.repeatChoice.setIsEnabled(newValue);
        // Unlike the month toggle, this also posts a SettingsChangedEvent for WEEKDAY with a null
        // second argument, so other parts of the app hear of the change.
        App.getInstance().postEvent(new SettingsChangedEvent(ConditionType.WEEKDAY, null));
    }
}
