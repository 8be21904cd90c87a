/*
 * Surface that the refresher drives. It supplies the context, surface size and state queries, and
 * receives offsets, images, errors, loading state and refresh requests, besides hosting events,
 * gestures and scrolls.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;

import com.norlelor.smartwallpaper.events.EventSink;
import com.norlelor.smartwallpaper.wallpaper.input.GestureHost;
import com.norlelor.smartwallpaper.wallpaper.input.ScrollHost;

public interface WallpaperHost<LWI extends WallpaperImage> extends
        EventSink,
        GestureHost,
        ScrollHost {

    Context getContext();

    void setOffset(float offset);

    void setWallpaper(LWI imageResult);

    void showError(WallpaperErrorInfo errorInfo);

    void setLoading(boolean b);

    void refresh();

    boolean isSetAsWallpaper();

    boolean isPreview2();

    boolean isPaused();

    boolean isVisible2();

    /**
     * A null surface makes the refresher skip gesture handling.
     */
    SurfaceSize getSurface();

    LWI getCurrentWallpaper();
}
