/*
 * Static helpers for reading images through a ContentResolver and preparing them. They measure
 * bounds without decoding pixels, pick a power-of-two sample size, turn any Drawable into a Bitmap
 * and derive the EXIF orientation transform for a file. The methods do not depend on one another;
 * decodeImageBounds is the unsampled form of decodeImageBoundsSampled, and each of these two opens
 * and closes its own stream.
 */
package com.norlelor.smartwallpaper.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.norlelor.lib.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * The result stays 1 unless the view is larger than the image in width or height. For a
	 * 4000x4000 view and a 500x500 image the halves are 2000: 2000 > 500 doubles the size to 2,
	 * 1000 > 500 doubles it to 4, then 500 is not above 500, so 4 is returned. A 1080x1920 view
	 * against a 4000x3000 image returns 1.
	 */
	public static int calculateSampleSize(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
		int inSampleSize = 1;

		if (viewHeight > imageHeight || viewWidth > imageWidth) {
			final int halfHeight = viewHeight / 2;
			final int halfWidth = viewWidth / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// halved dimensions larger than the given ones.
			while ((halfHeight / inSampleSize) > imageHeight
					&& (halfWidth / inSampleSize) > imageWidth) {
				inSampleSize *= 2;
			}
		}

		if (inSampleSize < 1)
			inSampleSize = 1;

		return inSampleSize;
	}

	/**
	 * A BitmapDrawable's own bitmap is returned as is, so the caller shares it with the drawable.
	 * Any other drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		// Drawables without an intrinsic size report zero or less, and createBitmap rejects sizes
		// that are not positive, so a 1x1 bitmap is used instead.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// Setting the bounds to the whole canvas makes the drawable fill it; this call also
		// changes the drawable's own bounds.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream openImageStream(Context context, Uri uri) throws FileNotFoundException {
		return context.getContentResolver().openInputStream(uri);
	}

	public static BitmapFactory.Options decodeImageBounds(Context context, Uri uri) throws IOException {
		return decodeImageBoundsSampled(context, uri, -1);
	}

	/**
	 * With inJustDecodeBounds only the header is read, so no bitmap is made and the size lands in
	 * outWidth and outHeight. A sampleSize of 1 or more makes those values reflect the sampled
	 * size. The finally block closes the stream even if decoding throws.
	 */
	public static BitmapFactory.Options decodeImageBoundsSampled(Context context, Uri uri, int sampleSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (sampleSize >= 1)
			options.inSampleSize = sampleSize;

		InputStream in = null;

		try {
			in = openImageStream(context, uri);
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) {
				in.close();
			}
		}

		return options;
	}

	/**
	 * Returns null when the file is missing, its orientation is normal, undefined or unknown, or
	 * reading the EXIF data fails. Otherwise the matrix turns the stored pixels upright.
	 */
	public static Matrix getExifRotationMatrix(File file) {
		if (file != null && file.exists()) {
			try {
				ExifInterface exif = new ExifInterface(file.getAbsolutePath());
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				Logger.logDebug("ORIENTATION of (" + file.getAbsolutePath() + "): " + orientation);
				Matrix matrix = new Matrix();
				switch (orientation) {
					case ExifInterface.ORIENTATION_NORMAL:
						return null;
					case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
						matrix.setScale(-1, 1);
						return matrix;
					case ExifInterface.ORIENTATION_ROTATE_180:
						matrix.setRotate(180);
						return matrix;
					case ExifInterface.ORIENTATION_FLIP_VERTICAL:
						// A vertical flip is built as a 180 degree turn followed by a horizontal
						// mirror, which gives the same result.
						matrix.setRotate(180);
						matrix.postScale(-1, 1);
						return matrix;
					case ExifInterface.ORIENTATION_TRANSPOSE:
						matrix.setRotate(90);
						matrix.postScale(-1, 1);
						return matrix;
					case ExifInterface.ORIENTATION_ROTATE_90:
						matrix.setRotate(90);
						return matrix;
					case ExifInterface.ORIENTATION_TRANSVERSE:
						matrix.setRotate(-90);
						matrix.postScale(-1, 1);
						return matrix;
					case ExifInterface.ORIENTATION_ROTATE_270:
						matrix.setRotate(-90);
						return matrix;
					default:
						return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
