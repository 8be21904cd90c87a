/*
 * Decodes a downscaled bitmap on a background thread for the file path held in an ImageView's tag,
 * reusing a shared cache that maps paths to weak references. It then shows or hides the view on
 * the UI thread. The path is captured at construction, which lets onPostExecute detect that the
 * view was given another path in the meantime.
 */
package com.norlelor.smartwallpaper.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.lib.eventreport.GaReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    private String path;
    private ImageView imv;
    private Map<String, WeakReference<Bitmap>> cache;

    public LoadImageTask(ImageView imv, Map<String, WeakReference<Bitmap>> cache) {
        this.imv = imv;
        this.cache = cache;
        this.path = imv.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(Object... arg) {
        Bitmap bitmap = null;

        // A cache miss happens when an entry's bitmap was collected or when the entry holds a
        // failed null decode. In either case the file is decoded again.
        if (cache.get(path) != null && cache.get(path).get() != null) {
            bitmap = cache.get(path).get();
        } else {
            File f = new File(path);
            if (f.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPreferQualityOverSpeed = false;
                options.inMutable = true;
                // Decode downscaled to save memory
                options.inSampleSize = 4;

                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                    cache.put(path, new WeakReference<Bitmap>(bitmap));
                } catch (OutOfMemoryError e) {
                    GaReporter.event("OOM", "OOM1 in LoadImageTask");

                    // The retry halves each side again, giving 500x375 for the same file. A second
                    // OutOfMemoryError leaves null, and the view is then hidden.
                    options.inSampleSize = 8;

                    try {
                        bitmap = BitmapFactory.decodeFile(path, options);
                        cache.put(path, new WeakReference<Bitmap>(bitmap));
                    } catch (OutOfMemoryError ee) {
                        GaReporter.event("OOM", "OOM2 in LoadImageTask");
                        bitmap = null;
                    }
                }

            }
        }
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        // A differing tag means the view was rebound to another path while the task ran, so this
        // stale result is dropped.
        if (imv.getTag().toString().equals(path)) {
            if (result == null || imv == null || result.isRecycled()) {
                imv.setVisibility(View.GONE);
            } else {
                imv.setVisibility(View.VISIBLE);
                imv.setImageBitmap(result);
            }
        }
    }
}
