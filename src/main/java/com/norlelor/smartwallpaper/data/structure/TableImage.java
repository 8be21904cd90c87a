/*
 * Names the SQLite columns of the image table and builds the CREATE TABLE statement for it. The
 * public constants are the columns the rest of the code writes, such as FIRST_CONDITION and
 * SECOND_CONDITION filled by the per-condition builders. The private and deprecated constants feed
 * getCreateTable so that the created table declares every spare and older column. Because the
 * statement uses IF NOT EXISTS, it does nothing when the table already exists, so editing columns
 * here does not change an existing table by itself.
 */
package com.norlelor.smartwallpaper.data.structure;

public class TableImage extends Table {

	public static final String TABLE = "image";

	public static final String ROW_ID = "id";

	/**
	 * Holds the code of the main condition type chosen for the image.
	 */
	public static final String WALLTYPE_ID = "type_id";

	/**
	 * Stored as 1 or 0, since SQLite has no boolean type.
	 */
	public static final String IS_DEFAULT = "is_default";

	// Media Path (Uri) of the content
	public static final String MEDIA_PATH = "opt_1";

	// Time last update of the row
	public static final String TIME_LAST_UPDATE = "time_last_update";

	/**
	 * Generic slot whose meaning depends on the type code: a condition code, a Wi-Fi SSID, or a
	 * start time in milliseconds of the day.
	 */
	public static final String FIRST_CONDITION = "param_1";

	/**
	 * Second generic slot: a day-or-night code, a network condition code, or an end time. It is
	 * left unset for default and random rows.
	 */
	public static final String SECOND_CONDITION = "param_2";

	/**
	 * 0 for a local media URI and 2 for an Unsplash photo, as written by DBContentValues.
	 */
	public static final String MEDIA_SOURCE = "opt_5";

	public static final String AUTHOR_NAME = "opt_6";

	public static final String AUTHOR_URL = "opt_7";

	private static final String OPT_2 = "opt_2";

	private static final String OPT_3 = "opt_3";

	private static final String OPT_4 = "opt_4";

	private static final String OPT_8 = "opt_8";

	private static final String PARAM_4 = "param_4";

	private static final String PARAM_5 = "param_5";

	private static final String PARAM_6 = "param_6";

	private static final String PARAM_7 = "param_7";

	private static final String PARAM_8 = "param_8";

	private static final String PARAM_9 = "param_9";

	private static final String PARAM_10 = "param_10";

	private static final String PARAM_11 = "param_11";

	private static final String PARAM_12 = "param_12";

	private static final String PARAM_13 = "param_13";

	private static final String PARAM_14 = "param_14";

	private static final String PARAM_15 = "param_15";

	private static final String PARAM_16 = "param_16";

	@Deprecated
	private static final String PACK_ID = "pack_id";

	private static final String TIME_LAST_USED = "time_last_used";

	@Deprecated
	private static final String ENABLED = "enabled";

	@Deprecated
	private static final String OLD_PREDOMINANT_COLOR = "param_3";

	/**
	 * Still public because DBContentValues writes it into every image row.
	 */
	@Deprecated
	public static final String FILENAME = "filename";

	/**
	 * Numeric NOT NULL columns default to 0, except enabled, which defaults to 1. Rows inserted
	 * without that value therefore count as enabled.
	 */
	public static String getCreateTable() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE);
		builder.append(" ");
		builder.append("(");
		// AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
		builder.append(ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
		builder.append(", ");
		builder.append(WALLTYPE_ID + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(", ");
		builder.append(TIME_LAST_UPDATE + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(",");
		builder.append(IS_DEFAULT + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(",");
		// Literal column names here must stay equal to their constants. Otherwise writes made
		// through the constants target a column that does not exist.
		builder.append("filename TEXT");
		builder.append(",");
		builder.append(MEDIA_PATH + " TEXT");
		builder.append(",");
		builder.append(MEDIA_SOURCE + " INTEGER");
		builder.append(",");
		builder.append(AUTHOR_NAME + " INTEGER"); // string
		builder.append(",");
		builder.append(AUTHOR_URL + " INTEGER"); // string
		builder.append(",");
		builder.append(FIRST_CONDITION +" TEXT");
		builder.append(",");
		builder.append(SECOND_CONDITION +" TEXT");
		builder.append(",");
		builder.append("param_4 TEXT");
		builder.append(",");
		builder.append("param_5 TEXT");
		builder.append(",");
		builder.append("param_6 TEXT");
		builder.append(",");
		builder.append("param_7 TEXT");
		builder.append(",");
		builder.append("param_8 TEXT");
		builder.append(",");
		builder.append("param_9 TEXT");
		builder.append(",");
		builder.append("param_10 TEXT");
		builder.append(",");
		builder.append("param_11 TEXT");
		builder.append(",");
		builder.append("param_12 TEXT");
		builder.append(",");
		builder.append("param_13 TEXT");
		builder.append(",");
		builder.append("param_14 TEXT");
		builder.append(",");
		builder.append("param_15 TEXT");
		builder.append(",");
		builder.append("param_16 TEXT");
		builder.append(",");
		builder.append("opt_2 TEXT");
		builder.append(",");
		builder.append("opt_3 TEXT");
		builder.append(",");
		builder.append("opt_4 TEXT");
		builder.append(",");
		builder.append("opt_8 INTEGER");
		builder.append(", ");
		builder.append(PACK_ID + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(",");
		builder.append(TIME_LAST_USED + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(",");
		builder.append(ENABLED + " INTEGER NOT NULL DEFAULT '1'");
		builder.append(",");
		// The old colour column keeps the name param_3, which is why the condition slots jump from
		// param_2 to param_4.
		builder.append(OLD_PREDOMINANT_COLOR + " TEXT");
		builder.append(");");
		return builder.toString();
	}

}
