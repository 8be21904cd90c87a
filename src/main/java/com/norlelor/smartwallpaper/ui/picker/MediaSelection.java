/*
 * Serializable record of what a picked image is for and where it came from, carried through intent
 * extras and saved state.
 */
package com.norlelor.smartwallpaper.ui.picker;

import android.net.Uri;

import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.io.Serializable;

public class MediaSelection<C extends Condition> implements Serializable {

    private C condition;
    private ConditionType conditionOverride;
    private DayNightCondition time;
    /**
     * android.net.Uri is not Serializable, so the URI is kept as a string; call getUri only after
     * setUri.
     */
    private String uriString;
    private UnsplashPhoto photo;
    private boolean conditionBased;

    public Uri getUri() {
        return Uri.parse(uriString);
    }

    public void setUri(Uri uri) {
        this.uriString =uri.toString();
    }

    public void setCondition(C condition) {
        this.condition = condition;
    }

    public void setConditionOverride(ConditionType conditionType) {
        // Rejects an override whose type id differs from the condition's type, but only when the
        // condition was set first; setting a condition after the override is not checked.
        if (this.condition != null && this.condition.getType().getId()!=conditionType.getId()) {
            throw new RuntimeException("conditionType cannot be different type from getCondition().conditionType()");
        }
        this.conditionOverride =  conditionType;
    }

    public void setTime(DayNightCondition time) {
        this.time = time;
    }

    public void setPhoto(UnsplashPhoto photo) {
        this.photo = photo;
    }

    public void setConditionBased(boolean conditionBased) {
        this.conditionBased = conditionBased ;
    }

    public C getCondition() {
        return condition;
    }

    public DayNightCondition getTime() {
        return time;
    }

    public UnsplashPhoto getPhoto() {
        return photo;
    }

    public ConditionType getConditionType() {
        // The override wins; without one the condition must not be null.
        return conditionOverride != null ? conditionOverride : condition.getType();
    }

    public boolean isConditionBased() {
        return conditionBased;
    }
}
