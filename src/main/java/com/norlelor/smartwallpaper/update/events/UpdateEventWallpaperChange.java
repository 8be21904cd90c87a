package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

/**
 * Event to launch in order that a given WallpaperViewType needs to select and create a new image to display in the wallpaper
 * for the corresponding provided type, this one being type (e.g. WEATHER).
 * <p>
 * <br> Wallpaper types are listed in {@link com.norlelor.smartwallpaper.condition.ConditionType}.
 */
public class UpdateEventWallpaperChange extends UpdateEvent implements Serializable {

    /**
     * Only the type is carried; the receiver decides which image to choose and render.
     */
    private final ConditionType wallpaperType;

    //--------------------------------------------------------------------------
    public UpdateEventWallpaperChange(ConditionType wallpaperType) {
        super(UpdateEventType.WallpeperChanged);
        this.wallpaperType = wallpaperType;
    }

    public ConditionType getWallpaperType() {
        return wallpaperType;
    }
}
