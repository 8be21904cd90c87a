/*
 * onCreate reads the photo from the intent, sizes the preview to the screen, starts the preview
 * load and a file-size lookup, and connects the buttons to listener objects that receive this
 * activity. The download controller reports through the DownloadCallback methods from its own
 * thread, so each method switches to the main thread before touching views. Fields that helper
 * listeners use are package-private. The download UI is switched on and off only through
 * setDownloading, which also resets the progress bar to zero.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.image.DisplayInfo;
import com.norlelor.smartwallpaper.image.WallpaperDirectory;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.ui.common.InfoDialog;
import com.norlelor.smartwallpaper.ui.common.InfoRow;
import com.norlelor.smartwallpaper.utils.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One remote photo at screen size, with its author and size. "Use" downloads it into the pictures
 * folder (screen-sized, or full size when "high quality" is checked) and returns the photo and the
 * file's path to the list screen.
 */
public class UnsplashActivity extends AppCompatActivity implements DownloadCallback {

    /**
     * Created in onCreate with this activity as both context and callback, and cancelled in
     * onDestroy.
     */
    ImageDownloader2 downloadController;
    /**
     * Follows the high quality checkbox through its change listener.
     */
    boolean highQuality;
    Dimension imageDimension;
    View warningContainer;
    View loader;
    InfoDialog infoDialog;
    /**
     * Null until the file size is known. While it is null, showInfo leaves out the size row and
     * starts a new lookup.
     */
    String sizeText;
    UnsplashPhoto photo;
    private ImageView image;
    private TextView infoText;
    private View downloadShadow;
    private ProgressBar downloadProgress;
    private View applyButton;

    static Intent newIntent(Context context, UnsplashPhoto photo) {
        return new Intent(context, UnsplashActivity.class).putExtra(UnsplashListImagesActivity.EXTRA_PHOTO, photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsplash);

        // Every later step reads this photo, so the intent must carry it, as newIntent does.
        photo = (UnsplashPhoto) getIntent().getSerializableExtra(UnsplashListImagesActivity.EXTRA_PHOTO);
        DisplayInfo display = DisplayInfo.get(this);
        // The preview is requested at the screen's own pixel size, for example 1080 by 1920 on a
        // phone with that display.
        imageDimension = new Dimension(display.getWidth(), display.getHeight());
        downloadController = new ImageDownloader2(this, photo, this);

        image = (ImageView) findViewById(R.id.img);
        loader = findViewById(R.id.progress);
        warningContainer = findViewById(R.id.warning_container);
        infoText = (TextView) findViewById(R.id.info);
        downloadShadow = findViewById(R.id.download_shadow);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress_bar);
        applyButton = findViewById(R.id.btn_ok);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.unsplash_download_from, photo.author));
        ((CheckBox) findViewById(R.id.high_quality)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                highQuality = checked;
            }
        });
        applyButton.setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new ActivityActionClickListener(this));
        findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.btn_info).setOnClickListener(new ToggleClickListener(this));

        // Shows the pixel size alone until a file size arrives.
        setSizeText(null);
        loadImage();
        // Starts a lookup for the full-size image as soon as the screen opens; showInfo starts
        // another only while sizeText is still null.
        new ImageSizeTask(photo.imageFullSizeUrl, new ErrorMessageListener(this)).execute();
    }

    void loadImage() {
        // Clears any earlier warning and shows the spinner first, so this method can also serve as
        // a retry.
        warningContainer.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        // Each call builds a new storage loader that reports to an ImageLoadCallback holding this
        // activity.
        App.getInstance().createStorage(this)
                .setListener(new ImageLoadCallback(this))
                .load(photo.getThumbnailUri(imageDimension), image);
    }

    void setSizeText(String size) {
        sizeText = size;
        // Example: with size 2.1 MB the line is the photo's pixel-size string followed by a dash
        // and 2.1 MB; with null it is the pixel-size string alone.
        infoText.setText(photo.getRemoteImageDimension().toSizeString() + (size != null ? " - " + size : ""));
    }

    void setDownloading(boolean downloading) {
        // Reset both when a download starts and when it ends, so each new download starts from an
        // empty bar.
        downloadProgress.setProgress(0);
        downloadShadow.setVisibility(downloading ? View.VISIBLE : View.GONE);
        // Disabled while downloading, so a second tap cannot start another download of the same
        // file.
        applyButton.setEnabled(!downloading);
    }

    /**
     * Author, pixel size and file size; a size not known yet is fetched and added when it comes.
     */
    void showInfo(UnsplashPhoto photo) {
        List<InfoRow> rows = new ArrayList<>();
        rows.add(new InfoRow().setDetail(getString(R.string.unsplash_download_from, photo.author)));
        rows.add(new InfoRow().setDetail(photo.getRemoteImageDimension().toSizeString()));
        // The file-size row appears only once the size is known.
        if (sizeText != null) {
            rows.add(new InfoRow().setTitle(getString(R.string.size)).setDetail(sizeText));
        }
        infoDialog = new InfoDialog(this, rows);
        infoDialog.show();
        if (sizeText == null) {
            // The dialog is already showing without a size at this point; the lookup's listener
            // receives this activity when the lookup ends.
            new ImageSizeTask(photo.imageFullSizeUrl, new SizeMessageListener(this)).execute();
        }
    }

    /**
     * The download reports on its own thread: the screen is changed on the main thread.
     */
    @Override
    public void onProgressUpdate(DownloadRequest request, DownloadProgress progress, boolean cancelled) {
        // The percent is copied into a final local now; the Runnable would otherwise read the
        // progress object later, after it may have changed.
        final int percent = progress.getPercent();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress.setProgress(percent);
            }
        });
    }

    @Override
    public void onError(final DownloadException exception, final boolean cancelled) {
        // The partial file is deleted on every error, cancelled or not, on the reporting thread
        // and before the screen updates.
        new File(WallpaperDirectory.getWallpaperDirectory(), photo.getLocalFileName()).delete();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDownloading(false);
                // A cancel stays silent. Other errors show the exception's message, or a generic
                // connection warning when it has none.
                if (!cancelled) {
                    ToastManager.showToast(UnsplashActivity.this, exception.message != null
                            ? exception.message : getString(R.string.warn_fail_load_image_internet));
                }
            }
        });
    }

    /**
     * Only the last call (complete) ends the download: a cancelled file is deleted, a finished one
     * is handed back.
     */
    @Override
    public void onSuccess(final DownloadRequest request, boolean complete, final boolean cancelled) {
        // Calls with complete false need no handling here.
        if (!complete) {
            return;
        }
        if (cancelled) {
            // Deleted on the reporting thread, before the screen is touched.
            request.deleteFile();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDownloading(false);
                if (!cancelled) {
                    // The list screen forwards this same intent, unchanged, to its own caller.
                    setResult(RESULT_OK, new Intent()
                            .putExtra(UnsplashListImagesActivity.EXTRA_PHOTO, photo)
                            .putExtra(UnsplashListImagesActivity.EXTRA_PATH, request.getFile().getAbsolutePath()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any unfinished download before the activity goes away.
        downloadController.cancel();
        super.onDestroy();
    }
}
