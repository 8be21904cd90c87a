/*
 * Coordinates the download of one Unsplash photo. It makes sure the wallpaper folder exists, then
 * asks the Unsplash API for the photo's download URL, and DownloadUrlListener starts the actual
 * transfer on this object's ImageDownloader. Results and errors go to the callback given at
 * construction.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.image.WallpaperDirectory;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashApiClient;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.io.File;

public class ImageDownloader2 {

    Context context;
    UnsplashPhoto photo;
    DownloadCallback callback;
    ImageDownloader downloadManager;

    public ImageDownloader2(Context context, UnsplashPhoto photo, DownloadCallback callback) {
        this.context = context;
        this.photo = photo;
        this.callback = callback;
        downloadManager = new ImageDownloader(context);
    }

    private void downloadImage(final Dimension dimension) {
        final File folder = WallpaperDirectory.getWallpaperDirectory();
        // A missing folder that cannot be created is reported with code -55, and the download
        // stops before any network call.
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                callback.onError(new DownloadException(-55,
                        context.getString(R.string.warn_impossible_save_file),
                        new RuntimeException("Impossible to create main folder")), false);
                return;
            }
        }

        UnsplashApiClient client = new UnsplashApiClient();
        client.getDownloadUrl(photo.unsplashImageStringId, new DownloadUrlListener(this, dimension, folder));
    }

    public void cancel() {
        if (downloadManager != null) {
            downloadManager.cancel();
        }
    }

    public void download(Dimension dimension) {
        // A new request made while the current one is still downloading is ignored.
        if (isDownloading()) {
            return;
        }

        downloadImage(dimension);
    }

    public boolean isDownloading() {
        // Reads the downloading flag of the manager's current progress object, and returns false
        // when there is none.
        return (downloadManager != null && downloadManager.getResult() != null) ? downloadManager.getResult().isDownloading() : false;
    }
}
