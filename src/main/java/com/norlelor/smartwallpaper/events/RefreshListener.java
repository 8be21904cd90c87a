package com.norlelor.smartwallpaper.events;

/**
 * Notified when the network status changes.
 */
public interface RefreshListener {

    /**
     * Called on every network change, whether it comes from the observer or from the event bus.
     */
    void refresh2();

}
