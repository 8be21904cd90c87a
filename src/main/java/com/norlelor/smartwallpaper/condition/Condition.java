/*
 * Base type for the values a wallpaper rule can match: each instance pairs a ConditionType with a
 * numeric code and an optional description, given either as a string resource id or as a literal
 * string. Subclasses create their instances through the protected constructors and turn stored
 * codes back into instances with fromConditionCode, passing their own values array and a fallback.
 * Equality and hashing use only the code and the exact runtime class, so separately built objects
 * with the same code can stand in for each other in lists and sets.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;

import java.io.Serializable;

/**
 * Represents the condition
 */
public class Condition implements Serializable {

    /**
     * Code for the Unknown fallbacks; DayOrNight uses this constant, while MonthCondition writes
     * the same -100 as a literal.
     */
    public static final int UNKNOWN_CONDITION_CODE = -100;

    private final long conditionCode;
    private final ConditionType conditionType;
    /**
     * A value of -1 means no resource; the String constructor always sets -1 so that
     * getDescription takes the literal-string branch.
     */
    private int descriptionRef;
    private String descriptionString;

    protected Condition(ConditionType conditionType, long id) {
        this(conditionType, id, -1);
    }

    protected Condition(ConditionType conditionType, long id, int descriptionRef) {
        this.conditionType = conditionType;
        this.conditionCode = id;
        this.descriptionRef = descriptionRef;
        descriptionString = null;
    }

    protected Condition(ConditionType conditionType, long id, String descriptionString) {
        this.conditionType = conditionType;
        this.conditionCode = id;
        this.descriptionRef = -1;
        this.descriptionString = descriptionString;
    }

    /**
     * The checker passed to ValuesIterator matches on getCode alone and supplies defaultValue as
     * the fallback. Subclasses keep their Unknown out of values, so an unmatched code such as -100
     * still resolves to that Unknown through the default.
     */
    protected static <T extends Condition> T fromConditionCode (final long conditionCode, T[] values, final T defaultValue) {
       return new ValuesIterator<T>().run(values, new ValuesIterator.ValuesChecker<T>() {
           @Override
           public boolean match(T value) {
               return value.getCode() == conditionCode;
           }

           @Override
           public T defaultIfNothingMatch() {
               return defaultValue;
           }
       });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Condition condition = (Condition) o;

        // Only the code is compared once the classes match. Two NetworkConditions with the same id
        // but different SSIDs are therefore equal, which is what lets contains and remove find a
        // freshly built instance.
        return conditionCode == condition.conditionCode;

    }

    public long getCode() {
        return conditionCode;
    }

    public ConditionType getConditionType() {
        return conditionType;
    }

    /**
     * A positive ref is resolved through the context. A negative ref with a non-null string
     * returns the string, so RandomCondition's "" comes back as "". A ref of 0, or -1 with a null
     * string, gives null.
     */
    public String getDescription(final Context context) {
        String description;
        if (descriptionRef > 0) {
            description = context.getString(descriptionRef);
        }
        else if(descriptionRef < 0 && descriptionString != null) {
            description = descriptionString;
        }
        else {
            description = null;
        }
        return  description;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit code into an int by XOR-ing its high and low halves, matching equals;
        // for example, code 1 hashes to 1.
        return (int) (conditionCode ^ (conditionCode >>> 32));
    }
}
