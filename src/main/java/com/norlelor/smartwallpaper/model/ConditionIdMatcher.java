/*
 * Search criterion that accepts conditions with one id and supplies the caller's unknown condition
 * when nothing matches.
 */
package com.norlelor.smartwallpaper.model;

final class ConditionIdMatcher implements SearchCriterion<Condition> {

    final long id;
    final Condition condition;

    ConditionIdMatcher(long id, Condition unknown) {
        this.id = id;
        this.condition = unknown;
    }

    @Override
    public Condition getFallback() {
        return condition;
    }

    @Override
    public boolean matches(Condition c) {
        return c.getId() == id;
    }
}
