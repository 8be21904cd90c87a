/*
 * Holds one picture layer of the renderer: a single GL texture plus its own orthographic
 * projection. A load call marks the slot loaded and runs the loader's observable on the
 * computation scheduler. The bitmap is delivered on the Android main thread to a subscriber, which
 * posts texture creation back through the LoadCallback. draw then renders pictures[0] with the
 * renderer's shared view and model matrices. updateProjection reads the renderer's aspect fields
 * and writes its shared visibleRect, so it must run after a new bitmap has set imageWidth,
 * imageHeight and imageAspect.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.content.Context;
import android.opengl.Matrix;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;
import com.norlelor.smartwallpaper.wallpaper.WallpaperErrorInfo;
import com.norlelor.smartwallpaper.wallpaper.gl.a.MathUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*package*/ class GLPictureSlot {

    final GLWallpaperRenderer renderer;

    private GLLiveWallpaperBitmapLoader loader;

    /**
     * Volatile because updateProjection and draw run from different call paths; draw multiplies it
     * last.
     */
    private volatile float[] projection;
    private final float[] mvpMatrix;

    /**
     * Single-entry array; the bitmap runnables fill it and destroyAllPictures empties it.
     */
    GLTexture[] pictures;
    /**
     * Set when a load starts, not when the texture exists, so draw also checks pictures[0] for
     * null.
     */
    boolean loaded;
    /**
     * Set by destroyAllPictures and cleared once a new texture is stored; the renderer's refresh
     * reloads while its next slot is destroyed.
     */
    boolean destroyed;

    int type;

    public GLPictureSlot(GLWallpaperRenderer renderer, Context context, int type) {
        this.renderer = renderer;
        projection = new float[16];
        mvpMatrix = new float[16];
        pictures = new GLTexture[1];
        loaded = false;

        this.type = type;

        loader = new GLLiveWallpaperBitmapLoader(context);
    }

    /**
     * Example, mode 1, a 16:9 landscape image on a 9:16 screen: ratio = 0.5625 / 1.778 ≈ 0.316,
     * fitW = 1, fitH = 0.316, scaleY = 1, scaleX ≈ 3.16. The window is then 2 / 3.16 ≈ 0.63 units
     * wide out of the image's 2, with top and bottom at ±1, and leftMin ≈ 0.215 and leftMax ≈
     * 0.468 bound where the offset can place it.
     */
    final void updateProjection(final float offsetAnchor, int mode) {

        float ratio = renderer.screenAspect / renderer.imageAspect;
        // A zero ratio (zero screen aspect) leaves the previous projection untouched.
        if (ratio == 0) {
            return;
        }

        boolean isPortrait = renderer.imageHeight >= renderer.imageWidth;

        float fitW = Math.max(1, ratio);
        float fitH = Math.min(1, ratio);

        float scale;
        switch (mode) {
            case 1:
            case 2:
                scale = fitW;
                break;

            default:
                scale = fitH;
        }

        // Modes 1 and 3 use fitW vertically, other modes fitH; for portrait images the next branch
        // replaces this with the mode 1/2 choice.
        float scaleY = mode == 1 || mode == 3 ? fitW : fitH;

        if (isPortrait) {
            scaleY = scale;
        }

        float scaleX = scaleY / ratio;

        // Scrolling only applies when the image is wider than the view; otherwise the image is
        // centred.
        float offset = scaleX > 1 ? offsetAnchor : 0.5f;

        // Caps the pannable span at 1.8, so for wide images leftMin and leftMax bracket a centred
        // part of the picture, not its full width.
        float visibleScaleX = Math.min(1.8f, scaleX);

        float leftMin = (1 - (visibleScaleX / scaleX)) / 2.0f;
        float leftMax = (((visibleScaleX - 2) / scaleX) + 1) / 2.0f;
        float scaleOffset = MathUtils.lerp(leftMin, leftMax, offset);


        renderer.visibleRect.left = MathUtils.lerp(-1, 1, scaleOffset);

        renderer.visibleRect.right = renderer.visibleRect.left + 2 / scaleX;
        renderer.visibleRect.bottom = -1 / scaleY;
        renderer.visibleRect.top = 1 / scaleY;

        // Set an orthographic projection for scaling and pan
        Matrix.orthoM(projection, 0, renderer.visibleRect.left, renderer.visibleRect.right, renderer.visibleRect.bottom, renderer.visibleRect.top, 1, 10);
    }

    public void draw(float progress) {
        if (!loaded) {
            return;
        }

        // Builds view × model, then projection × (view × model).
        Matrix.multiplyMM(mvpMatrix, 0, renderer.viewMatrix, 0, renderer.modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projection, 0, mvpMatrix, 0);

        // index is fixed at 0, so h and w are both 0 and r is 0, which selects the h == w branch
        // that draws pictures[0] with progress.
        double index = 0;
        int h = (int) Math.floor(index);
        int w = (int) Math.ceil(index);
        float r = (float) (index - h);

        // A progress at or below zero draws nothing, so the next slot is invisible while the
        // crossfade value is 0.
        if (progress <= 0) {
            return;

        } else if (h == w) {
            if (pictures[h] == null) return;

            pictures[h].draw(mvpMatrix, progress);

        } else if (progress == 1) {
            if (pictures[h] == null || pictures[w] == null) return;

            pictures[h].draw(mvpMatrix, 1);
            pictures[w].draw(mvpMatrix, r);
        } else {
            if (pictures[h] == null || pictures[w] == null) return;

            float rh = progress * ((r) - 1f) / (progress * (r) - 1f);
            float rw = progress * (r);

            pictures[h].draw(mvpMatrix, rh);
            pictures[w].draw(mvpMatrix, rw);
        }
    }

    /**
     * Synchronized with loadMessage so the loaded flag and the subscription are set together.
     * Results go to MessageBitmapSubscriber, whose error path also frees the slot's textures.
     */
    public synchronized void loadMedia(Media media, SurfaceSize wallSize, LoadCallback callback) {
        // With a null media, loaded stays false, draw does nothing and no callback is invoked.
        loaded = media != null;

        if (!loaded) {
            // SKIP loading. A NULL media means an empty slot
            return;
        }

        loader.createLoadObservable(media, wallSize)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBitmapSubscriber(this, callback));
    }

    /**
     * Sets loaded before the bitmap exists. Results go to MediaBitmapSubscriber, which records the
     * image size on the renderer and posts texture creation through the callback.
     */
    public void loadMessage(final WallpaperErrorInfo wallpaper, SurfaceSize wallSurfaceSize, LoadCallback callback) {

        synchronized (this) {
            loaded = true;
            this.loader.createLoadObservableFromWallpaper(wallpaper, wallSurfaceSize)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MediaBitmapSubscriber(this, callback));
        }
    }


    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Frees each texture and nulls its entry; destroyed stays true until a bitmap runnable stores
     * a new texture.
     */
    public void destroyAllPictures() {
        Logger.logMessage("GLr.destroyAllPictures");

        destroyed = true;

        for (int i = 0; i < pictures.length; i++) {
            if (pictures[i] != null) {
                pictures[i].destroy();
                pictures[i] = null;
            }
        }
    }


}
