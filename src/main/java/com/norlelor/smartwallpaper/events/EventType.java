package com.norlelor.smartwallpaper.events;

import java.io.Serializable;

/**
 * Set of events triggered in the app.
 */
public enum EventType implements Serializable {

    /**
     * One constant for each event class; each event passes its constant to the Event constructor.
     */
    SettingsChanged, NewWallpaperTypeSelected, ImageAdded, WallpeperChanged, NetworkStatusChanged;

}
