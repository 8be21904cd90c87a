/*
 * Callback for taps on day and night rows that tells the receiver which condition and which half
 * was tapped.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.DayNightCondition;

/**
 * Tap on a day, night or all-day tile; media is the one shown (may be the default media or null).
 */
public interface DayNightClickHandler<C extends Condition> {
    /**
     * dayNightCondition is DAY or NIGHT even for the all-day tile, which reports NIGHT only when
     * it shows night media.
     */
    void onItemClicked(C item, Media photo, DayNightCondition dayNightCondition, View view);
}
