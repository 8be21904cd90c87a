package com.norlelor.smartwallpaper.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

/**
 * Watches the networks through ConnectivityManager (API 21 and above) and reports every network
 * that comes or goes, with the active network's state.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkChangeObserver extends ConnectivityManager.NetworkCallback {

    private final ConnectivityManager connectivityManager;
    private NetworkChangeListener listener;

    public NetworkChangeObserver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startObserving(NetworkChangeListener listener) {
        this.listener = listener;
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    public void stopObserving() {
        connectivityManager.unregisterNetworkCallback(this);
        listener = null;
    }

    @Override
    public void onAvailable(Network network) {
        notifyListener();
    }

    @Override
    public void onLost(Network network) {
        notifyListener();
    }

    private void notifyListener() {
        NetworkChangeListener current = listener;
        if (current == null) {
            return;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        current.onNetworkChanged(info != null && info.isConnected(),
                info != null ? info.getType() : -1,
                info != null ? info.getTypeName() : null);
    }
}
