/*
 * Callback for objects that react to network status changes passed on by PhoneStatusUpdater.
 */
package com.norlelor.smartwallpaper.update;

import com.norlelor.smartwallpaper.update.events.NetworkStatusChanged;

public interface PhoneStatusUpdatable {
    void onNetworkChange(NetworkStatusChanged e);
}
