/*
 * Event tagged NewWallpaperTypeSelected that carries the wallpaper type the user picked; Updater
 * passes it to Updatable.onUsetChangedWallpaperType. The type is set once in the constructor and
 * is only read after that.
 */
package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

public class UpdateEventSelectedNewWallpaperType extends UpdateEvent implements Serializable {

    private ConditionType newWallpaperTypeSelected;

    //--------------------------------------------------------------------------
    public UpdateEventSelectedNewWallpaperType(ConditionType wallpaperTypeSelected) {
        super(UpdateEventType.NewWallpaperTypeSelected);
        this.newWallpaperTypeSelected = wallpaperTypeSelected;
    }

    public ConditionType getNewWallpaperTypeSelected() {
        return newWallpaperTypeSelected;
    }
}
