/*
 * Receives a MediaSelection once a picked image's URI is set on it.
 */
package com.norlelor.smartwallpaper.ui.picker;

import com.norlelor.smartwallpaper.model.Condition;

public interface MediaPickerListener<C extends Condition> {
    void onMediaSelected(MediaSelection<C> selection);
}
