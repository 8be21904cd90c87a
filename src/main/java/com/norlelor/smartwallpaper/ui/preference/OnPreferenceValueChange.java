/*
 * Callback receiving a preference's previous value and its new value.
 */
package com.norlelor.smartwallpaper.ui.preference;

public interface OnPreferenceValueChange <T1, T2>{

    void onValueChange(T1 oldValue, T2 newValue);
}
