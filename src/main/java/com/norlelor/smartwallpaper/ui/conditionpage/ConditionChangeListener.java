/*
 * Data-free callback that ConditionPagePresenter fires on each app event.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

public interface ConditionChangeListener {

    void onChanged();
}
