/*
 * Loads a uri into an ImageView through Glide, optionally scaling the request and reporting
 * success or failure. Settings live on the instance and each load call reads them, so set them
 * before calling load.
 */
package com.norlelor.smartwallpaper.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.norlelor.lib.log.Logger;

public class ImageLoader {

	/**
	 * Created through Glide.with(context), so requests follow that context's lifecycle.
	 */
	private RequestManager glide;

	ImageCallback listener;

	private Dimension targetSize;

	private float aspectRatio = -1;

	public ImageLoader(Context context) {
		glide = Glide.with(context);
	}

	public ImageLoader setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		return this;
	}

	public ImageLoader setListener(ImageCallback listener) {
		this.listener = listener;
		return this;
	}

	@Deprecated
	public void onDestroy() {
		Logger.logDebug("ImageLoader.onDestroy() is not used anymore");
	}

	public void load(Uri input, ImageView view) {
		// A null uri clears the view instead of starting a request.
		if (input == null) {
			view.setImageDrawable(null);
			return;
		}

		final RequestBuilder glideBuilder = glide.load(input);
		final RequestOptions glideOptions = new RequestOptions();

		if (Dimension.isValid(targetSize))
			glideOptions.override(targetSize.width, targetSize.height);
		// Any value of 0 or more is passed to Glide as the size multiplier; the default of -1
		// leaves Glide's own size.
		if (aspectRatio >= 0)
			glideOptions.sizeMultiplier(aspectRatio);

		// A listener is attached only if one is set when load is called; LoadListener reads it
		// back from this loader when the request finishes.
		if (listener != null)
			glideBuilder.listener(new LoadListener(this, input));

		glideBuilder.transition(new GenericTransitionOptions());
		glideBuilder.apply(glideOptions);

		glideBuilder.into(view);
	}

}
