/*
 * Starts image picking for the MONTH condition type when the view is clicked, whichever view it
 * was.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

class MonthClickListener implements View.OnClickListener {
    final MonthSettingsActivity activity;

    MonthClickListener(MonthSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage(ConditionType.MONTH);
    }
}
