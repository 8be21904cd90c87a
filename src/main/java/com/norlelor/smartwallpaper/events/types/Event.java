package com.norlelor.smartwallpaper.events.types;

import com.norlelor.smartwallpaper.events.EventType;

import java.io.Serializable;

/**
 * Base class for all events, tagged with their EventType.
 */
public class Event implements Serializable {

    /**
     * Set once at construction and may be null, as WallpaperChangedEvent passes null.
     */
    private final EventType type;

    public Event(final EventType type) {
        this.type = type;
    }

}
