/*
 * Presenter contract for the settings screen: view setup, back navigation, blur on/off and level
 * changes, and the selectable blur levels.
 */
package com.norlelor.smartwallpaper.ui.settings;

import java.util.HashMap;

public interface SettingsPresenter {
    void initView();

    void onToolbarBackArrowClicked();

    void onSettingBlurLevelChange(Integer selectedBlurLevelValue);

    void onSettingBlurEnableChange(Boolean newState);

    HashMap<Integer, String> getBlurLevels();
}
