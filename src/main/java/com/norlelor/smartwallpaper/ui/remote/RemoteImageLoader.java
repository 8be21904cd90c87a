/*
 * Wraps Picasso behind one process-wide instance that loads a URL into an ImageView and reports
 * success or failure through an optional callback. The callback is a single field on that shared
 * instance, so whichever caller set it last receives the results of every later load, list
 * thumbnails included.
 */
package com.norlelor.smartwallpaper.ui.remote;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RemoteImageLoader {

    private static RemoteImageLoader instance;
    private Context context;

    public static RemoteImageLoader getInstance(Context context) {
        if (instance == null) {
            // The first caller's Context is kept for the life of the instance; later calls ignore
            // their argument.
            instance = new RemoteImageLoader(context);
        }
        return instance;
    }

    private RemoteImageLoader(Context context) {
        this.context = context;
    }



    public interface RemoteImageLoaderCallback {
        void onImageLoaded(String url);
        void onFail(String url);
    }

    private RemoteImageLoaderCallback callback;

    public RemoteImageLoader setLoadingImageCallback(RemoteImageLoaderCallback callback) {
        this.callback = callback;
        return this;
    }

    public void loadImage(final String url ,ImageView imageView) {
        Picasso.with(context).load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onImageLoaded(url);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(url);
                }
            }
        });
    }
}
