/*
 * An event tagged SettingsChanged that carries the affected wallpaper type and a message. Both are
 * stored exactly as passed, without validation.
 */
package com.norlelor.smartwallpaper.events.types;

import com.norlelor.smartwallpaper.events.EventType;
import com.norlelor.smartwallpaper.model.ConditionType;

import java.io.Serializable;

/**
 * An app setting value has been changed
 */
public class SettingsChangedEvent extends Event implements Serializable {

    private String message;

    /**
     * The wallpaper type the change applies to. It may be null.
     */
    private ConditionType wallpaperType;

    public SettingsChangedEvent(final ConditionType wallpaperType, final String message) {
        super(EventType.SettingsChanged);
        this.wallpaperType = wallpaperType;
        this.message = message;
    }

}
