/*
 * Merges two sources of network-change signals into one refresh call. On API 21 and later, a
 * NetworkChangeObserver reports to onNetworkChanged. On every version, a NetworkStatusChangedEvent
 * posted on the app bus reaches onNetworkStatusChanged. Both paths call refresh2 without reading
 * any details of the change. subscribe starts both sources and unsubscribe stops both, so call
 * them in pairs.
 */
package com.norlelor.smartwallpaper.events;

import android.content.Context;
import android.os.Build;

import com.squareup.otto.Subscribe;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.events.types.NetworkStatusChangedEvent;
import com.norlelor.smartwallpaper.network.NetworkChangeListener;
import com.norlelor.smartwallpaper.network.NetworkChangeObserver;

import java.io.Serializable;

/**
 * Network manager class that can listen for network changes on devices below and above
 * android-version-21 and notifies the RefreshListener
 */
public class NetworkMonitor implements NetworkChangeListener, Serializable {

    /**
     * Stays null below API 21, and every use checks for null before touching it.
     */
    private NetworkChangeObserver networkManager;

    private RefreshListener refreshListener;

    public NetworkMonitor(final Context context, final RefreshListener refreshListener) {
        // LOLLIPOP is API level 21. On older devices, only bus events trigger a refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkManager = new NetworkChangeObserver(context);
        }
        this.refreshListener = refreshListener;
    }

    public void subscribe() {
        if (networkManager != null) {
            networkManager.startObserving(this);
        }
        App.getInstance().getEventBus().register(this);
    }

    @Override
    public void onNetworkChanged(final boolean connected, final int type, final String typeName) {
        // connected, type and typeName are ignored. Any change, including losing the connection,
        // gives the same refresh.
        refreshListener.refresh2();
    }

    public void unsubscribe() {
        if (networkManager != null) {
            networkManager.stopObserving();
        }
        App.getInstance().getEventBus().unregister(this);
    }

    /**
     * This is the bus-based path to the same refresh, and it works on every API level.
     */
    @Subscribe
    public void onNetworkStatusChanged(final NetworkStatusChangedEvent event) {
        refreshListener.refresh2();
    }

}
