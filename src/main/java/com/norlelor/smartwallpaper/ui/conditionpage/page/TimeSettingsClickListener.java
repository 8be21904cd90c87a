/*
 * Click handler that asks the hosting TimeSettingsActivity to start picking an image for the TIME
 * condition type.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

class TimeSettingsClickListener implements View.OnClickListener {
    final TimeSettingsActivity activity;

    TimeSettingsClickListener(TimeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickImage(ConditionType.TIME);
    }
}
