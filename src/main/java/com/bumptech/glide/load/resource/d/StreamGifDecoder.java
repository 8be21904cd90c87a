/*
 * Reads an InputStream fully into a byte array and hands it, wrapped in a ByteBuffer, to the
 * injected ByteBuffer decoder to produce an e. The two-argument a decides whether the stream is
 * accepted: only when DISABLE_ANIMATION is not set in the options and g.a, given the parser list
 * and array pool, yields f.GIF. The four-argument a buffers the stream and delegates. No state is
 * kept between calls beyond the three constructor fields.
 */
package com.bumptech.glide.load.resource.d;

import android.util.Log;

import com.bumptech.glide.load.engine.at;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.m;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements m<InputStream, e> {

    public static final i<Boolean> DISABLE_ANIMATION = i.a("com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder.DisableAnimation", false);
    private final com.bumptech.glide.load.engine.a.b arrayPool;
    private final m<ByteBuffer, e> byteBufferDecoder;
    private final List<com.bumptech.glide.load.e> parsers;

    public StreamGifDecoder(List<com.bumptech.glide.load.e> parsers, m<ByteBuffer, e> byteBufferDecoder, com.bumptech.glide.load.engine.a.b arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Copies the stream in 16384-byte chunks until read returns -1, so memory use grows with the
     * size of the whole stream. Any IOException, even after some chunks were read, discards the
     * partial data, logs at WARN level (5) and returns null.
     */
    private static byte[] inputStreamToBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // com.bumptech.glide.load.m
    public boolean a(InputStream inputStream, l options) throws IOException {
        return !options.a(DISABLE_ANIMATION).booleanValue() && g.a(this.parsers, inputStream, this.arrayPool) == f.GIF;
    }

    @Override // com.bumptech.glide.load.m
    public at<e> a(InputStream inputStream, int width, int height, l options) throws IOException {
        byte[] bytes = inputStreamToBytes(inputStream);
        // A read failure surfaces to the caller as a null result rather than as an exception.
        if (bytes == null) {
            return null;
        }
        return this.byteBufferDecoder.a(ByteBuffer.wrap(bytes), width, height, options);
    }
}
