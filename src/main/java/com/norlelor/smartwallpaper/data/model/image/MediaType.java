/*
 * Integer codes for how a Media locates its image, chosen by Media.calculateMediaType.
 */
package com.norlelor.smartwallpaper.data.model.image;

import java.io.Serializable;

public class MediaType implements Serializable {

    public static final int INVALID_OR_UNKNOWN = -10;
    public static final int OLD_LEGACY_IMAGE = 0;
    public static final int MEDIA_CONTENT_LINK = 2;
}
