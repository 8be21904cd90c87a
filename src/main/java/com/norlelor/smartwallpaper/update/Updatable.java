package com.norlelor.smartwallpaper.update;

import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.update.events.UpdateEventSelectedNewWallpaperType;
import com.norlelor.smartwallpaper.update.events.UpdateEventSettingsChange;
import com.norlelor.smartwallpaper.update.events.UpdateEventWallpaperChange;

/**
 * Updatable provides the methods for responding to the events issued by Updater.
 * <p>
 * <br> Events reach an Updatable through an {@link Updater} wrapping it, which must be subscribed to the
 * bus, for instance, inside {@code onResume()}:
 * <br> updater.subscrive();
 * <p>
 * and unsubscribed in {@code onPause()}:
 * <br> updater.unsubscribe();
 */
public interface Updatable {

    /**
     * A brand new image has been generated and saved, so the UI can be updated accordingly.
     */
    void onUserSelectedNewImage(UpdateEventNewImage e);

    /**
     * User has changed something regarding the settings, update accordingly
     */
    void onUserChangedSetting(UpdateEventSettingsChange e);

    /**
     * A wallpaper must be updated with a new image.
     */
    void onWallpaperNeedUpdate(UpdateEventWallpaperChange e);

    /**
     * User has change the selected wallpaper type.
     */
    void onUsetChangedWallpaperType(UpdateEventSelectedNewWallpaperType e);
}
