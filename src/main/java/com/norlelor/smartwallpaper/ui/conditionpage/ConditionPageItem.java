/*
 * Supplies the header content of a condition page, and each page type returns its own icon
 * resource, live entry and strings.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.Condition;

/**
 * What a page's header shows: the icon, the entry in effect now and the toolbar and header texts.
 */
public interface ConditionPageItem<C extends Condition> {

    int getIconRes();

    ConditionEntry<C> createWallpaperSource();

    String getTitle();

    String getDescription();

    String getSummary();

    String getFooter();

    /**
     * May return null, as the random page's item does.
     */
    String getSecondaryText();
}
