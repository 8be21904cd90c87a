/*
 * Receives network-status events from the application's Otto event bus and passes each one to its
 * PhoneStatusUpdatable target. Events arrive only between subscrive() and unsubscribe(), which
 * register and unregister this object on the bus.
 */
package com.norlelor.smartwallpaper.update;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.update.events.NetworkStatusChanged;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class PhoneStatusUpdater implements Serializable {

    private PhoneStatusUpdatable target;

    public PhoneStatusUpdater(PhoneStatusUpdatable target) {
        this.target = target;
    }

    @Subscribe
    public void onNetworkStatusChanged(NetworkStatusChanged e) {
        target.onNetworkChange(e);
    }

    public void subscrive() {
        App.getInstance().getEventBus().register(this);
    }

    public void unsubscribe() {
        App.getInstance().getEventBus().unregister(this);
    }


}
