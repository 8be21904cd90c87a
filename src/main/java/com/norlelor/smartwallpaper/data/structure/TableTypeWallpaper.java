/*
 * Defines the name and columns of the wallpaper type table and builds its create statement. Only
 * the table name and the id and selected column names are public for use elsewhere; the other
 * names stay private to this class.
 */
package com.norlelor.smartwallpaper.data.structure;

public class TableTypeWallpaper extends Table {

    public static final String TABLE                                  = "type";

    public static final String WALLPAPER_TYPE_ID                      = "id";
    public static final String SELECTED                               = "selected";
    private static final String ENABLED                               = "enabled";
    private static final String PRIORITY                              = "priority";

    /**
     * These are sixteen generic option columns: opt_1 to opt_8 are created as TEXT and opt_9 to
     * opt_16 as INTEGER.
     */
    private static final String OPT_1 = "opt_1";
    private static final String OPT_2 = "opt_2";
    private static final String OPT_3 = "opt_3";
    private static final String OPT_4 = "opt_4";
    private static final String OPT_5 = "opt_5";
    private static final String OPT_6 = "opt_6";
    private static final String OPT_7 = "opt_7";
    private static final String OPT_8 = "opt_8";
    private static final String OPT_9 = "opt_9";
    private static final String OPT_10 = "opt_10";
    private static final String OPT_11 = "opt_11";
    private static final String OPT_12 = "opt_12";
    private static final String OPT_13 = "opt_13";
    private static final String OPT_14 = "opt_14";
    private static final String OPT_15 = "opt_15";
    private static final String OPT_16 = "opt_16";

    /**
     * Because of IF NOT EXISTS, running this statement on a database that already has the table
     * changes nothing, so column changes made here reach only newly created tables.
     */
    public static String getCreateTable() {

        // Selected and enabled default to 0 when an insert omits them, while priority and all the
        // option columns may be null. The last column has no trailing comma before the closing
        // parenthesis.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
                +   WALLPAPER_TYPE_ID           + " INTEGER PRIMARY KEY, "
                +   SELECTED     + " INTEGER NOT NULL DEFAULT '0', "
                +   ENABLED      + " INTEGER NOT NULL DEFAULT '0', "
                +   PRIORITY     + " INTEGER, "
                +   OPT_1        + " TEXT, "
                +   OPT_2        + " TEXT, "
                +   OPT_3        + " TEXT, "
                +   OPT_4        + " TEXT, "
                +   OPT_5        + " TEXT, "
                +   OPT_6        + " TEXT, "
                +   OPT_7        + " TEXT, "
                +   OPT_8        + " TEXT, "
                +   OPT_9        + " INTEGER, "
                +   OPT_10        + " INTEGER, "
                +   OPT_11        + " INTEGER, "
                +   OPT_12        + " INTEGER, "
                +   OPT_13        + " INTEGER, "
                +   OPT_14        + " INTEGER, "
                +   OPT_15        + " INTEGER, "
                +   OPT_16        + " INTEGER  "
                +");";

        return sql;
    }
}
