/*
 * Holds the styling applied to the SDK's screens: header text appearance, header and toolbar
 * colors, and background drawables. It also has a helper that turns a theme attribute into a
 * themed context.
 */
package com.instabug.library.internal.theming;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class SdkStyle {
    public int headerTextAppearanceResId;
    public Drawable headerBackgroundDrawable;
    public int headerForegroundColor;
    public int toolbarForegroundColor;
    public Drawable toolbarBackgroundDrawable;
    public Drawable appBackgroundDrawable;

    // Wraps the context in the theme referenced by the given theme attribute, if it resolves to one.
    static Context getContextThemeWrapper(Context context, int themeAttr) {
        Context themeContext = context;
        TypedValue value = new TypedValue();
        // Passing true makes resolveAttribute follow references. A zero resourceId means the
        // attribute did not resolve to a theme, so the original context is returned unchanged.
        if (context.getTheme().resolveAttribute(themeAttr, value, true) && value.resourceId != 0) {
            themeContext = new ContextThemeWrapper(context, value.resourceId);
        }
        return themeContext;
    }
}
