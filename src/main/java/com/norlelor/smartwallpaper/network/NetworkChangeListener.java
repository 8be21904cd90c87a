package com.norlelor.smartwallpaper.network;

/**
 * Told of each change of the phone's network connection.
 */
public interface NetworkChangeListener {

    /**
     * type and typeName are those of the active network; -1 and null when there is none.
     */
    void onNetworkChanged(boolean connected, int type, String typeName);
}
