/*
 * An event that carries no data and is tagged NetworkStatusChanged. Its arrival alone is the
 * signal.
 */
package com.norlelor.smartwallpaper.events.types;

import com.norlelor.smartwallpaper.events.EventType;

import java.io.Serializable;

/**
 * Network connection status has changed
 */
public class NetworkStatusChangedEvent extends Event implements Serializable {

    public NetworkStatusChangedEvent() {
        super(EventType.NetworkStatusChanged);
    }

}
