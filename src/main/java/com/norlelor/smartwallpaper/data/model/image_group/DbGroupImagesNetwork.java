/*
 * Groups network-condition images together with the saved Wi-Fi networks passed in, keeping both
 * lists as given. An image is found by SSID with a linear scan in which the first image whose SSID
 * equals the argument wins, and null means none.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.data.model.SavedWifiNetwork;
import com.norlelor.smartwallpaper.data.model.image.DbImageNetwork;

import java.util.List;

public class DbGroupImagesNetwork extends DbGroupImages<NetworkCondition, DbImageNetwork> {

    private List<SavedWifiNetwork> listSavedWifiNetwork;

    public DbGroupImagesNetwork(List<DbImageNetwork> listImagesFromDb, List<SavedWifiNetwork> listSavedWifiNetwork) {
        super(listImagesFromDb);
        this.listSavedWifiNetwork = listSavedWifiNetwork;
    }

    public List<SavedWifiNetwork> getListSavedWifiNetworks() {
        return listSavedWifiNetwork;
    }

    public DbImageNetwork getImageFromWifiSsid(String ssid) {
        for(DbImageNetwork imageNetwork: getListImagesInDb()) {
            if(imageNetwork.getMainCondition().getWifiSsid().equals(ssid)) {
                return imageNetwork;
            }
        }

        return null;
    }
}
