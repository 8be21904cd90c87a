/*
 * Fragment that shows one intro slide. newInstance stores a layout id and a background color in
 * the arguments Bundle, and onCreateView reads both back, inflating the layout and keeping the
 * color for getBackgroundColor.
 */
package com.norlelor.lib.introslide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment for intro slide page.
 */
public class SlidePage extends Fragment {
    private int backgroundColor;

    public static SlidePage newInstance(int layoutId, int backgroundColor) {
        SlidePage sampleSlide = new SlidePage();

        Bundle args = new Bundle(1);

        args.putInt("page_layout", layoutId);
        args.putInt("page_background_color", backgroundColor);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    /**
     * Stays 0 until onCreateView has run, because the color is only read from the arguments there.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        backgroundColor = getArguments().getInt("page_background_color");
        return inflater.inflate(getArguments().getInt("page_layout"), container, false);
    }
}
