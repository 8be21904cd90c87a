/*
 * Holds a chosen image, its source condition and the screen size. Equality and hashing depend only
 * on a string identifier that subclasses set after construction.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;

public class WallpaperImage {

    private SurfaceSize screenSize;
    private Media imageInfo;
    private Condition sourceInfo;
    private String identifier;

    WallpaperImage(Context context, Media imageInfo, Condition sourceInfo, SurfaceSize screenSize) {
        this.imageInfo = imageInfo;
        this.sourceInfo = sourceInfo;
        this.screenSize = screenSize;
    }

    public Media getImageInfo() {
        return imageInfo;
    }

    void setIdentifier(String id) {
        this.identifier = id;
    }

    public Media getImageInfoCopy() {
        return imageInfo;
    }

    public Condition getSource() {
        return sourceInfo;
    }

    @Override
    public boolean equals(Object o) {

        // Comparing before setIdentifier has run throws, so a subclass sets the identifier in its
        // constructor.
        if (this.identifier == null) {
            throw new RuntimeException("liveWallpaperImageIdentifier is null");
        }

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WallpaperImage that = (WallpaperImage) o;

        return identifier != null ? identifier.equals(that.identifier) : that.identifier == null;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: equal identifiers give equal hashes, and an unset
        // identifier hashes to 0.
        return identifier != null ? identifier.hashCode() : 0;
    }

}
