/*
 * Receiver for the outcome of a condition-based image load: no condition, a typed result, or an
 * error.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.ConditionType;

public interface WallpaperCallback {

    void onNoCondition();

    void onResult(ConditionType conditionType, ConditionEntry conditionInfo);

    void onError(Throwable exception);
}
