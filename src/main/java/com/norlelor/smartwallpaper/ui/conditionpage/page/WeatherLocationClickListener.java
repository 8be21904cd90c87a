/*
 * Click handler that asks the hosting WeatherSettingsActivity to start picking an image for the
 * WEATHER condition type.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

class WeatherLocationClickListener implements View.OnClickListener {
    final WeatherSettingsActivity activity;

    WeatherLocationClickListener(WeatherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickImage(ConditionType.WEATHER);
    }
}
