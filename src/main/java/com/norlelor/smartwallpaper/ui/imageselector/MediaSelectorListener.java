/*
 * Receives a filled MediaSelected; gallery picks call it once per image.
 */
package com.norlelor.smartwallpaper.ui.imageselector;

import com.norlelor.smartwallpaper.condition.Condition;

public interface MediaSelectorListener<C extends Condition> {

    void onMediaSelected(MediaSelected<C> mediaSelected);
}
