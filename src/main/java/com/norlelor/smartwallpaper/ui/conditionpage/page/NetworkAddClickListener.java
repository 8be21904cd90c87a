/*
 * Handles the add button on the network page. When no network conditions are known, it warns the
 * user and asks the activity to fetch the Wi-Fi list, then opens the dialog through
 * NetworkRefreshRunnable. Otherwise it opens the network dialog at once.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;
import com.norlelor.smartwallpaper.model.NetworkCondition;

class NetworkAddClickListener implements View.OnClickListener {
    final NetworkConditionPageActivity activity;

    NetworkAddClickListener(NetworkConditionPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int wifilistSize = NetworkCondition.all().size();
        if (wifilistSize <= 0) {
            ToastManager.showLongToast(activity.getApplicationContext(), R.string.warning_no_wifilist);
            activity.runWithWifiList(new NetworkRefreshRunnable(this));
        } else {
            activity.showNetworkDialog();
        }

    }
}
