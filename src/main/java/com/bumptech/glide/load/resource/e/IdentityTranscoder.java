/*
 * Transcoder that returns its input resource unchanged, shared as a single instance for every
 * type.
 */
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.engine.at;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        // The unchecked cast holds for any Z because transcode never reads or builds a Z.
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override // com.bumptech.glide.load.resource.e.ResourceTranscoder
    public at<Z> transcode(at<Z> toTranscode) {
        return toTranscode;
    }
}
