/*
 * Callbacks the settings presenter uses to push stored values into the screen and to reach its
 * activity.
 */
package com.norlelor.smartwallpaper.ui.settings;

import android.app.Activity;

public interface SettingsView {

    void onScrollValueSettingChange(boolean newPreferenceValue);

    void onTripleTapValueSettingChange(boolean newPreferenceValue);

    Activity getActivity();
}
