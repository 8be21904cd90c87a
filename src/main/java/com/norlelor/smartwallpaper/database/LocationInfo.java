/*
 * Immutable value: all three fields are set once in the constructor and are only read afterwards.
 */
package com.norlelor.smartwallpaper.database;

import android.text.TextUtils;

/**
 * A place chosen by the user in the settings: coordinates and a display name.
 */
public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final String name;

    public LocationInfo(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * A place was chosen: it has a name and coordinates inside their ranges.
     */
    public boolean isValid() {
        // Example: latitude 91 fails, and so does a null or empty name; 0,0 with a name passes,
        // and exactly 90 or 180 counts as inside. A NaN coordinate fails, because any comparison
        // with NaN is false.
        return !TextUtils.isEmpty(name)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }
}
