/*
 * Scans an array in index order and returns the first element the criterion accepts, or the
 * criterion's fallback when none does or the array is empty.
 */
package com.norlelor.smartwallpaper.model;

import java.io.Serializable;

public class ArraySearch<C> implements Serializable {
    public C findFirst(C[] array, SearchCriterion<C> criterion) {
        for (C element : array) {
            if (criterion.matches(element)) {
                return element;
            }
        }
        return criterion.getFallback();
    }
}
