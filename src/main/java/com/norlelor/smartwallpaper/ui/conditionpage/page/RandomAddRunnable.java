package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

/**
 * Adds one picked image to the random pool, then reloads the page.
 */
class RandomAddRunnable implements Runnable {
    final RandomConditionPagePresenter presenter;
    final MediaSelection<RandomCondition> selection;

    RandomAddRunnable(RandomConditionPagePresenter presenter, MediaSelection<RandomCondition> selection) {
        this.presenter = presenter;
        this.selection = selection;
    }

    @Override
    public void run() {
        App.getInstance().getRepository().saveH(selection);
        presenter.onChanged();
    }
}
