/*
 * Starts image picking for the WEEKDAY condition type when the view is clicked, whichever view it
 * was.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

class WeekdayClickListener implements View.OnClickListener {
    final WeekdaySettingsActivity activity;

    WeekdayClickListener(WeekdaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage(ConditionType.WEEKDAY);
    }
}
