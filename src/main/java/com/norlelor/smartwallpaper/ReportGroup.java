/*
 * Holds fixed string labels for grouping reported events; the values, not the constant names, are
 * what gets sent, and WALL_TYPE_USE's value carries a DAILY- prefix that its name lacks.
 * DayOrNight passes the literal "ENVIRONMENT-ANOMALY" to GaReporter.event instead of
 * ENVIRONMENT_ANOMALY, so changing that constant's value would not change that report.
 */
package com.norlelor.smartwallpaper;

public class ReportGroup {
    public static final String OOM = "OOM";
    public static final String LEGACY_IMG = "LEGACY-IMG";
    public static final String USER_ACTIONS = "USER-ACTIONS";
    public static final String USER_SCREENS = "USER-SCREENS";
    public static final String UNSPLASH_ANOMALY = "UNSPLASH-ANOMALY";
    public static final String UNSPLASH_STATS = "UNSPLASH-STATS";
    public static final String ENVIRONMENT_ANOMALY = "ENVIRONMENT-ANOMALY";
    public static final String  ENVIRONMENT_BEHAVIOR = "ENVIRONMENT-BEHAVIOR";
    public static final String WALL_TYPE_USE = "DAILY-WALL-TYPE-USE";
    public static final String IMAGE_PICK = "IMAGE-PICK";
}
