/*
 * Wallpaper image whose identity combines the image, the oriented screen ratio and the source
 * condition, so equality changes when any of them changes.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.utils.DateUtils;

public class ResolutionWallpaperImage extends WallpaperImage {

    public ResolutionWallpaperImage(Context context, Media image, Condition source, SurfaceSize screenSize) {
        super(context, image, source, screenSize);

        // For an oriented ratio of 9 by 16 this yields 9x16.
        String screenName = screenSize.getOrientedRatio().width + "x" + screenSize.getOrientedRatio().height;

        if (image != null && source != null) {
            String sourceIdentifier = image.getUri().toString() + "-" + screenName + "-" + source.getId();
            setIdentifier(sourceIdentifier);
        } else {
            // Without an image or a source, the current millis prefix makes the identifier differ
            // from those built at other milliseconds.
            String sourceIdentifier = DateUtils.getCurrentMillis() + "-" + screenName + "-" + (source != null ? source.getId() : "");
            setIdentifier(sourceIdentifier);
        }
    }
}
