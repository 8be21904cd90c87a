/*
 * A Glide request listener that ImageLoader creates for one uri. It forwards failure and success
 * to the loader's ImageCallback, passing that uri.
 */
package com.norlelor.smartwallpaper.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class LoadListener implements RequestListener<Drawable> {

	final Uri uri;
	final ImageLoader loader;

	LoadListener(ImageLoader imageLoader, Uri uri) {
		this.loader = imageLoader;
		this.uri = uri;
	}

	/**
	 * Both callbacks return false, so Glide still carries out its normal handling of the target,
	 * such as setting the image or the error placeholder.
	 */
	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		this.loader.listener.onImageLoadFailed(uri);
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		this.loader.listener.onImageLoaded(uri);
		return false;
	}

}
