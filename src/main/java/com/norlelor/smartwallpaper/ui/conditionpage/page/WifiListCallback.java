/*
 * Receives the list of configured Wi-Fi networks once it has been read.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.net.wifi.WifiConfiguration;

import java.util.List;

public interface WifiListCallback {
    void onResult(List<WifiConfiguration> list);
}
