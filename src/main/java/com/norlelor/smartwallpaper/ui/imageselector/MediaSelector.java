/*
 * Starts an image pick, either from the FishBun gallery picker or from the Unsplash browsing
 * activity, and turns the returned result into a MediaSelected handed to the listener. A caller
 * first passes a MediaSelected template to selectImageFromGallery or selectMediaFromUnsplash,
 * which keep it in a field. The host activity must then forward its onActivityResult here, where
 * that template gets its file Uri, and for Unsplash its photo, filled in. Because the pending
 * template lives only in that field, the activity must also call onSaveInstanceState and rebuild
 * the selector with the three-argument constructor, so a result arriving after recreation still
 * finds it.
 */
package com.norlelor.smartwallpaper.ui.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.remote.UnsplashListImagesActivity;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;

import java.io.File;
import java.util.ArrayList;

public class MediaSelector<C extends Condition> {

    /**
     * Request code for the Unsplash activity; it keeps that result apart from FishBun's album
     * request code in onActivityResult.
     */
    private static final int UNSPLASH = 55;

    /**
     * List handed to FishBun as its path list; a successful gallery result replaces it with the
     * returned paths.
     */
    private ArrayList<String> path = new ArrayList<String>();
    private Activity activity;
    private MediaSelectorListener<C> listener;
    private MediaSelected<C> mediaSelected;

    public MediaSelector(Activity activity, MediaSelectorListener<C> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Expects a non-null Bundle and restores the template saved under the same key that
     * onSaveInstanceState writes.
     */
    public MediaSelector(Activity activity, MediaSelectorListener<C> listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;

        if (savedInstanceState.containsKey("mediaSelected")) {
            this.mediaSelected = (MediaSelected<C>)savedInstanceState.getSerializable("mediaSelected");
        }
    }

    /**
     * Builds the analytics suffix: a template with neither condition nor day-or-night gives
     * "|C1-null|C2-null", and no template gives an empty string.
     */
    private String getMediaSelectedStats(MediaSelected<C> mediaSelected) {
        if (mediaSelected != null) {
            return "|C1-" + (mediaSelected.getCondition() != null ? mediaSelected.getCondition().getCode() : "null")
                    + "|C2-" + (mediaSelected.getDayOrNight() != null ? mediaSelected.getDayOrNight().getCode() : "null");
        }
        else {
            return "";
        }
    }

    private void openFishBunImageSelector(int numberOfImages) {
        this.path.clear();

        int color = this.activity.getResources().getColor(R.color.color_primary);
        int colorDark = this.activity.getResources().getColor(R.color.color_primary_dark);

        // numberOfImages caps the selection, and the picker closes itself once that cap is
        // reached; it shows four columns, offers no camera and hides GIFs.
        FishBun.with(this.activity).setActionBarColor(color, colorDark)
            .setPickerCount(numberOfImages)
            .setArrayPaths(path)
            .setPickerSpanCount(4)
            .setCamera(false)
            .filterOutGif(true)
            .textOnImagesSelectionLimitReached(this.activity.getString(R.string.w_limit_reached))
            .textOnNothingSelected(this.activity.getString(R.string.w_nothing_selected))
            .setButtonInAlbumActiviy(false)
            .setReachLimitAutomaticClose(true)
            .startAlbum();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;

        switch (requestCode) {
            case Define.ALBUM_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    this.path = data.getStringArrayListExtra(Define.INTENT_PATH);

                    // The same template object is updated and passed once per path, so a listener
                    // that keeps it must copy the Uri before the next iteration overwrites it.
                    for (String selectedPath : this.path) {
                        Uri uri = Uri.fromFile(new File(selectedPath));

                        Logcat.d("Selected URI: " + uri.toString());

                        this.mediaSelected.setUri(uri);
                        this.listener.onMediaSelected(this.mediaSelected);
                    }

                    // A successful pick of two images with an empty template reports
                    // "OK|SIZE-2|C1-null|C2-null".
                    GaReporter.event("IMAGE-PICK", "ImageGalleryPickStats", "OK|SIZE-" + this.path.size() + getMediaSelectedStats(this.mediaSelected));
                    GaReporter.event("IMAGE-PICK", "ImageGalleryPick-End", "RESULT-OK");
                }
                else {
                    GaReporter.event("IMAGE-PICK", "ImageGalleryPickStats", "NOTOK|SIZE-" + this.path.size() + getMediaSelectedStats(this.mediaSelected));
                    GaReporter.event("IMAGE-PICK", "ImageGalleryPick-End", "RESULT-NOTOK");
                }

                break;
            }
            // On success, both the chosen photo and the path of its cropped file are read from the
            // returned intent; any other result code does nothing and reports no event.
            case UNSPLASH: {
                if (resultCode == Activity.RESULT_OK) {
                    UnsplashPhoto unsplashPhoto = UnsplashListImagesActivity.getUnsplashPhotoIntent(data);
                    String cropFileName = UnsplashListImagesActivity.getPathFromIntent(data);

                    Uri uri = Uri.fromFile(new File(cropFileName));

                    this.mediaSelected.setUnsplashPhoto(unsplashPhoto);
                    this.mediaSelected.setUri(uri);
                    this.listener.onMediaSelected(this.mediaSelected);
                }

                break;
            }
        }

        return result;
    }

    /**
     * Saves the pending template so that the three-argument constructor can restore it after the
     * activity is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable( "mediaSelected", this.mediaSelected);
    }

    public void selectImageFromGallery(MediaSelected<C> mediaSelected, int numberOfImages) {
        GaReporter.event("IMAGE-PICK", "ImageGalleryPick-Start", null);

        this.mediaSelected = mediaSelected;
        this.openFishBunImageSelector(numberOfImages);
    }

    public void selectMediaFromUnsplash(MediaSelected<C> mediaSelected) {
        this.mediaSelected = mediaSelected;
        Intent intent = new Intent(this.activity, UnsplashListImagesActivity.class);

        // The result returns to the activity under UNSPLASH, and the activity must forward it to
        // onActivityResult.
        this.activity.startActivityForResult(intent, UNSPLASH);
    }
}
