package com.norlelor.smartwallpaper.events;

import com.a.a.l;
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
     * Events are delivered to this sink; the constructor does not check it for null, so a null
     * sink fails on the first posted event.
     */
    private EventSink sink;

    public EventSubscriber(final EventSink sink) {
        this.sink = sink;
    }

    /**
     * Registers this object on the app-wide event bus; pair every call with unsubscribe.
     */
    public void subscribe() {
        App.getInstance().getEventBus().subscribe(this);
    }

    public void unsubscribe() {
        App.getInstance().getEventBus().unsubscribe(this);
    }

    /**
     * Methods marked with this annotation receive bus events of their parameter type.
     */
    @l
    public <CT extends Condition> void onNewImageAdded(final ImageAddedEvent<CT> event) {
        sink.onImageAdded(event);
    }

    @l
    public void onSettingsUpdate(final SettingsChangedEvent event) {
        sink.onSettingsChanged(event);
    }

    @l
    public void onWallpaperChange(final WallpaperChangedEvent event) {
        sink.onWallpaperChanged(event);
    }

    @l
    public void onWallpaperTypeChange(final WallpaperTypeSelectedEvent event) {
        sink.onWallpaperTypeSelected(event);
    }

}
