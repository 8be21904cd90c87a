/*
 * The fields are package-private and reach the helper objects through this, which is passed to the
 * subscribe, subscriber and scan-listener objects. The cancelled flag is the only link between
 * cancel() and download(). cancel() sets it; download() reads and clears it; it is cleared again
 * after any download ends, whether it completed or failed.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;
import android.media.MediaScannerConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Downloads one file on an io thread (ImageDownloadOnSubscribe) and reports progress, errors and
 * the end to a DownloadCallback (DownloadSubscriber), on that thread: each report reads the shared
 * DownloadProgress while it still holds that moment's state.
 */
public class ImageDownloader {

    Context context;
    boolean cancelled;
    DownloadProgress result;
    OkHttpClient httpClient;
    Call call;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    /**
     * A cancel that came while the download link was fetched ends this download before it starts;
     * the flag is cleared once a download has ended, so the next one runs.
     */
    public void download(DownloadRequest request, DownloadCallback callback) {
        if (cancelled) {
            cancelled = false;
            // Reports a finished and cancelled result without any network call, so callers handle
            // it like any other cancel.
            callback.onSuccess(request, true, true);
            return;
        }
        Observable.create(new ImageDownloadOnSubscribe(this, request))
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        cancelled = false;
                    }
                })
                .subscribe(new DownloadSubscriber(this, callback, request));
    }

    public void cancel() {
        cancelled = true;
        // The call is null before any request has started; then only the flag takes effect.
        if (call != null) {
            call.cancel();
        }
    }

    public DownloadProgress getResult() {
        return result;
    }

    /**
     * Adds the file to the phone's media store, so the gallery lists it.
     */
    void scanMedia(DownloadRequest request) {
        // Only the file's path is passed. A null MIME type leaves the scanner to infer the type
        // from the file extension.
        MediaScannerConnection.scanFile(context, new String[]{request.getFile().getAbsolutePath()}, null,
                new MediaScanListener(this));
    }
}
