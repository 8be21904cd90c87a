/*
 * Holds one picked wallpaper image together with the condition and day-or-night slot it is meant
 * for, plus an optional Unsplash photo. It is passed from MediaSelector to its listener and saved
 * in a Bundle as a Serializable, so the image location is kept as text and not as a Uri.
 */
package com.norlelor.smartwallpaper.ui.imageselector;

import android.net.Uri;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.io.Serializable;

public class MediaSelected<C extends Condition> implements Serializable {

    private DayOrNight dayOrNight;
    private C condition;
    private UnsplashPhoto unsplashPhoto;
    /**
     * Kept as a String because android.net.Uri is Parcelable but not Serializable; setUri and
     * getUri convert in each direction.
     */
    private String uri;
    private ConditionType mainConditionType;

    public C getCondition() {
        return condition;
    }

    public DayOrNight getDayOrNight() {
        return dayOrNight;
    }

    /**
     * Returns the explicitly set main type when present, otherwise the type of the current
     * condition.
     */
    public ConditionType getMainConditionType() {
        return this.mainConditionType != null ? this.mainConditionType : condition.getConditionType();
    }

    public UnsplashPhoto getUnsplashPhoto() {
        return unsplashPhoto;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    /**
     * True exactly when a main condition type has been set explicitly.
     */
    public boolean isDefault() {
        return mainConditionType != null;
    }

    public void setCondition(C condition) {
        this.condition = condition;
    }

    public void setDayOrNight(DayOrNight dayOrNight) {
        this.dayOrNight = dayOrNight;
    }

    /**
     * Rejects a type whose code differs from the current condition's type code; with no condition
     * yet any type is accepted, and the check runs only here, so a condition assigned afterwards
     * is not compared.
     */
    public void setMainConditionType(ConditionType conditionType) {
        if (this.condition != null && this.condition.getConditionType().getCode() != conditionType.getCode()) {
            throw new RuntimeException("conditionType cannot be different type from getCondition().conditionType()");
        }

        this.mainConditionType = conditionType;
    }

    public void setUnsplashPhoto(UnsplashPhoto unsplashPhoto) {
        this.unsplashPhoto = unsplashPhoto;
    }

    public void setUri(Uri uri) {
        this.uri = uri.toString();
    }
}
