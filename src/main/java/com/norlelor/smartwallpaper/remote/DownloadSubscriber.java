/*
 * Rx observer that turns the download stream's DownloadProgress events into DownloadCallback calls
 * for one request, adding the downloader's current cancelled flag to each.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.lib.log.Logger;

import rx.Observer;

class DownloadSubscriber implements Observer<DownloadProgress> {

    final ImageDownloader downloader;
    final DownloadCallback callback;
    final DownloadRequest request;

    DownloadSubscriber(ImageDownloader downloader, DownloadCallback callback, DownloadRequest request) {
        this.downloader = downloader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onNext(DownloadProgress indicator) {
        Logger.logInfo("onNext "+indicator.isDownloading() + " " + indicator.getPercent());
        // A progress object still marked as downloading is reported as progress. Once the flag is
        // cleared, the same object is reported as success, and it counts as complete only when its
        // percent is exactly 100.
        if (indicator.isDownloading()) {
            callback.onProgressUpdate(request, indicator, downloader.cancelled);
        }
        else {
            callback.onSuccess(request, indicator.getPercent() == 100, downloader.cancelled);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logInfo("onError " + e.getMessage());
        // Errors that are not already a DownloadException are wrapped, which gives them code -1.
        DownloadException exception = e instanceof DownloadException ? (DownloadException)e : new DownloadException(e);
        callback.onError(exception, downloader.cancelled);
    }

    @Override
    public void onCompleted() {
        Logger.logInfo("onCompleted!");
        callback.onSuccess(request, true, downloader.cancelled);
    }
}
