/*
 * Makes the generated styleable array reachable by a plain public name outside the R class.
 */
package com.norlelor.smartwallpaper;

/**
 * The attribute set read by ui/preference/PreferenceView, declared in res/values/attrs.xml.
 */
public final class PreferenceStyleables {
    public static final int[] PreferenceView = R.styleable.PreferenceView;
}
