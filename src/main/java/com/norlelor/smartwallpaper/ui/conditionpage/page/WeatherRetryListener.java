/*
 * Click handler set by showStatus that reruns the weather fetch through the page's retry.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

class WeatherRetryListener implements View.OnClickListener {
    final WeatherConditionPage page;

    WeatherRetryListener(WeatherConditionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.retry();
    }
}
