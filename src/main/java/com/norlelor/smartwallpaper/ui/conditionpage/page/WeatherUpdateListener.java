/*
 * Callbacks for one weather fetch; onStarted comes first, while the order of finish and result
 * depends on the path taken.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.model.Weather;

interface WeatherUpdateListener {
    void onStarted();
    void onFailed(int failCode);
    void onSucceeded(Weather condition);
    void onFinished();
}
