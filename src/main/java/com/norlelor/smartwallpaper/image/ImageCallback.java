/*
 * Receives the outcome of an ImageLoader load, together with the uri that was requested.
 */
package com.norlelor.smartwallpaper.image;

import android.net.Uri;

public interface ImageCallback {

	void onImageLoaded(Uri uri);

	void onImageLoadFailed(Uri uri);

}
