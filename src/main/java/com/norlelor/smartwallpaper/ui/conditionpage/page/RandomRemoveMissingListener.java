/*
 * Clears missing files when the warning is tapped. It deletes them, refreshes the view, reloads
 * without recounting, resets the flag, then rebuilds, so the warning is not shown again.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

class RandomRemoveMissingListener implements View.OnClickListener {
    final RandomConditionPagePresenter presenter;

    RandomRemoveMissingListener(RandomConditionPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.removeMissingFiles();
        presenter.getView().refresh();
        presenter.loadItems(false);
        presenter.hasMissingFiles = false;
        presenter.buildItems();
    }
}
