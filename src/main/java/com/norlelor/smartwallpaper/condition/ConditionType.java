/*
 * Defines the fixed set of condition groups as singletons with int codes and resolves codes back
 * to them, using Unknown for any code not listed. It also stores the user's selected group in
 * shared preferences through SP. The first read runs a one-time migration that looks for a
 * selection kept in older storage (a database query and an old preference key) and copies it into
 * the current key if no selection has been saved.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.util.SP;

import java.io.Serializable;

/**
 * Represents the condition's groups
 */
public class ConditionType implements Serializable {
    private int conditionTypeCode;
    private String name;

    /**
     * Unknown (code 0) is left out of values, so fromCode(0) reaches it only through the default.
     */
    public  static final ConditionType Unknown = new ConditionType(0, "Unknown");
    public  static final ConditionType Weather = new ConditionType(10, "Weather");
    public static final ConditionType Weekday = new ConditionType(20, "Weekday");
    public static final ConditionType Month = new ConditionType(30, "Month");
    public static final ConditionType Network = new ConditionType(40, "Network");
    public static final ConditionType Time = new ConditionType(50, "Time");
    public static final ConditionType Random = new ConditionType(60, "Random");
    public static final ConditionType DayOrNight = new ConditionType(70, "DayOrNight");

    /**
     * Order is the iteration order of fromCode and of any caller walking values().
     */
    private static final ConditionType[] values = {Weather, Weekday, Month, Network, Time, Random, DayOrNight};

    public static final String SP_CURRENT_WALLPAPERTYPE_SELECTED = "current_wallpapertype_selected";

    /**
     * Only these constants are built here, but equals compares codes, so a deserialized copy
     * equals its constant even though == does not; the identity checks against Unknown below rely
     * on getting the constants themselves.
     */
    private ConditionType(int conditionTypeCode, String name){
        this.conditionTypeCode = conditionTypeCode;
        this.name = name;
    }

    public static ConditionType fromCode (final int code) {
      return new ValuesIterator<ConditionType>().run(values(), new ValuesIterator.ValuesChecker<ConditionType>() {
          @Override
          public ConditionType defaultIfNothingMatch() {
              return Unknown;
          }

          @Override
          public boolean match(ConditionType value) {
              return value.getCode() == code;
          }
      });
    }

    /**
     * The "legacy-walltype" flag defaults to 1, meaning not yet checked, and is set to 0 before
     * the migration runs, so the migration is attempted only once even if it finds nothing.
     * Example for a fresh install with no legacy data: the flag reads 1 and is saved as 0,
     * getLegacy gives Unknown, defaultSelection is Time's 50, no selection is stored, and Time is
     * returned.
     */
    public static ConditionType getCurrentWallpaperTypeInUse(final Context context) {
        final int NOT_DEFINED_YET = 1;
        boolean isNotDefinedYet = SP.loadInt(context, "legacy-walltype", NOT_DEFINED_YET) == NOT_DEFINED_YET;
        ConditionType legacy = ConditionType.Unknown;

        if (isNotDefinedYet) {
            SP.saveInt(context, "legacy-walltype", 0);
            legacy =  getLegacy(context);
            if (legacy != ConditionType.Unknown) {
                // A legacy type is written only when no selection has been saved yet, so an
                // existing user choice is never overwritten; the conflict is reported each time it
                // is written.
                int defaultConditionType = SP.loadInt(context, SP_CURRENT_WALLPAPERTYPE_SELECTED, ConditionType.Unknown.getCode());
                if (defaultConditionType == ConditionType.Unknown.getCode()) {
                    GaReporter.anomaly("ConditionType-LegacyTypeConflict", "Legacy-" + legacy.getName());
                    setWallpaperTypeInUse(context, legacy);
                }
            }
        }

        // On later calls legacy stays Unknown, so the fallback is always Time; by then any legacy
        // value found has already been saved under the current key.
        int defaultSelection = legacy != ConditionType.Unknown ? legacy.getCode() : ConditionType.Time.getCode();
        int conditionTypeCode = SP.loadInt(context, SP_CURRENT_WALLPAPERTYPE_SELECTED, defaultSelection);

        return fromCode(conditionTypeCode);
    }

    /**
     * The old "current_wallpapertype_inuse" preference wins; the database's legacy selection is
     * used only when that preference is missing or maps to Unknown.
     */
    @Deprecated
    private static ConditionType getLegacy(final Context context) {
        ConditionType typeSelected = App.getInstance().getDb().checkLegacyWallpaperTypeSelected();
        int savedTypeSelection = ConditionType.Unknown.getCode();
        int typeInUse = SP.loadInt(context, "current_wallpapertype_inuse", savedTypeSelection);
        ConditionType conditionType = ConditionType.fromCode(typeInUse);
        boolean conditionTypePopulated = conditionType != ConditionType.Unknown;
        boolean selectedTypePopulated = typeSelected != ConditionType.Unknown;
        if (!conditionTypePopulated) {
            conditionType = selectedTypePopulated ? typeSelected : ConditionType.Unknown;
        }
        return conditionType;
    }

    /**
     * A null type writes nothing and returns false; otherwise the result of SP.saveInt is passed
     * through.
     */
    public static boolean setWallpaperTypeInUse(Context context, ConditionType conditionType) {
        if (conditionType != null) {
            return SP.saveInt(context, SP_CURRENT_WALLPAPERTYPE_SELECTED, conditionType.getCode());
        }
        else {
            return false;
        }
    }

    /**
     * Returns the shared array itself rather than a copy, and fromCode iterates the same array, so
     * callers must not change its elements.
     */
    public static ConditionType[] values() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConditionType that = (ConditionType) o;

        return conditionTypeCode == that.conditionTypeCode;

    }

    @Override
    public int hashCode() {
        return conditionTypeCode;
    }

    public int getCode() {
        return conditionTypeCode;
    }

    public  String getName(){ return name;}
}
