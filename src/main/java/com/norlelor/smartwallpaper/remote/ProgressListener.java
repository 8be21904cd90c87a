/*
 * Receives the bytes read so far against the total, and the end of the stream.
 */
package com.norlelor.smartwallpaper.remote;

public interface ProgressListener {
    void onProgress(long progress, long total);
    void onComplete();
}
