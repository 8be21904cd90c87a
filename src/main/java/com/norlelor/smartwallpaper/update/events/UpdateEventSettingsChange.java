/*
 * Event tagged SettingsChanged that names whose wallpaper type's settings changed and which
 * setting changed, given as a free-form string. Updater passes it to
 * Updatable.onUserChangedSetting. Both values come from the constructor, and no shown method
 * changes them afterward.
 */
package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

public class UpdateEventSettingsChange extends UpdateEvent implements Serializable {

    private ConditionType newWallpaperTypeSettingChanged;
    private String settingChanged;

    //--------------------------------------------------------------------------
    public UpdateEventSettingsChange(ConditionType wallpaperType, String settingChanged) {
        super(UpdateEventType.SettingsChanged);
        this.newWallpaperTypeSettingChanged = wallpaperType;
        this.settingChanged = settingChanged;
    }

    public ConditionType getNewWallpaperTypeSettingChanged() {
        return newWallpaperTypeSettingChanged;
    }

    public String getSettingChanged() {
        return settingChanged;
    }
}
