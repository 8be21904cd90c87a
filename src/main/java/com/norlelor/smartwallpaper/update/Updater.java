package com.norlelor.smartwallpaper.update;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.update.events.UpdateEventSelectedNewWallpaperType;
import com.norlelor.smartwallpaper.update.events.UpdateEventSettingsChange;
import com.norlelor.smartwallpaper.update.events.UpdateEventWallpaperChange;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class Updater implements Serializable {

    private Updatable target;

    /**
     * Updater responds to events issued by Otto's bus and redirects
     * these to target, which will be a class implementing actual methods
     * to handle the events.
     *
     * @param target Class implementing methods to handle events.
     */
    public Updater(Updatable target) {
        this.target = target;
    }

    @Subscribe
    public <CT extends Condition> void onNewImageAdded(UpdateEventNewImage<CT> e) {
        target.onUserSelectedNewImage(e);
    }

    @Subscribe
    public void onSettingsUpdate(UpdateEventSettingsChange e) {
        target.onUserChangedSetting(e);
    }

    @Subscribe
    public void onWallpaperChange(UpdateEventWallpaperChange e) {
        target.onWallpaperNeedUpdate(e);
    }

    @Subscribe
    public void onWallpaperTypeChange(UpdateEventSelectedNewWallpaperType e) {
        target.onUsetChangedWallpaperType(e);
    }

    /**
     * Registering twice or unregistering an unregistered object is an error in Otto, so calls must
     * stay balanced.
     */
    public void subscrive() {
        App.getInstance().getEventBus().register(this);
    }

    public void unsubscribe() {
        App.getInstance().getEventBus().unregister(this);
    }
}
