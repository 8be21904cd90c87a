/*
 * An event with no data that announces a wallpaper change. Its type tag is null.
 */
package com.norlelor.smartwallpaper.events.types;

import java.io.Serializable;

public class WallpaperChangedEvent extends Event implements Serializable {

    protected WallpaperChangedEvent() {
        super(null);
    }

}
