/*
 * Connects the settings screen to the stored app settings. initView pushes the current scroll and
 * triple-tap values into the view. The change handlers write user edits back under the same keys
 * the getters read, and both getters default to false.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.data.Settings;

public class SettingsPresenterImpl {

    private SettingsView view;
    private Settings settings;

    public SettingsPresenterImpl(SettingsView view) {
        this.view = view;
        settings = App.getInstance().getSettings();
    }

    public void initView() {
        view.onScrollValueSettingChange(isWallScrollDisabled());
        view.onTripleTapValueSettingChange(isTripleTapEnabled());
    }

    public boolean isWallScrollDisabled() {
        return settings.getBoolean("appsettings_scroll_disabled", false);
    }

    public boolean isTripleTapEnabled() {
        return settings.getBoolean("appsettings_triple_tap_enabled", false);
    }

    public void scrollValueChange(Boolean newPreferenceValue) {
        // Only the scroll change is reported as a user-action event, with the value appended to
        // the label, e.g. WallpaperScrollDisabled-true.
        GaReporter.event("USER-ACTIONS", "AppSettings-WallpaperScrollDisabled", "WallpaperScrollDisabled-" + newPreferenceValue);
        settings.set("appsettings_scroll_disabled", newPreferenceValue);
    }

    public void tripleTapValueChange(Boolean newPreferenceValue) {
        settings.set("appsettings_triple_tap_enabled", newPreferenceValue);
    }

    public void onToolbarBackArrowClicked() {
        // Back navigation closes the activity the view exposes.
        view.getActivity().finish();
    }
}
