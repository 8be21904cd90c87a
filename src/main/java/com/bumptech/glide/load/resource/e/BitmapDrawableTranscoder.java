/*
 * Wraps a decoded Bitmap as a BitmapDrawable resource by passing the Resources, the bitmap pool
 * and the bitmap to aa.a. Both constructor arguments go through j.a before they are stored.
 */
package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.h.j;
import com.bumptech.glide.load.engine.at;
import com.bumptech.glide.load.resource.bitmap.aa;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    private final Resources resources;
    private final com.bumptech.glide.load.engine.a.g bitmapPool;

    public BitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.engine.a.g bitmapPool) {
        this.resources = j.a(resources);
        this.bitmapPool = j.a(bitmapPool);
    }

    @Override // com.bumptech.glide.load.resource.e.ResourceTranscoder
    public at<BitmapDrawable> transcode(at<Bitmap> toTranscode) {
        // Only the bitmap from c is passed on; toTranscode itself is not handed to aa.a.
        return aa.a(this.resources, this.bitmapPool, toTranscode.c());
    }
}
