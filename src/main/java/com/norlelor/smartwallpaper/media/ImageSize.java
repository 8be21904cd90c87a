package com.norlelor.smartwallpaper.media;

/**
 * Lists the file pattern based on the targeted image size.
 */
@Deprecated
public enum ImageSize {
    /**
     * An empty type marks the full-size variant; Thumbnail uses "thu".
     */
    FullSize(""),
    Thumbnail("thu");

    private String type;

    ImageSize(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
