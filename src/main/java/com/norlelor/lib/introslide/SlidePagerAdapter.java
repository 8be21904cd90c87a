/*
 * Serves a ViewPager its pages from a caller-given list of SlidePage fragments, by index in
 * getItem and by list size in getCount. The list is kept, not copied, so later edits to it show
 * through.
 */
package com.norlelor.lib.introslide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adapter that handles fragments.
 */
public class SlidePagerAdapter extends FragmentPagerAdapter {
    private List<SlidePage> fragments;

    public SlidePagerAdapter(FragmentManager fm, List<SlidePage> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
