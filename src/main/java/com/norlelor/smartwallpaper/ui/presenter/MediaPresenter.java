/*
 * Coordinates picking an image for a selection: it builds MediaSelection objects, asks for storage
 * permission before a gallery or Unsplash pick, and passes activity results and saved state to one
 * MediaPicker. The picker and the permission helper are created on first use, and
 * onRestoreInstanceState replaces the picker with one holding the saved selection. Picked media
 * goes from the picker straight to the listener given here.
 */
package com.norlelor.smartwallpaper.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.common.PermissionsHelper;
import com.norlelor.smartwallpaper.ui.picker.MediaPicker;
import com.norlelor.smartwallpaper.ui.picker.MediaPickerListener;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

public class MediaPresenter<C extends Condition> {

    /**
     * Package-visible so the permission callbacks can show dialogs and toasts with it.
     */
    Activity activity;
    private PermissionsHelper permissionHelper;
    private MediaPicker<C> picker;
    private MediaPickerListener<C> listener;

    public MediaPresenter(Activity activity, MediaPickerListener<C> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private PermissionsHelper getPermissionHelper() {
        if (this.permissionHelper == null) {
            permissionHelper = new PermissionsHelper(this.activity);
        }
        return this.permissionHelper;
    }

    /**
     * Package-visible for the callbacks in this package, which start picks through it.
     */
    final MediaPicker<C> getPicker() {
        if (this.picker == null) {
            this.picker = new MediaPicker<>(this.activity, this.listener);
        }
        return this.picker;
    }

    /**
     * Not condition-based; a null argument leaves that field null.
     */
    public MediaSelection<C> createSelection(C condition, DayNightCondition time) {
        MediaSelection<C> result = new MediaSelection<>();
        result.setConditionBased(false);
        if (condition != null) {
            result.setCondition(condition);
        }
        if (time != null) {
            result.setTime(time);
        }
        return result;
    }

    /**
     * Condition-based with only a type; no condition is set, so the mismatch check in
     * setConditionOverride does not run.
     */
    public MediaSelection<C> createSelection(ConditionType conditionType) {
        MediaSelection<C> result = new MediaSelection<>();
        result.setConditionBased(true);
        result.setConditionOverride(conditionType);
        return result;
    }

    /**
     * conditionBased follows isCropped. The condition is set before the override, so a provider
     * whose type differs from the item's type throws.
     */
    public MediaSelection<C> createSelection(ImageToVisualize<C> source) {
        MediaSelection<C> result = new MediaSelection<>();
        result.setConditionBased(source.isCropped);
        if (source.item != null) {
            result.setCondition(source.item);
        }

        if (source.provider != null) {
            result.setConditionOverride(source.provider);
        }

        if (source.info != null) {
            result.setTime(source.info);
        }

        return result;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getPicker().handleResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        getPicker().saveState(outState);
    }

    public void pickImages(MediaSelection<C> selection, boolean multipleSelection) {
        // The pick starts only from the callback, after the helper reports the permission granted.
        getPermissionHelper().requestStoragePermission(new PermissionCallback<C>(this, selection, multipleSelection));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.picker = new MediaPicker<>(this.activity, this.listener, savedInstanceState);
    }

}
