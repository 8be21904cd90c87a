/*
 * Row model that pairs a day and a night condition-media pair with the inherited default media. At
 * construction it caches whether each pair has a valid media file, leaving the flag false when the
 * pair is null. The view holder reads these flags and media to decide what each tile shows.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;

public class ListRowConditionDayAndNight<C extends Condition> extends ListRowCondition<C> {
    private boolean doNightMediaFileExist;
    private boolean doDayMediaFileExist;

    private ConditionMediaPair<C> cmpDay;
    private ConditionMediaPair<C> cmpNight;

    public ListRowConditionDayAndNight(Context context, Media defaultMedia, ConditionMediaPair<C> cmpDay, ConditionMediaPair<C> cmpNight) {
        super(context, defaultMedia);
        this.cmpDay = cmpDay;
        if (cmpDay != null) {
            this.doDayMediaFileExist = cmpDay.haveValidMediaFile(context);
        }

        this.cmpNight = cmpNight;
        if (cmpNight != null) {
            this.doNightMediaFileExist = cmpNight.haveValidMediaFile(context);
        }
    }

    public boolean doDayMediaFileExist() {
        return doDayMediaFileExist;
    }

    public boolean doNightMediaFileExist() {
        return doNightMediaFileExist;
    }

    /**
     * These getters and useDefaultImage dereference the pairs, so calling them needs both pairs
     * non-null, even though the constructor accepts nulls.
     */
    public Media getImageDay() {
        return cmpDay.getMedia();
    }

    public Media getImageNight() {
        return cmpNight.getMedia();
    }

    /**
     * Taken from the day pair alone, so a tap on either tile reports the day pair's condition.
     */
    public C getMainCondition() {
        return cmpDay.getMainCondition();
    }

    public boolean useDefaultImage() {
        return cmpDay.getMedia() == null && cmpNight.getMedia() == null;
    }

}
