/*
 * Bus event with no data beyond its NetworkStatusChanged type tag, delivered to PhoneStatusUpdater
 * subscribers.
 */
package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

public class NetworkStatusChanged extends UpdateEvent implements Serializable {
    public NetworkStatusChanged() {
        super(UpdateEventType.NetworkStatusChanged);
    }
}
