/*
 * Routes the source chosen in the dialog to the presenter's picker, using the request kept by the
 * parent callback.
 */
package com.norlelor.smartwallpaper.ui.presenter;

import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.common.SourceSelectionListener;

class RationaleCallback<C extends Condition> implements SourceSelectionListener {
    private final PermissionCallback<C> parent;

    RationaleCallback(final PermissionCallback<C> parent) {
        this.parent = parent;
    }

    @Override
    public void onGallerySelected() {
        this.parent.presenter.getPicker().pickImages(this.parent.selection, this.parent.multiple);
    }

    @Override
    public void onUnsplashSelected() {
        // launchUnsplash takes no multiple flag; its result yields a single photo.
        this.parent.presenter.getPicker().launchUnsplash(this.parent.selection);
    }
}
