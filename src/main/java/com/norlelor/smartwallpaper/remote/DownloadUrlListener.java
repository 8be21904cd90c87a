/*
 * Continues a download once the Unsplash API has resolved a photo's download URL. It builds a
 * DownloadRequest that targets a file in the given folder and passes it, with the downloader's
 * callback, to the downloader's download manager. API failures and rate limiting go to the same
 * callback as DownloadExceptions with the cancelled flag set to false.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashApiClient;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.client.Response;

class DownloadUrlListener implements UnsplashApiClient.UnsplashRequestListener {

    final ImageDownloader2 downloader;
    final Dimension dimension;
    final File file;

    DownloadUrlListener(ImageDownloader2 downloader, Dimension dimension, File file) {
        this.downloader = downloader;
        this.dimension = dimension;
        this.file = file;

    }

    public void onUrlResolved(String url, Response response) {
        String requestUrl = url;
        if (Dimension.isValid(dimension)) {
            // Size parameters are appended with "&", so the resolved URL is expected to already
            // have a query. A 1080x1920 dimension adds "&w=1080&h=1920".
            requestUrl += "&w=" + dimension.width + "&h=" + dimension.height;
        }
        DownloadRequest request = new DownloadRequest(requestUrl, new File(file, downloader.photo.getLocalFileName()), downloader.photo.unsplashImageStringId, downloader.photo.getRemoteImageDimension());
        downloader.downloadManager.download(request, downloader.callback);
    }

    @Override
    public void onComplete(Object data, Response response) {
        // The resolved data is cast to a String, so any other type fails here.
        onUrlResolved((String)data, response);
    }

    @Override
    public void onFail(RetrofitError error) {
        downloader.callback.onError(new DownloadException(error), false);
    }

    @Override
    public void onRateLimitReached() {
        downloader.callback.onError(new DownloadException(-400,
                downloader.context.getString(R.string.warn_failed_retry_later),
                new RuntimeException("Rate Limit Reached")), false);
    }
}
