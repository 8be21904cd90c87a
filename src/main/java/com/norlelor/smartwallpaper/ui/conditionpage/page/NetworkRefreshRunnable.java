/*
 * Runs after the Wi-Fi list has been fetched and opens the activity's network dialog.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

class NetworkRefreshRunnable implements Runnable {
    final NetworkAddClickListener parent;

    NetworkRefreshRunnable(NetworkAddClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showNetworkDialog();
    }
}
