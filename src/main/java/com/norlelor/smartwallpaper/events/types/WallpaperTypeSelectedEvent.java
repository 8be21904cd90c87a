/*
 * An event tagged NewWallpaperTypeSelected that carries the chosen ConditionType. EventSubscriber
 * passes it to onWallpaperTypeSelected.
 */
package com.norlelor.smartwallpaper.events.types;

import com.norlelor.smartwallpaper.events.EventType;
import com.norlelor.smartwallpaper.model.ConditionType;

import java.io.Serializable;

public class WallpaperTypeSelectedEvent extends Event implements Serializable {

    /**
     * Stored exactly as passed, so it may be null.
     */
    private ConditionType wallpaperType;

    public WallpaperTypeSelectedEvent(final ConditionType wallpaperType) {
        super(EventType.NewWallpaperTypeSelected);
        this.wallpaperType = wallpaperType;
    }



}
