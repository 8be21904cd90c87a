/*
 * Lets a preference view register a listener for value changes.
 */
package com.norlelor.smartwallpaper.ui.preference;

public interface PreferenceViewInterface<T1, T2> {

    void setOnPreferenceValueChange(OnPreferenceValueChange<T1, T2> onPreferenceValueChange);
}
