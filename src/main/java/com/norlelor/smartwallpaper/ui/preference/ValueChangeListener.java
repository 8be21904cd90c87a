/*
 * Callback given an old value and a new value, which may be of different types.
 */
package com.norlelor.smartwallpaper.ui.preference;

public interface ValueChangeListener<T1, T2> {
    void onValueChanged(T1 t1, T2 t2);
}
