/*
 * Background job started from reportScreenStats: it has the repository save the configured
 * networks, using the activity read from the presenter's view when the job runs.
 */
package com.norlelor.smartwallpaper.ui.home;

import com.norlelor.smartwallpaper.App;

class WallpaperWarmupTask implements Runnable {

    final HomePresenter presenter;

    WallpaperWarmupTask(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        App.getInstance().getRepository().saveConfiguredNetworks(presenter.view.getActivity());
    }
}
