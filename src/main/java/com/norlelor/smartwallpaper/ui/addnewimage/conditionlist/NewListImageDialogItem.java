/*
 * Immutable pairing of the text shown for a row with the condition reported when that row is
 * tapped.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.conditionlist;

import com.norlelor.smartwallpaper.model.Condition;

public class NewListImageDialogItem<CT extends Condition> {
    private final CT condition;
    private final String itemName;

    public NewListImageDialogItem(String itemName, CT condition){
        this.itemName = itemName;
        this.condition = condition;
    }

    public CT getCondition() {
        return condition;
    }

    public String getItemName() {
        return itemName;
    }
}
