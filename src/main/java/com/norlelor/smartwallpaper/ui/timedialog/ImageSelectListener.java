/*
 * Callback that receives the condition built when the user confirms a choice.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import com.norlelor.smartwallpaper.model.Condition;

public interface ImageSelectListener<CT extends Condition> {
    public void onImageSelected(CT condition);
}
