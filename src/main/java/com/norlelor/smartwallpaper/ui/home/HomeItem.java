/*
 * Immutable holder for one home-screen row: its condition type, its title as both a resource id
 * and a string, a description, and the click listeners for its primary and secondary actions.
 * Every field is set once in the constructor and only read back through the getters.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

public class HomeItem {

    private final int titleResId;
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final String title;
    private final String description;
    private final ConditionType type;

    /**
     * Arguments are stored exactly as given; nothing here checks for null.
     */
    public HomeItem(ConditionType type, int titleResId, String title, String description, View.OnClickListener primaryClickListener, View.OnClickListener secondaryClickListener) {

        this.titleResId = titleResId;
        this.primaryClickListener = primaryClickListener;
        this.secondaryClickListener = secondaryClickListener;
        this.title = title;
        this.description = description;
        this.type = type;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ConditionType getType() {
        return type;
    }

    public View.OnClickListener getPrimaryClickListener() {
        return primaryClickListener;
    }

    public View.OnClickListener getSecondaryClickListener() {
        return secondaryClickListener;
    }
}
