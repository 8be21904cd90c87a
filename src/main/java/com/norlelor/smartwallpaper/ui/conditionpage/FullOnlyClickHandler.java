/*
 * Callback for taps on single-image rows that passes the row's condition, the shown media and the
 * tapped view.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;

/**
 * Tap on a single-image row; media is the one shown (may be the default media or null).
 */
public interface FullOnlyClickHandler<C extends Condition> {
    void onFullItemClicked(C item, Media photo, View view);
}
