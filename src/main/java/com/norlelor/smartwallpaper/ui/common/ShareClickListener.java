package com.norlelor.smartwallpaper.ui.common;

import android.view.View;

import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

/**
 * Builds a selection from the shown image and opens it; the false is passed on unchanged to
 * pickImages.
 */
class ShareClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ShareClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaSelection ms = this.activity.getMediaPresenter().createSelection(this.activity.imageToVisualize);
        this.activity.getMediaPresenter().pickImages(ms, false);
    }
}
