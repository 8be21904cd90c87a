/*
 * STAND-IN for the GPU texture: these machines have no GL device. Instead of uploading the bitmap
 * to a texture, it keeps a copy of it, and draw() paints that copy, placed by the same
 * model-view-projection matrix, with the given alpha, on the Canvas that the GLWallpaperEngine
 * stand-in holds during a frame.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.norlelor.smartwallpaper.wallpaper.gl.a.MathUtils;

public class GLTexture {

    /**
     * The frame's target, set by GLWallpaperEngine around Renderer.onDrawFrame.
     */
    static Canvas target;

    private Bitmap bitmap;
    /**
     * Bitmap filtering smooths the copy whenever the destination rectangle scales it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * The GPU version compiles the texture program here; the stand-in has nothing to prepare.
     */
    public static void init() {
    }

    /**
     * Copies the bitmap, since callers recycle it right after the upload.
     */
    public GLTexture(Bitmap source) {
        // getConfig() can return null for some bitmaps, so ARGB_8888 is used in that case. The
        // copy is immutable (false).
        bitmap = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    /**
     * The texture fills the model quad -1..1; the matrix maps it to clip space -1..1, which spans
     * the canvas.
     */
    public void draw(float[] mvp, float alpha) {
        Canvas canvas = target;
        if (canvas == null || bitmap == null) {
            return;
        }

        // Only the x/y scale (mvp[0], mvp[5]) and the translation (mvp[12], mvp[13]) are read, so
        // any rotation or skew is ignored. The identity matrix gives left 0, right width, top 0
        // and bottom height. An x scale of 0.5 with x translation 0.5 gives left 0.5 * width and
        // right width.
        float left = (mvp[0] * -1 + mvp[12] + 1) / 2 * canvas.getWidth();
        float right = (mvp[0] + mvp[12] + 1) / 2 * canvas.getWidth();
        // Clip-space y points up while canvas y points down, hence the value is subtracted from 1.
        float top = (1 - (mvp[5] + mvp[13])) / 2 * canvas.getHeight();
        float bottom = (1 - (mvp[5] * -1 + mvp[13])) / 2 * canvas.getHeight();

        // Alpha is clamped to 0..1 first. For example, 0.5 becomes Math.round(127.5) = 128.
        paint.setAlpha(Math.round(MathUtils.clamp(0, 1, alpha) * 255));
        canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), paint);
    }

    public void destroy() {
        if (bitmap != null) {
            // Nulling the field after recycling makes a second destroy() do nothing and makes
            // later draw() calls return early.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
