/*
 * Decodes an image file into a bitmap on a background thread, sharing decoded bitmaps through a
 * caller-supplied map keyed by file path, then shows or hides the image view on the main thread.
 * The view's tag carries the path: it is read once at construction and compared again on
 * completion, so a view since retagged for another path ignores this stale result.
 */
package com.norlelor.smartwallpaper.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;

public class LoadImageAsyncTask extends AsyncTask<Object, Void, Bitmap> {

    private String mFilePath;
    private Map<String, Bitmap> mCacheMap;
    private ImageView mImageView;

    public LoadImageAsyncTask(Map<String, Bitmap> cacheMap, ImageView imageView) {
        mCacheMap = cacheMap;
        mImageView = imageView;
        mFilePath = imageView.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(Object... arg0) {
        Bitmap bitmap = null;

        final File f = new File(mFilePath);

        // A cache hit skips decoding; a missing file leaves the result null and caches nothing, so
        // the view ends up hidden.
        if (mCacheMap.get(mFilePath) == null) {
            if (f.exists()) {
                // Load file to bitmap
                bitmap = BitmapFactory.decodeFile(mFilePath);

                mCacheMap.put(mFilePath, bitmap);
            }
        } else {
            bitmap = mCacheMap.get(mFilePath);
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (mImageView.getTag().toString().equals(mFilePath)) {
            if(mImageView != null && result != null) {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageBitmap(result);
            }
            else
            {
                mImageView.setVisibility(View.GONE);
                mImageView.setImageDrawable(null);
            }
        }
    }
}
