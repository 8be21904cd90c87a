/*
 * Identifies the Wi-Fi network the device is on as a condition. Two fixed values cover no Wi-Fi
 * and an unmatched network, and each category in the image repository becomes a network condition
 * with that category's id and name. current() matches the SSID against these names; the text label
 * and the name always hold the same string.
 */
package com.norlelor.smartwallpaper.model;

import android.content.Context;
import android.database.Cursor;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.Category;
import com.norlelor.smartwallpaper.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Condition for WIFI network
 */
public class NetworkCondition extends Condition {

    /**
     * Returned whenever the device is on Wi-Fi but the SSID matches neither fixed name nor any
     * category.
     */
    public static final NetworkCondition WIFI_WITHOUT_IMAGE = new NetworkCondition(-2, "WIFI_WITHOUT_IMAGE");

    public static final NetworkCondition NO_WIFI = new NetworkCondition(-3, "NO_WIFI");

    private String name;

    protected NetworkCondition(long id, String name) {
        super(ConditionType.NETWORK, id, name);
        this.name = name;
    }

    /**
     * Reads the id from param_2 and the name from param_1; the result equals any category-built
     * condition with the same id.
     */
    public static NetworkCondition fromCursor(Cursor cursor) {

        long id = cursor.getLong(
                cursor.getColumnIndex("param_2"));
        String label = cursor.getString(
                cursor.getColumnIndex("param_1"));

        return new NetworkCondition(id, label);
    }

    /**
     * Checks the fixed names first, then every category; a null SSID matches none, since
     * equals(null) is false, and ends at WIFI_WITHOUT_IMAGE.
     */
    private static NetworkCondition fromName(String name) {
        if (WIFI_WITHOUT_IMAGE.getName().equals(name)) {
            return WIFI_WITHOUT_IMAGE;
        } else if (NO_WIFI.getName().equals(name)) {
            return NO_WIFI;
        }

        for (NetworkCondition condition : all()) {
            if (condition.getName() != null && condition.getName().equals(name)) {
                return condition;
            }
        }

        return WIFI_WITHOUT_IMAGE;
    }

    public static NetworkCondition current(Context context) {
        if (!NetworkUtils.isOnWifi()) {
            return NO_WIFI;
        }

        String ssid = NetworkUtils.getWifiSsid(context);
        return fromName(ssid);
    }

    /**
     * Queries the repository's categories on every call and builds new objects, which id equality
     * lets callers compare with stored ones.
     */
    public static List<NetworkCondition> all() {
        List<NetworkCondition> conditions = new ArrayList<>();

        for (Category category : App.getInstance().getRepository().listCategories()) {
            conditions.add(new NetworkCondition(category.getId(), category.getName()));
        }

        return conditions;
    }

    public String getName() {
        return name;
    }
}
