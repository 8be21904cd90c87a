/*
 * Source wrapper that counts the bytes read from the response body, reports the running total
 * after every read, and signals completion at the end of the stream.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.lib.log.Logger;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {

    final ProgressResponseBody progressBody;
    long totalBytesRead = 0L;

    ProgressSource(ProgressResponseBody progressBody, Source source) {
        super(source);
        this.progressBody = progressBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // The -1 end-of-stream result is not added, so the total always equals the bytes
        // delivered.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        Logger.logInfo("source.read ["+bytesRead+"] [totalBytesRead:"+totalBytesRead+"] [contentLength:"+this.progressBody.body.contentLength()+"]");

        // contentLength is -1 when the length is unknown.
        progressBody.listener.onProgress(totalBytesRead, progressBody.body.contentLength());
        if (bytesRead == -1) { // this source is exhausted
            progressBody.listener.onComplete();
        }

        return bytesRead;
    }
}
