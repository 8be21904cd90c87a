/*
 * Integer codes for where a Media came from, kept as plain int constants.
 */
package com.norlelor.smartwallpaper.data.model.image;

import java.io.Serializable;

public class MediaSource implements Serializable {

    public static final int INVALID_OR_UNKNOWN = -10;
    public static final int LOCAL_GALLERY = 0;
    public static final int UNSPLASH = 2;
}
