/*
 * Media-scanner completion listener that holds its downloader and does nothing when a scan
 * completes.
 */
package com.norlelor.smartwallpaper.remote;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageDownloader downloader;

    MediaScanListener(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
