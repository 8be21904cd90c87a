/*
 * Fetches one photo at full size through the system DownloadManager into the app's pictures
 * folder. startOrContinueDownload chooses one of five paths: resume polling a running download,
 * report an existing file as done, enqueue a new request, show a warning when the DownloadManager
 * is unavailable, or report failure when offline. A polling thread queries the download every 100
 * ms and posts progress and the final result to the main thread through a Handler. stopDownload
 * clears the shared idDownloading flag that ends the loop and removes an unfinished download.
 */
package com.norlelor.smartwallpaper.remote;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.media.SmartWallaperMediaPath;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.util.NetworkUtil;

import java.io.File;

public class UnsplashPhotoDownloader {
    /**
     * 600000 ms is ten minutes. After that the polling loop exits even if the download is still
     * running, and sends no completion callback.
     */
    private final long TIMEOUT_DOWNLOAD_THREAD = 600000;
    /**
     * Loop flag shared by the polling thread and stopDownload. It is cleared when a terminal
     * status is seen or when stopDownload is called.
     */
    private boolean idDownloading;
    private UnsplashPhoto unsplashPhoto;
    private Context context;
    private DownloadManager manager;
    private DownloadListener listener;
    private long downloadingStartTime;
    private File destination;

    public interface DownloadListener {
        void onStarted(long downloadId);
        void onProgressUpdate(int progress);
        void onCompleted(boolean success, File destinationFile);
        void onInterrupt(long downloadId);
    }

    public UnsplashPhotoDownloader(Context context, UnsplashPhoto unsplashPhoto, DownloadListener listener) {
        this.context = context;
        this.unsplashPhoto = unsplashPhoto;
        this.listener = listener;
        this.destination = new File(SmartWallaperMediaPath.getSmartWallaperPicturesAbsoutePath(), unsplashPhoto.getLocalFileName());
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Resuming only restarts polling for the existing id. No new request is enqueued.
     */
    private void continueDownload(long downloadId) {
        startDownloadLoop(downloadId);
    }

    private int getImageDownloadStatus(long downloadId) {
        // Returned when no row matches or the query throws. ERROR_UNKNOWN equals neither
        // STATUS_SUCCESSFUL nor STATUS_RUNNING, so callers treat it as neither done nor running.
        int result = DownloadManager.ERROR_UNKNOWN;
        Cursor cursor = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        try {
            cursor = manager.query(query);

            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private boolean isDownloaded() {
        // All three checks must pass, so a file deleted after a successful download counts as not
        // downloaded, and a new download starts.
        return unsplashPhoto.downloadId > 0
                && getImageDownloadStatus(unsplashPhoto.downloadId) == DownloadManager.STATUS_SUCCESSFUL
                && destination.exists();
    }

    /**
     * downloadError is only used as a report label. It holds the DownloadManager status, or 100
     * and -1 when startOrContinueDownload passes those values in.
     */
    private void onDownloadEnd(final boolean isSuccess,
                               final int downloadError,
                               final File destinationFile) {
        if (isSuccess) {
            // The media scan is requested for the pictures folder path rather than the single
            // file.
            context.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(SmartWallaperMediaPath.getSmartWallaperPicturesAbsoutePath())));
            GaReporter.event("UNSPLASH-STATS",
                    "UnsplashImageDownload",
                    "Unsplash-" + unsplashPhoto.unsplashImageStringId);
        } else {
            GaReporter.event("UNSPLASH-ANOMALY",
                    "UnsplashFailImageDownload",
                    "DownloadStatus-" + downloadError);
        }

        // onDownloadEnd runs on the polling thread or on the caller's thread, so the callback is
        // posted to the main looper either way.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(isSuccess, destinationFile);
            }
        });
    }

    private void onDownloadUpdateProgress(final int progress) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(progress);
            }
        });
    }

    private void startDownloadLoop(final long downloadId) {
        // Called synchronously on the caller's thread, before the polling thread starts.
        listener.onStarted(downloadId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                idDownloading = true;
                // The timeout restarts from each call to startDownloadLoop, including a resume.
                downloadingStartTime = System.currentTimeMillis();

                while (idDownloading && Math.abs(System.currentTimeMillis() - downloadingStartTime) < TIMEOUT_DOWNLOAD_THREAD) {

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;

                    try {
                        cursor = manager.query(query);

                        if(cursor.moveToFirst()){
                            // Multiplying by 100L makes the math long, so large byte counts do not
                            // overflow: 512000 of 2048000 bytes gives 25. A total of 0 throws
                            // ArithmeticException, and the catch logs it before the next poll.
                            int progress = (int) ((cursor.getInt(cursor.getColumnIndex(
                                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100L)
                                    / cursor.getInt(cursor.getColumnIndex(
                                            DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));

                            onDownloadUpdateProgress(progress);

                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            // Any status other than running or pending ends the loop, so
                            // successful, failed and paused all stop polling. Only successful is
                            // reported as success.
                            if (status != DownloadManager.STATUS_RUNNING && status != DownloadManager.STATUS_PENDING) {
                                onDownloadEnd(status == DownloadManager.STATUS_SUCCESSFUL,
                                        status,
                                        destination);

                                idDownloading = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    try {
                        // Polls every 100 ms, which is about 6000 polls before the timeout.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void startNewDownload() {
        String uri = unsplashPhoto.getImageFullSizeUri().toString();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
        request.setDescription(String.format(
                context.getString(R.string.unsplash_download_from),
                unsplashPhoto.author));
        request.setTitle(context.getString(R.string.app_name));
        request.setMimeType("image/jpeg");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // The first argument is a directory name relative to external public storage, and the file
        // keeps the photo's local file name.
        request.setDestinationInExternalPublicDir(
                SmartWallaperMediaPath.getSmartWallaperPicturesPath(),
                unsplashPhoto.getLocalFileName());

        // The new id reaches the caller only through onStarted. This method does not store it in
        // unsplashPhoto.downloadId.
        long downloadId = manager.enqueue(request);
        startDownloadLoop(downloadId);
    }

    public boolean isDownloading() {
        return unsplashPhoto.downloadId > 0
                && getImageDownloadStatus(unsplashPhoto.downloadId) == DownloadManager.STATUS_RUNNING;
    }

    public void startOrContinueDownload() {
        // A running download is checked first, so an active transfer resumes polling instead of
        // being enqueued again.
        if (NetworkUtil.isOnline(context)) {
            if (isDownloading()) {
                continueDownload(unsplashPhoto.downloadId);
            } else if (isDownloaded()) {
                // An existing file is reported as success right away with label 100, and no
                // request is made.
                onDownloadEnd(true, 100, destination);
            } else if (DownloadManagerResolver.isDownloadManagerAvailable(context)) {
                startNewDownload();
            } else {
                DownloadManagerResolver.openDownloadManagerWarning(context);
            }
        } else {
            // When offline, failure is reported with label -1, and no DownloadManager query is
            // made.
            onDownloadEnd(false, -1, destination);
        }
    }

    public void stopDownload() {
        // The polling loop stops at its next check and sends no onCompleted.
        idDownloading = false;

        // Only an unfinished download is removed, so a completed file stays in place. onInterrupt
        // is called on the caller's thread, not posted.
        if (unsplashPhoto.downloadId > 0
                && getImageDownloadStatus(unsplashPhoto.downloadId) != DownloadManager.STATUS_SUCCESSFUL) {
            manager.remove(unsplashPhoto.downloadId);
            manager.remove(unsplashPhoto.downloadId);
            listener.onInterrupt(unsplashPhoto.downloadId);
        }
    }
}
