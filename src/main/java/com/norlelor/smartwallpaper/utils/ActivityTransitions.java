/*
 * Static helpers for slide animations between activities and for the look of the support
 * ActionBar. Call the enter and exit methods right after startActivity or finish.
 * overridePendingTransition only applies to the transition just requested.
 */
package com.norlelor.smartwallpaper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.norlelor.smartwallpaper.R;

public class ActivityTransitions {

    public static void enterActivityTransition(final Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_enter_righttoleft, R.anim.activity_slide_enter_lefttoright);
    }

    /**
     * Clears the title and sets a fully transparent background. argb(0,0,0,0) is 0, so whatever is
     * behind the bar shows through.
     */
    public static void clearBackground(final android.support.v7.app.ActionBar actionBar) {
        setTitleText(actionBar, null);
        setBackgroundColor(actionBar, Color.argb(0, 0, 0, 0));;
    }

    public static void setBackgroundColor(final android.support.v7.app.ActionBar actionBar, final int color) {
        // Accepts null, so callers can pass getSupportActionBar() directly when the theme has no
        // action bar.
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public static void setTitleText(final android.support.v7.app.ActionBar actionBar, final String title) {
        if(actionBar != null) {
            // A null title becomes an empty string.
            actionBar.setTitle(title == null ? "" : title);
        }
    }

    public static void exitActivityTransition(final Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_exit_lefttoright, R.anim.activity_slide_exit_righttoleft);
    }

}
