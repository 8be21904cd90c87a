/*
 * Names the columns of the image table and builds the SQL that creates it; ValuesBuilder fills
 * rows using these constants. The param columns are generic slots. What they hold depends on the
 * condition type stored in type_id: an id pair for some types, start and end times for others.
 */
package com.norlelor.smartwallpaper.database2;

public class ImageTable extends Table {

	public static final String TABLE = "image";

	/**
	 * SQLite generates the id through AUTOINCREMENT, so inserts leave this column out.
	 */
	public static final String ID = "id";
	public static final String TYPE_ID = "type_id";
	public static final String TIME_LAST_UPDATE = "time_last_update";
	public static final String TIME_LAST_USED = "time_last_used";
	public static final String IS_DEFAULT = "is_default";
	/**
	 * Defaults to 1 in the schema, so a row inserted without this column stores 1.
	 */
	public static final String ENABLED = "enabled";
	public static final String FILENAME = "filename";
	public static final String OPT1 = "opt_1"; // Uri
	public static final String OPT5 = "opt_5"; // Source type: 2 with Unsplash author data, else 0
	public static final String OPT6 = "opt_6"; // Unsplash Author
	public static final String OPT7 = "opt_7"; // Unsplash Author Url
	/**
	 * PL1 and PL2 carry the condition-specific values that ValuesBuilder writes, such as ids or
	 * millisecond-of-day bounds.
	 */
	public static final String PL1 = "param_1";
	public static final String PL2 = "param_2";
	public static final String PL3 = "param_3";
	public static final String PL4 = "param_4";

	/**
	 * Because of IF NOT EXISTS, repeated calls do not fail on an existing database, but an
	 * existing table keeps its old columns unchanged.
	 */
	public static String getImageTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS image (");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("type_id INTEGER NOT NULL DEFAULT '0', ");
		sb.append("time_last_update INTEGER NOT NULL DEFAULT '0',");
		sb.append("is_default INTEGER NOT NULL DEFAULT '0',");
		sb.append("filename TEXT,");
		sb.append("opt_1 TEXT,");
		sb.append("opt_5 INTEGER,");
		sb.append("opt_6 INTEGER,");
		sb.append("opt_7 INTEGER,");
		sb.append("param_1 TEXT,");
		sb.append("param_2 TEXT,");
		sb.append("param_4 TEXT,");
		sb.append("param_5 TEXT,");
		sb.append("param_6 TEXT,");
		sb.append("param_7 TEXT,");
		sb.append("param_8 TEXT,");
		sb.append("param_9 TEXT,");
		sb.append("param_10 TEXT,");
		sb.append("param_11 TEXT,");
		sb.append("param_12 TEXT,");
		sb.append("param_13 TEXT,");
		sb.append("param_14 TEXT,");
		sb.append("param_15 TEXT,");
		sb.append("param_16 TEXT,");
		sb.append("opt_2 TEXT,");
		sb.append("opt_3 TEXT,");
		sb.append("opt_4 TEXT,");
		sb.append("opt_8 INTEGER, ");
		sb.append("pack_id INTEGER NOT NULL DEFAULT '0',");
		sb.append("time_last_used INTEGER NOT NULL DEFAULT '0',");
		sb.append("enabled INTEGER NOT NULL DEFAULT '1',");
		sb.append("param_3 TEXT");
		sb.append(");");

		return sb.toString();
	}

}
