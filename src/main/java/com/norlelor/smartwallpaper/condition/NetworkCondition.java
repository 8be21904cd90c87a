/*
 * Models the Wi-Fi network a wallpaper can be tied to. Each condition is keyed by a network id and
 * carries the SSID, which also serves as its description. Saved networks come from the database,
 * and two sentinel instances stand for "on Wi-Fi but no image set" and "not on Wi-Fi".
 * currentNetwork checks connectivity, then matches the current SSID against the conditions of the
 * stored network image list, falling back to the no-image sentinel.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;
import android.database.Cursor;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.data.model.SavedWifiNetwork;
import com.norlelor.smartwallpaper.network.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the network condition
 */
public class NetworkCondition extends Condition implements ConditionInterface<NetworkCondition> {
    /**
     * Codes of the two sentinel conditions; each sentinel's SSID field holds the constant's name
     * as text, and fromWifiSsid compares against that text first.
     */
    public static  int WIFI_WITHOUT_IMAGE = -2;
    public static int NO_WIFI = -3;
    public static NetworkCondition WifiWithoutImage = new NetworkCondition(WIFI_WITHOUT_IMAGE, "WIFI_WITHOUT_IMAGE");
    public static NetworkCondition NoWifi = new NetworkCondition(NO_WIFI, "NO_WIFI");

    private String wifiSsid;

    protected NetworkCondition(long networkid, String wifiSsid) {
        // Passing the SSID as the description string makes getDescription return the SSID.
        super(ConditionType.Network, networkid, wifiSsid);
        this.wifiSsid = wifiSsid;
    }

    public static NetworkCondition currentNetwork(Context context) {
        return !NetworkStatus.isConnectedToWifi() ? NoWifi : fromWifiSsid(NetworkStatus.getCurrentWifiSsid(context));
    }

    /**
     * Builds new objects from the database on every call; because equality uses only the id, they
     * still match instances obtained elsewhere.
     */
    public static List<NetworkCondition> values() {
        List<NetworkCondition> valuesFromDb = new ArrayList<>();
        List<SavedWifiNetwork> savedWifiDbList = App.getInstance().getDb().getSavedWifiDbList();

        for (SavedWifiNetwork savedWifiNetwork : savedWifiDbList) {
            valuesFromDb.add(new NetworkCondition(savedWifiNetwork.getNetworkId(), savedWifiNetwork.getWifiSsid()));
        }
        return valuesFromDb;
    }

    public static NetworkCondition fromCursor(Cursor cursor) {
        // Unlike the other conditions, the id is read from "param_2" and the SSID from "param_1".
        long networkId = cursor.getLong(cursor.getColumnIndex("param_2"));
        String wifi = cursor.getString(cursor.getColumnIndex("param_1"));

        return new NetworkCondition(networkId, wifi);
    }

    private static NetworkCondition fromWifiSsid(String currentWifiSsid) {
        NetworkCondition result;

        // Sentinel names are checked first, so a network whose SSID is literally
        // "WIFI_WITHOUT_IMAGE" or "NO_WIFI" maps to the sentinel.
        if (WifiWithoutImage.getWifiSsid().equals(currentWifiSsid)) {
            result = WifiWithoutImage;
        }
        else if(NoWifi.getWifiSsid().equals(currentWifiSsid)) {
            result = NoWifi;
        }
        else {
            // Stays the result when no stored condition has this SSID; a null current SSID also
            // ends here, because equals(null) is false at every check.
            result = WifiWithoutImage;
            for (NetworkCondition networkCondition : App.getInstance().getDb().getWallpaperNetworkImagesList().getConditionsList()) {
                if (networkCondition.getWifiSsid().equals(currentWifiSsid)) {
                    result = networkCondition;
                    break;
                }
            }
        }

        return result;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }
}
