/*
 * OkHttp interceptor that replaces each response body with a ProgressResponseBody. Reads from that
 * body are reported through a ProgressListenerAdapter to the download's Rx subscriber.
 */
package com.norlelor.smartwallpaper.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Subscriber;

class ProgressInterceptor implements Interceptor {

    final ImageDownloadOnSubscribe onSubscribe;
    final Subscriber subscriber;

    ProgressInterceptor(ImageDownloadOnSubscribe onSubscribe, Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The wrapping happens after the response arrives, so progress covers only the reading of
        // the body.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), new ProgressListenerAdapter(this)))
                .build();
    }
}
