/*
 * Runs on the main looper. It saves the activity's configured networks through the repository and
 * passes the returned list to the caller's callback, if one was given.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.net.wifi.WifiConfiguration;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.ImageDao;

import java.util.List;

class WifiScanPostRunnable implements Runnable {
    final WifiScanRunnable parent;

    WifiScanPostRunnable(WifiScanRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ImageDao repository = App.getInstance().getRepository();
        List<WifiConfiguration> networks = repository.saveConfiguredNetworks(parent.presenter.getView().getActivity());

        if (parent.callback != null) {
            parent.callback.onResult(networks);
        }
    }
}
