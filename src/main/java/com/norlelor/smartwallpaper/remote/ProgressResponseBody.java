/*
 * Response body that passes type and length through from the wrapped body, but reads its bytes
 * through a ProgressSource that reports to the listener.
 */
package com.norlelor.smartwallpaper.remote;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {

    final ResponseBody body;
    ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is created once and cached, so every caller reads the same stream
        // and the byte count never restarts.
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }
        return source;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }
}
