/*
 * Carries a network presenter rebuild onto the UI thread; refresh2 posts it, and it calls
 * onChanged.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

class PresenterRefreshRunnable implements Runnable {
    final NetworkConditionPagePresenter presenter;

    PresenterRefreshRunnable(NetworkConditionPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onChanged();
    }
}
