/*
 * Small helpers that style an activity's status bar and support action bar and set its slide
 * transitions. The action-bar helpers accept a null ActionBar and then do nothing.
 * setEmptyActionBar combines them to clear the title and make the background fully transparent.
 */
package com.norlelor.smartwallpaper.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.Window;

import com.norlelor.smartwallpaper.R;

public class UiUtil {

    //--------------------------------------------------------------------------
    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        }
    }

    //--------------------------------------------------------------------------
    public static void setEmptyActionBar(ActionBar actionBar) {
        setActionBarTitle(actionBar, null);
        setActionBarColor(actionBar, Color.argb(0, 0, 0, 0));
    }

    //--------------------------------------------------------------------------
    public static void setActionBarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            // A null title is shown as empty text.
            actionBar.setTitle((title != null) ? title : "");
        }
    }

    public static void setActionBarColor(ActionBar actionBar, int color) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    //--------------------------------------------------------------------------
    public static void overrideTransitionOpen(Activity activity) {
        // Android applies this animation pair only when it is called right after startActivity or
        // finish.
        activity.overridePendingTransition(R.anim.activity_slide_enter_righttoleft, R.anim.activity_slide_enter_lefttoright);
    }

    //--------------------------------------------------------------------------
    public static void overrideTransitionClose(Activity activity) {
        // Like the open variant, this must follow finish or startActivity directly to take effect.
        activity.overridePendingTransition(R.anim.activity_slide_exit_lefttoright, R.anim.activity_slide_exit_righttoleft);
    }
}
