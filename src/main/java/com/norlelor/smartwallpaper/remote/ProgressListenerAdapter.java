/*
 * Puts body read progress into the download's shared DownloadProgress and sends that object to the
 * subscriber after each change.
 */
package com.norlelor.smartwallpaper.remote;

class ProgressListenerAdapter implements ProgressListener {

    final ProgressInterceptor interceptor;

    ProgressListenerAdapter(ProgressInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onComplete() {
        // The flag is cleared before the event is sent, so DownloadSubscriber treats this event as
        // success rather than progress.
        interceptor.onSubscribe.downloader.result.setDownloading(false);
        interceptor.subscriber.onNext(interceptor.onSubscribe.downloader.result);
    }

    @Override
    public void onProgress(long progress, long total) {
        interceptor.onSubscribe.downloader.result.update(progress, total);
        interceptor.subscriber.onNext(interceptor.onSubscribe.downloader.result);
    }
}
