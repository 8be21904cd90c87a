/*
 * Holds up to two condition entries for one list row, with whether each was available in the given
 * context when the pair was built. Accessors expose the first entry's item, each slot's media and
 * each slot's active flag, and isEmpty reports a pair where neither slot has media.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;

public class ConditionPair<C extends Condition> extends BaseConditionItem<C> {

    private ConditionEntry<C> firstSlot;
    private boolean firstActive;

    private ConditionEntry<C> secondSlot;
    private boolean secondActive;

    public ConditionPair(Context context, Media media, ConditionEntry<C> firstSetting, ConditionEntry<C> secondSetting) {
        super(context, media);
        this.firstSlot = firstSetting;
        // A null entry leaves its active flag at false; availability is read once here and is not
        // refreshed later.
        if (firstSetting != null) {
            firstActive = firstSetting.isAvailable(context);
         }
        this.secondSlot = secondSetting;
        if (secondSetting != null) {
            secondActive = secondSetting.isAvailable(context);
        }
    }

    public C getFirstEntry() {
        return firstSlot.getItem();
    }

    public Media getFirstSetting() {
        return firstSlot.getCondition();
    }

    public Media getSecondSetting() {
        return secondSlot.getCondition();
    }

    public boolean isEmpty() {
        return firstSlot.getCondition() == null && secondSlot.getCondition() == null;
    }

    public boolean isFirstActive() {
        return firstActive;
    }

    public boolean isSecondActive() {
        return secondActive;
    }
}
