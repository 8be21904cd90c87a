/*
 * Names the columns of the table that caches Unsplash photo metadata and builds its creation SQL;
 * ValuesBuilder.unsplashPhotoValues fills rows using these names.
 */
package com.norlelor.smartwallpaper.database2;

public class UnsplashRemoteImageTable extends Table {

	public static final String TABLE_NAME = "unsplash_remote_image";
	public static final String ID = "id";
	public static final String UNSPLASH_IMAGE_STRING_ID = "unsplash_image_string_id";
	public static final String IMG_URL_FULL = "img_url_full";
	public static final String IMG_URL_THUMB = "img_url_thumb";
	public static final String DOWNLOAD_ID = "download_id";
	public static final String CREATED_AT = "created_at";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String AUTHOR = "author";
	public static final String AUTHOR_URL = "author_url";

	public static final String OPT1 = "opt_1"; // download URL

	public static String getUnsplashRemoteImageTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS unsplash_remote_image (");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		// UNIQUE ON CONFLICT IGNORE makes SQLite skip an insert whose string id is already stored,
		// keeping the existing row instead of failing. Storing the same photo twice therefore adds
		// no second row.
		sb.append("unsplash_image_string_id TEXT UNIQUE ON CONFLICT IGNORE,");
		sb.append(" img_url_full TEXT, ");
		sb.append("img_url_thumb TEXT, ");
		// download_id, width and height default to 0 when an insert leaves them out.
		sb.append("download_id INTEGER NOT NULL DEFAULT '0', ");
		sb.append("created_at TEXT, ");
		sb.append("width INTEGER NOT NULL DEFAULT '0', ");
		sb.append("height INTEGER NOT NULL DEFAULT '0', ");
		sb.append("author TEXT, ");
		sb.append("author_url TEXT, ");
		sb.append("opt_1 TEXT, opt_2 TEXT, opt_3 TEXT, opt_4 TEXT, opt_5 INTEGER, opt_6 INTEGER, opt_7 INTEGER, opt_8 INTEGER ");
		sb.append("opt_9 INTEGER ");
		sb.append("opt_10 INTEGER");
		sb.append(" );");

		return sb.toString();
	}

}
