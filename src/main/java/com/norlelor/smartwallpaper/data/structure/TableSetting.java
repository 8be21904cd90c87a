/*
 * Defines a name-value settings table and the statement that creates it, with a change time for
 * each row and eight spare text columns.
 */
package com.norlelor.smartwallpaper.data.structure;

public class TableSetting extends Table {

	public static final String TABLE = "setting";

	public static final String ROW_ID = "id";

	// Setting name
	public static final String NAME = "name";

	// Setting value
	public static final String VALUE = "value";

	// Time in which the setting has been updated
	public static final String LAST_CHANGE = "last_change";

	private static final String OPT_1 = "opt_1";

	private static final String OPT_2 = "opt_2";

	private static final String OPT_3 = "opt_3";

	private static final String OPT_4 = "opt_4";

	private static final String OPT_5 = "opt_5";

	private static final String OPT_6 = "opt_6";

	private static final String OPT_7 = "opt_7";

	private static final String OPT_8 = "opt_8";

	public static String getCreateTable() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE);
		builder.append(" ");
		builder.append("( ");
		builder.append(ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
		builder.append(", ");
		// NAME is NOT NULL with an empty default and has no unique constraint, so the table itself
		// does not stop two rows from sharing a setting name.
		builder.append(NAME + " TEXT NOT NULL DEFAULT ''");
		builder.append(", ");
		// VALUE is plain TEXT and may be null. Settings of other types are converted to text when
		// stored under this column's affinity, and readers must convert them back.
		builder.append(VALUE + " TEXT");
		builder.append(", ");
		// LAST_CHANGE defaults to 0 rather than null when an insert leaves it out, so readers can
		// always treat it as a number.
		builder.append(LAST_CHANGE + " INTEGER NOT NULL DEFAULT '0'");
		builder.append(", ");
		builder.append(OPT_1 + " TEXT");
		builder.append(", ");
		builder.append(OPT_2 + " TEXT");
		builder.append(", ");
		builder.append(OPT_3 + " TEXT");
		builder.append(", ");
		builder.append(OPT_4 + " TEXT");
		builder.append(", ");
		builder.append(OPT_5 + " TEXT");
		builder.append(", ");
		builder.append(OPT_6 + " TEXT");
		builder.append(", ");
		builder.append(OPT_7 + " TEXT");
		builder.append(", ");
		builder.append(OPT_8 + " TEXT");
		builder.append(" ");
		builder.append(" );");
		return builder.toString();
	}

}
