/*
 * Rebuilds the activity's dialog items from all known network conditions when the scan returned at
 * least one configuration, then runs the optional follow-up.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.net.wifi.WifiConfiguration;

import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.listdialog.PageItem;

import java.util.List;

class WifiScanCallback implements WifiListCallback {
    final NetworkConditionPageActivity activity;
    final Runnable callback;

    WifiScanCallback(NetworkConditionPageActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(List<WifiConfiguration> networks) {
        // A null or empty result leaves the existing items untouched, but callback still runs.
        if(networks != null && networks.size() > 0) {
            activity.items.clear();

            // The items come from NetworkCondition.all(), not from the configurations in the scan
            // result.
            for (NetworkCondition network : NetworkCondition.all()) {
                activity.items.add(new PageItem<NetworkCondition>(network.getName(), network));
            }
        }

        if(callback != null)
            callback.run();
    }
}
