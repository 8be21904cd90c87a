/*
 * Lists the wallpaper modes, each carrying a numeric database code and a short file prefix, and
 * maps stored codes back to modes.
 */
package com.norlelor.smartwallpaper.wallpaper;

public enum WallpaperType {

    //These codes are embedded in the DB, do not change them.
    Unknown(0, "unknown"),
    Weather(10, "wth"),
    Weekday(20, "wek"),
    Month(30, "mon"),
    Network(40, "net"),
    Time(50, "tim"),
    Random(60, "rnd");

    int databaseCode;
    String filePrefix;

    WallpaperType(int code, String filePrefix) {
        this.databaseCode = code;
        this.filePrefix = filePrefix;
    }

    public int getCode() {
        return databaseCode;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    /**
     * Linear search over the constants. An unmatched code such as 15 falls back to Unknown rather
     * than null.
     */
    public static WallpaperType fromCode(int code) {
        for (WallpaperType type : WallpaperType.values())
            if (type.getCode() == code)
                return type;

        return WallpaperType.Unknown;
    }
}
