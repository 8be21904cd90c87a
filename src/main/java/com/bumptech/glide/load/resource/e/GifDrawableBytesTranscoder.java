/*
 * Produces a byte array resource from a com.bumptech.glide.load.resource.d.e by taking the
 * ByteBuffer its c method returns and converting that buffer with a_2.a.
 */
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.engine.at;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<com.bumptech.glide.load.resource.d.e, byte[]> {
    @Override // com.bumptech.glide.load.resource.e.ResourceTranscoder
    public at<byte[]> transcode(at<com.bumptech.glide.load.resource.d.e> toTranscode) {
        ByteBuffer buffer = toTranscode.c().c();
        return new com.bumptech.glide.load.resource.a.c(com.bumptech.glide.h.a_2.a(buffer));
    }
}
