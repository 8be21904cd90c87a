/*
 * Runs a help slideshow by adding one slide's view at a time into the HelpView's root ViewGroup
 * and removing the one shown before. The index in currentSlide, the attached view in
 * currentSlideView and the isVisible flag are shared by every method. setHelpSlides has to be
 * given a non-empty list before startHelpSlideFromBeginning, because that method reads index 0 and
 * would throw on the default empty list. Moving past the last slide ends the show, resets the
 * index and calls the view's onHelpSliderEnd.
 */
package com.norlelor.smartwallpaper.ui.help;

import android.view.View;

import java.util.ArrayList;

public class HelpPresenterImpl implements HelpPresenter {

    private int currentSlide;
    private View currentSlideView;
    private ArrayList<HelpSlide> helpSlidesList = new ArrayList<HelpSlide>();
    private HelpView helpView;
    private boolean isVisible;

    public HelpPresenterImpl(HelpView helpView) {
        this.helpView = helpView;
    }

    /**
     * Removes the view recorded in currentSlideView; the null check covers calls made before any
     * slide has been shown.
     */
    private void hideHelpSlide() {
        if (currentSlideView != null) {
            helpView.getRootView().removeView(currentSlideView);
        }
    }

    /**
     * Performs no null or parent check, so callers call hideHelpSlide first; adding a view that
     * already has a parent makes ViewGroup throw.
     */
    private void showCurrentHelpSlide() {
        helpView.getRootView().addView(currentSlideView);
    }

    /*
     * ---------------------------------------------
     * INTERFACE METHODS
     * ---------------------------------------------
     */

    @Override
    public void endHelpSlide() {
        hideHelpSlide();
        currentSlide = 0;
        // The end callback fires only on the change from visible to hidden, so calling
        // endHelpSlide again does not notify twice.
        if (isVisible) {
            isVisible = false;
            helpView.onHelpSliderEnd();
        }
    }

    @Override
    public boolean isSlideRunning() {
        return isVisible;
    }

    @Override
    public void nextHelpSlide() {
        // Increments before checking the bound: with 3 slides at index 2, the index becomes 3,
        // which is not below 3, so the show ends.
        currentSlide++;
        if (currentSlide < helpSlidesList.size()) {
            hideHelpSlide();
            currentSlideView = helpSlidesList.get(currentSlide).getView();
            showCurrentHelpSlide();
        } else {
            endHelpSlide();
            currentSlide = 0;
        }
    }

    @Override
    public View.OnClickListener nextHelpSlideClickListener() {
        // Creates a new listener on each call; every click advances one slide.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextHelpSlide();
            }
        };
    }

    @Override
    public void resumeHelpSlide() {
        isVisible = true;
        hideHelpSlide();
        showCurrentHelpSlide();
    }

    @Override
    public void setHelpSlides(ArrayList<HelpSlide> helpSlidesList) {
        this.helpSlidesList = helpSlidesList;
    }

    @Override
    public void startHelpSlideFromBeginning() {
        // Acts as a toggle: a call while the show is visible ends it instead of restarting it.
        if (!isVisible) {
            isVisible = true;
            currentSlide = 0;
            currentSlideView = helpSlidesList.get(currentSlide).getView();
            hideHelpSlide();
            showCurrentHelpSlide();
        } else {
            endHelpSlide();
        }
    }
}
