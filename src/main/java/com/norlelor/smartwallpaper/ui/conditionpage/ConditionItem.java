/*
 * Wraps a ConditionEntry as one list row. It exposes the entry's value and media and caches
 * whether the entry was available when the row was built.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.Condition;

public class ConditionItem<C extends Condition> extends BaseConditionItem<C> {

    private ConditionEntry<C> condition;
    private boolean isLoaded;

    public ConditionItem(Context context, Media item, ConditionEntry<C> condition) {
        super(context, item);
        this.condition = condition;
        // Availability is sampled once here, and isLoadedState keeps returning this snapshot even
        // if the entry changes later.
        this.isLoaded = condition.isAvailable(context);
    }

    public C getConditionValue() {
        return condition.getItem();
    }

    public Media getConditionItem() { return condition.getCondition();  }

    /**
     * Empty means the entry holds no media, whatever isLoaded says.
     */
    public boolean isEmpty() {
        return condition.getCondition() == null;
    }

    public boolean isLoadedState() {
        return isLoaded;
    }

}
