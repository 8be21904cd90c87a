/*
 * Encodes a decoded Bitmap into a byte array with Bitmap.compress, using a format and quality
 * fixed at construction.
 */
package com.bumptech.glide.load.resource.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.at;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapBytesTranscoder() {
        // Defaults to JPEG at quality 100. Bitmap.compress takes a quality from 0 to 100 and
        // ignores it for lossless formats such as PNG.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int compressQuality) {
        this.compressFormat = compressFormat;
        this.quality = compressQuality;
    }

    @Override // com.bumptech.glide.load.resource.e.ResourceTranscoder
    public at<byte[]> transcode(at<Bitmap> toTranscode) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        toTranscode.c().compress(this.compressFormat, this.quality, byteArrayOutputStream);
        // e is called on the input only after compress has finished with the bitmap returned by c.
        toTranscode.e();
        return new com.bumptech.glide.load.resource.a.c(byteArrayOutputStream.toByteArray());
    }
}
