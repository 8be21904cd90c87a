package com.norlelor.smartwallpaper.ui.help;

import android.view.View;

import com.norlelor.smartwallpaper.R;

/**
 * Wraps a slide's root view; showFocusOn finds its focus_view child as a HelpItemView and asks it
 * to highlight a given view with a description string resource.
 */
public class HelpSlide {

    private View view;

    public HelpSlide(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void showFocusOn(View viewToFocus, int descriptionResId) {
        HelpItemView focusedItemView = (HelpItemView) getView().findViewById(R.id.focus_view);
        focusedItemView.setFocusOnView(viewToFocus, descriptionResId);
    }
}
