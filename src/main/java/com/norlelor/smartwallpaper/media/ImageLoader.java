/*
 * Wraps one Glide request manager tied to the given context and loads image Uris into ImageViews
 * with a cross-fade; a null Uri clears the view instead, and onDestroy forwards to the manager so
 * its requests are released.
 */
package com.norlelor.smartwallpaper.media;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {

    private RequestManager glide;

    public ImageLoader(Context context) {
        glide = Glide.with(context);
    }

    public void loadImageForMemory(Uri imageUri, final ImageView targetView) {
        loadImageForMemory(imageUri, targetView, null);
    }

    public void loadImageForMemory(final Uri imageUri, ImageView targetView, final RemoteImageLoaderCallback callback) {
        // Clearing the drawable keeps the view from still showing an earlier image when no Uri is
        // given.
        if (imageUri == null) {
            targetView.setImageDrawable(null);
            return;
        }

        glide.load(imageUri).crossFade()
                .into(targetView);
    }

    public void onDestroy() {
        glide.onDestroy();
    }

    public interface RemoteImageLoaderCallback {
        void onImageLoaded(Uri imageUri);
        void onFail(Uri imageUri);
    }
}
