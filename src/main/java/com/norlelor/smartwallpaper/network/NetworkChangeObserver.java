/*
 * Registers one callback with a default network request. Each time a network arrives or is lost,
 * it reports the system's currently active network, not the network named in the event. Only one
 * callback is live at a time: startObserving unregisters any earlier one first. stopObserving must
 * be called to release the callback, and it may safely be called again.
 */
package com.norlelor.smartwallpaper.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

/**
 * Watches the connectivity service (API 21+) and reports each network that comes or goes, with
 * the active connection's state.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkChangeObserver {

    private final ConnectivityManager connectivity;
    private ConnectivityManager.NetworkCallback callback;

    public NetworkChangeObserver(Context context) {
        // Uses the application context, so the observer keeps no activity alive.
        connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startObserving(final NetworkChangeListener listener) {
        // Without this step, a second start would leave the first callback registered and the
        // listener would hear every change twice.
        stopObserving();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                report(listener);
            }

            @Override
            public void onLost(Network network) {
                report(listener);
            }
        };
        connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    private void report(NetworkChangeListener listener) {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Example: with no active network the listener gets false, -1 and null. After one network
        // is lost, another may still be active, so connected can stay true.
        listener.onNetworkChanged(connected, info != null ? info.getType() : -1,
                info != null ? info.getTypeName() : null);
    }

    public void stopObserving() {
        if (callback != null) {
            connectivity.unregisterNetworkCallback(callback);
            callback = null;
        }
    }
}
