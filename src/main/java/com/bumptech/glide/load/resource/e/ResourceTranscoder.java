/*
 * Contract for converting a resource of type Z into a resource of type R in a single transcode
 * call.
 */
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.engine.at;

public interface ResourceTranscoder<Z, R> {
    at<R> transcode(at<Z> toTranscode);
}
