/*
 * Defines one callback per kind of app event. EventSubscriber calls the matching method each time
 * that event arrives on the app's event bus.
 */
package com.norlelor.smartwallpaper.events;

import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperTypeSelectedEvent;

/**
 * Sink of events that happen in the App
 */
public interface EventSink {

    void onImageAdded(ImageAddedEvent event);

    void onWallpaperTypeSelected(final WallpaperTypeSelectedEvent event);

    void onSettingsChanged(final SettingsChangedEvent event);

    void onWallpaperChanged(final WallpaperChangedEvent event);

}
