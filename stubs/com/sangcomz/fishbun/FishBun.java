// Stand-in for the FishBun gallery picker (not served): the option builder that opens AlbumActivity.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

import java.util.ArrayList;

public class FishBun {

    private final Activity activity;
    private int pickerCount = 1;
    private ArrayList<String> paths = new ArrayList<>();
    private boolean filterOutGif;
    private String textNothingSelected;
    private String textLimitReached;
    private boolean autoClose;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setActionBarColor(int color, int colorDark) {
        return this;
    }

    public FishBun setPickerCount(int count) {
        this.pickerCount = count;
        return this;
    }

    public FishBun setArrayPaths(ArrayList<String> paths) {
        this.paths = paths;
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun filterOutGif(boolean filterOutGif) {
        this.filterOutGif = filterOutGif;
        return this;
    }

    public FishBun setIsUseDetailView(boolean useDetailView) {
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        this.textLimitReached = text;
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        this.textNothingSelected = text;
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean button) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_COUNT, pickerCount);
        intent.putStringArrayListExtra(Define.INTENT_PATH, paths);
        intent.putExtra(AlbumActivity.EXTRA_NO_GIF, filterOutGif);
        intent.putExtra(AlbumActivity.EXTRA_TEXT_NOTHING, textNothingSelected);
        intent.putExtra(AlbumActivity.EXTRA_TEXT_LIMIT, textLimitReached);
        intent.putExtra(AlbumActivity.EXTRA_AUTO_CLOSE, autoClose);
        activity.startActivityForResult(intent, Define.ALBUM_REQUEST_CODE);
    }
}
