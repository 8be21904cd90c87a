/*
 * Contract for a help slideshow: load the slides, start or toggle it, advance, resume, end, and
 * report whether it is showing.
 */
package com.norlelor.smartwallpaper.ui.help;

import android.view.View;

import java.util.ArrayList;

public interface HelpPresenter {

    void endHelpSlide();

    boolean isSlideRunning();

    void nextHelpSlide();

    View.OnClickListener nextHelpSlideClickListener();

    void resumeHelpSlide();

    void setHelpSlides(ArrayList<HelpSlide> helpSlidesList);

    void startHelpSlideFromBeginning();
}
