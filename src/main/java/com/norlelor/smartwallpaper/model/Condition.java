/*
 * Base value for all wallpaper conditions: a condition type, a numeric id and a label given either
 * as a string resource or as plain text. Two conditions are equal when they share class and id, so
 * freshly built copies work in lookups and list removal. findById lets subclasses map a stored id
 * back to one of their constants, with a caller-given unknown value as fallback.
 */
package com.norlelor.smartwallpaper.model;

import android.content.Context;

import java.io.Serializable;

public class Condition implements Serializable {

    private String label;
    private int labelRes;
    private final long id;
    private final ConditionType type;

    protected Condition(ConditionType type, long id, int labelRes) {
        this.type = type;
        this.id = id;
        this.labelRes = labelRes;
        this.label = null;
    }

    protected Condition(ConditionType type, long id, String label) {
        this.type = type;
        this.id = id;
        // -1 marks a text label, which getLabel checks before it returns the string.
        this.labelRes = -1;
        this.label = label;
    }

    protected static <T extends Condition> T findById(long id, T[] entries, T unknown) {
        return (T) new ArraySearch<Condition>().findFirst(
                entries,
                new ConditionIdMatcher(id, unknown));
    }

    public ConditionType getType() {
        return type;
    }

    /**
     * A positive resource id wins; text is returned only with the -1 marker; a resource id of 0 or
     * null text gives null.
     */
    public String getLabel(Context context) {
        if (labelRes > 0) {
            return context.getString(labelRes);
        }
        if (labelRes < 0 && label != null) {
            return label;
        }

        return null;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Condition condition = (Condition) o;

        return id == condition.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves, in line with the
        // id-only equals.
        return (int) (id ^ (id >>> 32));
    }
}
