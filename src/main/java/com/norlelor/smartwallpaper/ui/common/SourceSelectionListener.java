/*
 * Callbacks for the source picked in SelectSourceDialog, one per option.
 */
package com.norlelor.smartwallpaper.ui.common;

public interface SourceSelectionListener {
    public void onGallerySelected();
    public void onUnsplashSelected();
}
