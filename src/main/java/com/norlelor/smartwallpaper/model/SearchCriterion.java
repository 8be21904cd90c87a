/*
 * Pairs a match test with the value a search returns when nothing matches.
 */
package com.norlelor.smartwallpaper.model;

public interface SearchCriterion<C> {
    public C getFallback();
    public boolean matches(C element);
}
