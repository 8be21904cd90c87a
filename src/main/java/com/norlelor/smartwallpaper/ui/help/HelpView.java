package com.norlelor.smartwallpaper.ui.help;

import android.view.ViewGroup;

import com.norlelor.smartwallpaper.ui.BaseAppView;

/**
 * Host of the help slides, which attaches slide views and receives the end notice.
 */
public interface HelpView extends BaseAppView {

    /** Must return a view which the view made by the HelpSlide class will be added to. */
    ViewGroup getRootView();

    /** Called when the slides have ended. */
    void onHelpSliderEnd();
}
