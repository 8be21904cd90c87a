package com.norlelor.smartwallpaper.environment.location;

import android.location.Location;

import com.norlelor.smartwallpaper.debug.FailCause;

/**
 * Callbacks for one location request. Every fail callback also carries a fallback location, which
 * may be null.
 */
public interface LocationReceivedListener {

    void onLocationReceived(Location location);
    /**
     *
     * @param location could be the last know location. 'null' if there is no last know location
     */
    void onFailDueToNoPermissionToAccessLocation(FailCause failCause, Location location);

    /**
     * The location may be the last saved one, or null when none is saved.
     */
    void onLocationGenericFail(FailCause failCause, Location location);

    /**
     *
     * @param location could be the last know location. 'null' if there is no last know location
     */
    void onFailDueToNoLocationProviderEnabled(FailCause failCause, Location location);
}
