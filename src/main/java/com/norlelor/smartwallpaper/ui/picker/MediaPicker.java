/*
 * Runs the two image sources for a MediaSelection: the FishBun gallery album and the Unsplash list
 * activity. A launch method stores the selection and starts the source; handleResult later fills
 * that same selection with the picked URI, plus the photo for Unsplash, and hands it to the
 * listener. The selection is saved to and restored from a bundle so a result can still be matched
 * after the activity is recreated.
 */
package com.norlelor.smartwallpaper.ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.remote.UnsplashListImagesActivity;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;

import java.io.File;
import java.util.ArrayList;

public class MediaPicker<C extends Condition> {

    /**
     * Request codes that handleResult matches; results with any other code are ignored.
     */
    private static final int GALLERY_REQUEST_CODE = 27;
    private static final int UNSPLASH_REQUEST_CODE = 55;

    /**
     * Paths from the gallery pick; cleared at each launch and replaced by the list the result
     * returns.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private Activity activity;
    private MediaSelection<C> selection;
    private MediaPickerListener<C> listener;


    public MediaPicker(Activity activity, MediaPickerListener<C> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Restores a selection written by saveState; savedInstanceState must not be null.
     */
    public MediaPicker(Activity activity, MediaPickerListener<C> listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
        if (savedInstanceState.containsKey("mediaSelect")) {
            selection = (MediaSelection<C>) savedInstanceState.getSerializable("mediaSelect");
        }
    }

    private void launchPicker(boolean multuipleSelection) {
        selectedPaths.clear();

        int colorPrimary = activity.getResources().getColor(R.color.color_primary);
        int colorPrimaryDark = activity.getResources().getColor(R.color.color_primary_dark);

        FishBun op = FishBun.with(activity);
        op.setActionBarColor(colorPrimary, colorPrimaryDark);
        // Single selection caps the album at one image; otherwise FishBun's default maximum
        // applies. The album shows 4 columns, no camera and no GIFs, and closes itself once the
        // limit is reached.
        op.setPickerCount(multuipleSelection ? Define.DEFAULT_MAX_COUNT : 1);
        op.setArrayPaths(this.selectedPaths);
        op.setPickerSpanCount(4);
        op.setCamera(false);
        op.filterOutGif(true);
        op.setIsUseDetailView(false);
        op.textOnImagesSelectionLimitReached(activity.getString(R.string.w_limit_reached));
        op.textOnNothingSelected(activity.getString(R.string.w_nothing_selected));
        op.setButtonInAlbumActivity(false);
        op.setReachLimitAutomaticClose(true);
        op.startAlbum();
    }

    private String describeSelection(MediaSelection<C> selection) {
        // Builds the analytics suffix from the condition and time ids, e.g. condition 4 and no
        // time give |C1-4|C2-null; a null selection gives an empty string.
        return (selection != null ? "|C1-" + (selection.getCondition()!=null ?  String.valueOf(selection.getCondition().getId()):"null" ) + "|C2-" + (selection.getTime()!=null ?  String.valueOf(selection.getTime().getId()) :"null") : "");
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("mediaSelect", this.selection);
    }

    public void launchUnsplash(MediaSelection<C> selection) {
        this.selection = selection;
        Intent intent = new Intent(activity, UnsplashListImagesActivity.class);
        activity.startActivityForResult(intent, UNSPLASH_REQUEST_CODE);
    }

    public void pickImages(MediaSelection<C> selection, boolean multipleSelection) {
        AnalyticsLogger.logEvent("IMAGE-PICK", "ImageGalleryPick-Start", null);
        this.selection = selection;
        launchPicker(multipleSelection);
    }

    public boolean handleResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // For each returned path a file URI is set on the same selection object and
                    // the listener is called, so the listener gets one call per path with the
                    // selection holding that path.
                    selectedPaths = data.getStringArrayListExtra(Define.INTENT_PATH);

                    for (String path : selectedPaths) {
                        File sourceFile = new File(path);
                        Uri uri = Uri.fromFile(sourceFile);
                        Logger.logDebug("Selected URI: " + uri.toString());
                        this.selection.setUri(uri);
                        this.listener.onMediaSelected(this.selection);
                    }

                    // e.g. two paths with the selection above log OK|SIZE-2|C1-4|C2-null.
                    AnalyticsLogger.logEvent("IMAGE-PICK", "ImageGalleryPickStats", "OK|SIZE-" + selectedPaths.size() + describeSelection(this.selection));
                    AnalyticsLogger.logEvent("IMAGE-PICK", "ImageGalleryPick-End", "RESULT-OK");

                } else {
                    AnalyticsLogger.logEvent("IMAGE-PICK", "ImageGalleryPickStats", "NOTOK|SIZE-" + selectedPaths.size() + describeSelection(this.selection));
                    AnalyticsLogger.logEvent("IMAGE-PICK", "ImageGalleryPick-End", "RESULT-NOTOK");
                }
                break;

            case UNSPLASH_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // The Unsplash result carries the photo and a local file path; both go onto
                    // the stored selection before one listener call. A result other than RESULT_OK
                    // changes nothing and calls no one.
                    UnsplashPhoto unsplashPhoto = UnsplashListImagesActivity.getResultPhoto(data);
                    String uriString = UnsplashListImagesActivity.getResultPath(data);

                    Uri uri = Uri.fromFile(new File(uriString));

                    this.selection.setPhoto(unsplashPhoto);
                    this.selection.setUri(uri);
                    this.listener.onMediaSelected(this.selection);

                }
                break;
        }

        // Returns false in every case; the presenter does not read the value.
        return false;
    }
}
