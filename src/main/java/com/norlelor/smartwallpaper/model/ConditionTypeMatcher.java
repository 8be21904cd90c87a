/*
 * Search criterion that matches types by id and falls back to ConditionType.UNKNOWN.
 */
package com.norlelor.smartwallpaper.model;

final class ConditionTypeMatcher implements SearchCriterion<ConditionType> {

    final int id;

    ConditionTypeMatcher(int id) {
        this.id = id;
    }

    @Override
    public ConditionType getFallback() {
        return ConditionType.UNKNOWN;
    }

    @Override
    public boolean matches(ConditionType c) {
        return c.getId() == id;
    }
}
