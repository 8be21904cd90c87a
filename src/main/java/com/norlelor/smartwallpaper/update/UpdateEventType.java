/*
 * Tags for each update event kind, set by every UpdateEvent subclass constructor.
 */
package com.norlelor.smartwallpaper.update;

import java.io.Serializable;

public enum UpdateEventType implements Serializable {
    SettingsChanged,
    NewWallpaperTypeSelected,
    ImageAdded,
    WallpeperChanged,
    NetworkStatusChanged
}
