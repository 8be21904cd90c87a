/*
 * Binds one condition to the media chosen for it, optionally narrowed by a day-or-night second
 * condition and flagged as the default. The single-argument constructor leaves media null, so the
 * validity checks must handle a pair with no media. The setters return this, so calls can be
 * chained onto construction.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import android.content.Context;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.Media;

import java.io.Serializable;

// A Condition and an image
public class ConditionMediaPair<C extends Condition> implements Serializable {

    private Media media;
    private C condition;
    private boolean isDefaultMedia;
    private DayOrNight secondConditionDayOrNight;

    public ConditionMediaPair(C condition) {
        this.condition = condition;
    }

    public ConditionMediaPair(Media media, C condition) {
        this.media = media;
        this.condition = condition;
    }

    public ConditionMediaPair<C> addSecondCondition(DayOrNight secondConditionDayOrNight) {
        this.secondConditionDayOrNight = secondConditionDayOrNight;
        return this;
    }

    public C getMainCondition() {
        return condition;
    }

    public Media getMedia() {
        return media;
    }

    public DayOrNight getSecondConditionDayOrNight() {
        return secondConditionDayOrNight;
    }

    public boolean hasSecondConditionDayOrNight() {
        return (secondConditionDayOrNight != null);
    }

    public boolean haveValidMediaFile(Context context) {
        return haveValidMediaSelected() && !media.exists(context) ? false : true;
    }

    public boolean haveValidMediaSelected() {
        // False when no media is set or the media yields no URI; the null check comes first so
        // getMediaUri is never called on null.
        return (media == null || media.getMediaUri() == null) ? false : true;
    }

    public boolean isDefaultMedia() {
        return isDefaultMedia;
    }

    /**
     * The flag can be set but never cleared on an existing pair.
     */
    public ConditionMediaPair<C> setAsDefaultMedia() {
        this.isDefaultMedia = true;
        return this;
    }
}
