/*
 * Handles the storage permission outcome for one pick request, keeping the presenter, selection
 * and multiple flag for when the user chooses a source.
 */
package com.norlelor.smartwallpaper.ui.presenter;

import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.BuildFlags;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.common.SelectSourceDialog;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.utils.ToastManager;

class PermissionCallback<C extends Condition> implements PermissionResultListener {
    final boolean multiple;
    final MediaSelection<C> selection;
    final MediaPresenter<C> presenter;

    PermissionCallback(final MediaPresenter<C> presenter, final MediaSelection<C> selection,  final boolean multiple) {
        this.presenter = presenter;
        this.selection = selection;
        this.multiple = multiple;
    }

    @Override
    public void onPermissionGranted() {
        // Release builds let the user choose gallery or Unsplash in a dialog; other builds open
        // the gallery picker directly.
        if (BuildFlags.isRelease()) {
            SelectSourceDialog dialog = new SelectSourceDialog(this.presenter.activity, new RationaleCallback<>(this));
            dialog.show();
        } else {
            this.presenter.getPicker().pickImages(this.selection, multiple);
        }
    }

    @Override
    public void onPermissionDenied() {
        // Denial only shows a toast; no pick starts.
        ToastManager.showToast(this.presenter.activity.getApplicationContext(), R.string.permiss_block);
    }
}
