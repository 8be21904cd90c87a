/*
 * Pairs the display name shown in a list row with the condition value passed to the select
 * listener when that row is tapped.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import com.norlelor.smartwallpaper.model.Condition;

public class PageItem<CT extends Condition> {

    private final String name;

    private final CT value;

    public PageItem(String name, CT value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CT getValue() {
        return value;
    }
}
