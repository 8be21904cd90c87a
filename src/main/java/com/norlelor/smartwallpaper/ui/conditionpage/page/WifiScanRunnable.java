/*
 * Posts WifiScanPostRunnable to the main looper of the presenter's context, so saving networks and
 * delivering the callback happen on the main thread.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.os.Handler;

class WifiScanRunnable implements Runnable {
    final NetworkConditionPagePresenter presenter;
    final WifiListCallback callback;

    WifiScanRunnable(NetworkConditionPagePresenter presenter, WifiListCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(presenter.getContext().getMainLooper());
        mainHandler.post(new WifiScanPostRunnable(this));
    }

}
