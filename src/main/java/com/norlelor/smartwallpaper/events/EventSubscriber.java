/*
 * Connects the app's Otto event bus to an EventSink. After subscribe registers this object, each
 * of the four annotated handlers passes its event unchanged to the matching sink method. Call
 * subscribe and unsubscribe in pairs, because the bus keeps a reference to the registered object
 * until it is unregistered.
 */
package com.norlelor.smartwallpaper.events;

import com.squareup.otto.Subscribe;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperTypeSelectedEvent;
import com.norlelor.smartwallpaper.model.Condition;

import java.io.Serializable;

/**
 * Receives events posted on the app's event bus and forwards them to an EventSink.
 */
public class EventSubscriber implements Serializable {

    /**
     * Receives every forwarded event. It is set once in the constructor and never checked for
     * null, so a null sink fails on the first event delivered.
     */
    private EventSink sink;

    public EventSubscriber(final EventSink sink) {
        this.sink = sink;
    }

    public void subscribe() {
        // Otto finds the @Subscribe methods below by reflecting over this object's class when it
        // registers.
        App.getInstance().getEventBus().register(this);
    }

    public void unsubscribe() {
        // Otto throws IllegalArgumentException if this instance is not currently registered, so
        // call this only after subscribe.
        App.getInstance().getEventBus().unregister(this);
    }

    /**
     * The method is generic, so an ImageAddedEvent with any image type reaches it. Otto dispatches
     * on the erased event class.
     */
    @Subscribe
    public <CT extends Condition> void onNewImageAdded(final ImageAddedEvent<CT> event) {
        sink.onImageAdded(event);
    }

    @Subscribe
    public void onSettingsUpdate(final SettingsChangedEvent event) {
        sink.onSettingsChanged(event);
    }

    @Subscribe
    public void onWallpaperChange(final WallpaperChangedEvent event) {
        sink.onWallpaperChanged(event);
    }

    @Subscribe
    public void onWallpaperTypeChange(final WallpaperTypeSelectedEvent event) {
        sink.onWallpaperTypeSelected(event);
    }

}
