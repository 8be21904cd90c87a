/*
 * Row model for one condition-media pair plus the default media. The constructor checks the pair's
 * file unconditionally, so cmp must be non-null. useDefaultMedia is true only when the pair has no
 * media, and the view holder then shows the default image in its place.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;

public class ListRowConditionSingle<C extends Condition> extends ListRowCondition<C> {
    private boolean doMediaFileExist;

    private ConditionMediaPair<C> cmp;

    public ListRowConditionSingle(Context context, Media defaultMedia, ConditionMediaPair<C> cmp) {
        super(context, defaultMedia);
        this.cmp = cmp;
        this.doMediaFileExist = cmp.haveValidMediaFile(context);
    }

    public boolean doMediaFileExist() {
        return doMediaFileExist;
    }

    public C getCondition() {
        return cmp.getMainCondition();
    }

    public Media getMedia() {
        return cmp.getMedia();
    }

    public boolean useDefaultMedia() {
        return cmp.getMedia() == null;
    }
}
