/*
 * Defines the table that caches metadata of remote Unsplash photos and builds the statement that
 * creates it. DBContentValues.getUnsplashImageContentValues fills the table using these column
 * names. The unique photo id column turns a repeat insert of the same photo into a silent no-op.
 */
package com.norlelor.smartwallpaper.data.structure;

public class TableUnsplashImage extends Table {

    public static final String TABLE = "unsplash_remote_image";

    public static final String ROW_ID = "id";

    /**
     * Unique image identifier given by Unsplash API.
     */
    public static final String UNSPLASH_IMAGE_STRING_ID = "unsplash_image_string_id";

    public static final String IMG_URL_FULL = "img_url_full";

    public static final String IMG_URL_THUMB = "img_url_thumb";

    /**
     * The Unsplash builder does not set this, so it keeps its default of 0 until a later update
     * writes it.
     */
    public static final String DOWNLOAD_ID = "download_id";

    public static final String CREATED_AT = "created_at";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String AUTHOR = "author";

    public static final String AUTHOR_URL = "author_url";

    private static final String OPT_1 = "opt_1";

    private static final String OPT_2 = "opt_2";

    private static final String OPT_3 = "opt_3";

    private static final String OPT_4 = "opt_4";

    private static final String OPT_5 = "opt_5";

    private static final String OPT_6 = "opt_6";

    private static final String OPT_7 = "opt_7";

    private static final String OPT_8 = "opt_8";

    private static final String OPT_9  = "opt_9";

    private static final String OPT_10 = "opt_10";

    public static String getCreateTable() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(TABLE);
        builder.append(" ");
        builder.append("(");
        builder.append(ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        builder.append(", ");
        // ON CONFLICT IGNORE makes an insert whose id already exists skip the row without raising
        // an error, so the first stored copy of a photo stays unchanged.
        builder.append(UNSPLASH_IMAGE_STRING_ID + " TEXT UNIQUE ON CONFLICT IGNORE");
        builder.append(", ");
        builder.append(IMG_URL_FULL + " TEXT");
        builder.append(", ");
        builder.append(IMG_URL_THUMB + " TEXT");
        builder.append(", ");
        builder.append(DOWNLOAD_ID + " INTEGER NOT NULL DEFAULT '0'");
        builder.append(", ");
        builder.append(CREATED_AT + " TEXT");
        builder.append(", ");
        // WIDTH and HEIGHT default to 0, so a row without size values reads as 0 by 0 rather than
        // null.
        builder.append(WIDTH + " INTEGER NOT NULL DEFAULT '0'");
        builder.append(", ");
        builder.append(HEIGHT + " INTEGER NOT NULL DEFAULT '0'");
        builder.append(", ");
        builder.append(AUTHOR + " TEXT");
        builder.append(", ");
        builder.append(AUTHOR_URL + " TEXT");
        builder.append(", ");
        builder.append(OPT_1 + " TEXT");
        builder.append(", ");
        builder.append(OPT_2 + " TEXT");
        builder.append(", ");
        builder.append(OPT_3 + " TEXT");
        builder.append(", ");
        builder.append(OPT_4 + " TEXT");
        builder.append(", ");
        // From opt_5 onward the spare columns are INTEGER, unlike the TEXT columns opt_1 to opt_4.
        builder.append(OPT_5 + " INTEGER");
        builder.append(", ");
        builder.append(OPT_6 + " INTEGER");
        builder.append(", ");
        builder.append(OPT_7 + " INTEGER");
        builder.append(", ");
        builder.append(OPT_8 + " INTEGER");
        builder.append(" ");
        builder.append(OPT_9 + " INTEGER ");
        builder.append(OPT_10 + " INTEGER ");
        builder.append(");");
        return builder.toString();
    }

}
