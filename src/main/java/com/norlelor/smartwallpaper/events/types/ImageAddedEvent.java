package com.norlelor.smartwallpaper.events.types;

import com.norlelor.smartwallpaper.events.EventType;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;

import java.io.Serializable;

/**
 * Event fired when an image has been added. Contains the image added, the
 * wallpaper type and the success status.
 */
public class ImageAddedEvent<CT extends Condition> extends Event implements Serializable {

    private final ConditionType wallpaperType;

    /**
     * The added image, typed by the condition it belongs to.
     */
    private final CT image;

    /**
     * True if the operation of adding an image was successful
     */
    private boolean success;

    /**
     * Set when success is false; otherwise it may be null.
     */
    private FailCause failCause;

    /**
     * The constructor does not check that success and cause agree, so callers must pass matching
     * values.
     */
    public ImageAddedEvent(final ConditionType wallpaperType, final CT image, final boolean success, final FailCause cause) {
        super(EventType.ImageAdded);
        this.wallpaperType = wallpaperType;
        this.image = image;
        this.success = success;
        this.failCause = cause;
    }

}
