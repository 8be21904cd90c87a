/*
 * Event tagged ImageAdded that reports a rendered image for one wallpaper type. It carries the
 * condition the image was rendered for, whether the image is the default one, and a failure cause.
 * All values are set by the constructor and only read back through getters. Updater passes this
 * event to Updatable.onUserSelectedNewImage.
 */
package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

/**
 * Event launched when an image for the current wallpaper type has been rendered.
 */
public class UpdateEventNewImage<CT extends Condition> extends UpdateEvent implements Serializable {

    private final ConditionType type;
    private final CT condition;
    private boolean isDefault;
    private FailCause failFailCause;

    public UpdateEventNewImage(ConditionType wallpaperType, CT condition, boolean isDefault, FailCause failCause) {
        super(UpdateEventType.ImageAdded);

        this.type = wallpaperType;
        this.condition = condition;
        this.isDefault = isDefault;
        this.failFailCause = failCause;
    }

    public CT getCondition() {
        return condition;
    }

    public FailCause getFailCause() {
        return failFailCause;
    }

    public ConditionType getWallpaperType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

}
