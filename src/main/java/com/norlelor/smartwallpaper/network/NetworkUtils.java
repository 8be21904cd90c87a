/*
 * Static helpers that read Wi-Fi state from system services. isOnWifi uses the application
 * instance, and getWifiSsid uses the application context of the context it is given.
 */
package com.norlelor.smartwallpaper.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norlelor.smartwallpaper.App;

/**
 * The phone's Wi-Fi connection state and network name.
 */
public class NetworkUtils {

    public static boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Returns false when no network is active, when it is not connected, or when it is not
        // Wi-Fi, for example on mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID of the current Wi-Fi connection, cleaned, or null when it can't be read.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
        // The quotes are stripped before the unknown check below, so the unquoted constant can
        // match.
        String ssid = info != null ? cleanSsid(info.getSSID()) : null;
        // Off Wi-Fi the phone reports UNKNOWN_SSID instead of a name.
        return WifiManager.UNKNOWN_SSID.equals(ssid) ? null : ssid;
    }

    /**
     * Android reports SSIDs in double quotes when they are valid UTF-8: drop the quotes.
     */
    public static String cleanSsid(String ssid) {
        // Example: a quoted Home becomes Home. A lone quote character (length 1) and an unquoted
        // name are returned unchanged, and null stays null.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
