/*
 * Button subclass with the three standard constructors, each forwarding to AppCompatButton, so it
 * can be built from code or inflated from a layout.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The "select" / "in use" button of a home row.
 */
public class HomeButtonSelect extends AppCompatButton {

    public HomeButtonSelect(Context context) {
        super(context);
    }

    public HomeButtonSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButtonSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
