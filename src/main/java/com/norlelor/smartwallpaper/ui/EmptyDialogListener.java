/*
 * Source-selection listener whose handlers are empty, so picking gallery or Unsplash from the
 * debug screen's dialog has no effect.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.ui.common.SourceSelectionListener;

class EmptyDialogListener implements SourceSelectionListener {

    final DebugActivity activity;

    EmptyDialogListener(DebugActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGallerySelected() {

    }

    @Override
    public void onUnsplashSelected() {

    }
}
