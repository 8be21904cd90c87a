/*
 * Saves one picked image to the random pool and tells the presenter to reload.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.net.Uri;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

/**
 * Adds one picked image to the random pool, then reloads the page. The picker reuses one
 * selection for every picked image, so the runnable keeps the image that it was made for.
 */
class RandomAddRunnable implements Runnable {
    final RandomConditionPagePresenter presenter;
    final MediaSelection<RandomCondition> selection;
    final Uri uri;

    RandomAddRunnable(RandomConditionPagePresenter presenter, MediaSelection<RandomCondition> selection) {
        this.presenter = presenter;
        this.selection = selection;
        // Copied at construction, because the shared selection's uri may change before run.
        this.uri = selection.getUri();
    }

    @Override
    public void run() {
        // Puts this image's uri back into the shared selection before it is saved.
        selection.setUri(uri);
        App.getInstance().getRepository().saveH(selection);
        // Called only after saveH returns.
        presenter.onChanged();
    }
}
