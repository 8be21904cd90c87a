/*
 * Immutable pair of the name shown in a picker row and the condition handed to the click listener
 * when that row is chosen.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.addfromlist;

import com.norlelor.smartwallpaper.model.Condition;

public class NewListImageDialogItem<CT extends Condition>  {

    private final String itemName;
    private final CT condition;


    public NewListImageDialogItem(String itemName, CT condition) {
        this.itemName = itemName;
        this.condition = condition;
    }

    public String getItemName() {
        return itemName;
    }

    public CT getCondition() { return condition;}

}
