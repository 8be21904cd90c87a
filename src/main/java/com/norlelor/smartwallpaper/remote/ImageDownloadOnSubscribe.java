/*
 * Rx source that runs one blocking HTTP download for a request and writes the body to the
 * request's file. It stores a fresh DownloadProgress, OkHttp client and call on the shared
 * downloader. It also installs a ProgressInterceptor, so reading the body sends progress events to
 * the subscriber. Failures become DownloadExceptions: -25 for a non-success status, -28 for a
 * network IOException and -56 for a failed write.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.remote.unsplash2.Api;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;

class ImageDownloadOnSubscribe implements rx.Observable.OnSubscribe<DownloadProgress> {

    final ImageDownloader downloader;
    final DownloadRequest request;

    ImageDownloadOnSubscribe(ImageDownloader downloader, DownloadRequest request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public void call(Subscriber<? super DownloadProgress> subscriber) {
        subscribeImage(subscriber);
    }

    public void subscribeImage(Subscriber<? super DownloadProgress> subscriber) {
        // Nothing starts for a subscriber that has already unsubscribed.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        subscriber.onStart();

        // Each download gets a new progress object on the downloader, and the progress listener
        // updates that same object.
        downloader.result = new DownloadProgress();

        Request httpRequest = new Request.Builder().url(request.getUrl())
                .addHeader("Authorization", "Client-ID " + Api.clientId.toString()).build();

        // The interceptor is installed before the call is created, so the body read below goes
        // through the progress-reporting wrapper.
        downloader.httpClient = new OkHttpClient.Builder().addNetworkInterceptor(new ProgressInterceptor(this, subscriber)).build();
        downloader.call = downloader.httpClient.newCall(httpRequest);

        try {
            downloader.result.setDownloading(true);
            Response response = downloader.call.execute();
            if (!response.isSuccessful()) {
                RuntimeException cause = new RuntimeException("Unexpected code " + response);
                subscriber.onError(
                        new DownloadException(-25, downloader.context.getString(R.string.warn_fail_load_image_internet), cause));
                return;
            }

            try {
                InputStream inputStream = response.body().byteStream();
                OutputStream outputStream = new FileOutputStream(request.getFile());

                byte[] buffer = new byte[1024];
                int count;

                // Copying in 1 KB chunks pulls the body through the progress source, and that
                // source emits the progress events.
                while ((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }

                outputStream.close();
                inputStream.close();

                subscriber.onNext(downloader.result);
            }
            catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(
                        new DownloadException(-56, downloader.context.getString(R.string.warn_impossible_save_file), e));
            }


        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(
                    new DownloadException(-28, downloader.context.getString(R.string.warn_fail_load_image_internet), e));
        } finally {
            // The finally block runs on every path, including the early return and the onError
            // paths, so the media scan, clearing the downloading flag and onCompleted happen every
            // time.
            downloader.scanMedia(request);
            downloader.result.setDownloading(false);
            subscriber.onCompleted();
        }
    }
}
