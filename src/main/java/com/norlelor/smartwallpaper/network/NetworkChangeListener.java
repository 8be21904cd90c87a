/*
 * Receives type -1 and a null typeName when no network is active.
 */
package com.norlelor.smartwallpaper.network;

/**
 * Told when the device's network connection changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(boolean connected, int type, String typeName);
}
