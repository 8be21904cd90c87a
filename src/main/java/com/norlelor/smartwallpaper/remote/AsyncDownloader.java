/*
 * Downloads one URL to a local file on an AsyncTask worker thread and reports progress and the
 * final result to an optional listener. doInBackground builds an OkHttp client whose network
 * interceptor wraps each response body in ProgressResponseBody. While writeAll drains that body
 * into the file, the wrapped source's read calls publishProgress. AsyncTask then delivers those
 * values to onProgressUpdate, and finally delivers the Boolean result to onPostExecute, which
 * forward them to the listener.
 */
package com.norlelor.smartwallpaper.remote;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

@Deprecated
public class AsyncDownloader extends AsyncTask<Void, Long, Boolean> {

    private String sourceUrl;
    private File destinationFile;
    private DownloadListener listener;

    public interface DownloadListener {
        void onProgressUpdate(long completed, long total);
        void onCompleted(boolean success);
    }

    public AsyncDownloader(String sourceUrl, File destinationFile, DownloadListener listener) {
        this.sourceUrl = sourceUrl;
        this.destinationFile = destinationFile;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Stays false unless the response code is exactly 200 and the body is fully written. Any
        // other code leaves it false and writes no file.
        Boolean success = false;
        final Request request = new Request.Builder()
                .url(sourceUrl)
                .build();

        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                publishProgress(bytesRead, contentLength);
            }
        };

        // A new client is built for each download, so the interceptor and its progress listener
        // belong to this task alone.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs as a network interceptor, so it wraps the body actually received
                        // from the network before writeAll reads it.
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();


        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                BufferedSink sink = Okio.buffer(Okio.sink(destinationFile));
                // Draining the source here is what drives every progress callback, because each
                // read passes through the ForwardingSource below.
                sink.writeAll(response.body().source());
                sink.close();

                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The listener may be null, in which case results are discarded.
        if (listener != null) {
            listener.onCompleted(result);
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (listener != null) {
            // values[0] is bytes read so far and values[1] is the body's content length, which
            // OkHttp reports as -1 when it is unknown.
            listener.onProgressUpdate(values[0], values[1]);
        }
    }

    private interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Cached so repeated source() calls return the same wrapper, and totalBytesRead keeps one
         * running count.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override public long contentLength() {
            return responseBody.contentLength();
        }

        @Override public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Counts bytes across all reads of this body. The final -1 read adds 0.
                long totalBytesRead = 0L;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Called on every read, including the last one that returns -1 with done true.
                    // The listener passed in from doInBackground ignores done.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
