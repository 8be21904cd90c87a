/*
 * Defines the home screen view the presenter drives: condition prompt, tutorial and
 * purchase-status refresh.
 */
package com.norlelor.smartwallpaper.ui.home;

import com.norlelor.smartwallpaper.ui.BaseAppView;

public interface HomeView extends BaseAppView {
    void showSelectACondition();
    void showTutorial();

    void onPurchaceStatusChanged();
}
