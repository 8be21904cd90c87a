/*
 * STAND-IN for the GL wallpaper engine: these machines have no GPU, so there is no GLSurfaceView,
 * EGL context or GL thread. Tasks queued for the GL thread run on a main-thread Handler, and each
 * requested frame (at most one per 16 ms) calls the renderer's onDrawFrame with the surface's
 * Canvas as the target that GLTexture draws on. The renderer's own surface callbacks are called
 * as GLSurfaceView would call them.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class GLWallpaperEngine extends WallpaperService.Engine {

    /**
     * Delay before a requested frame runs, which caps frames at about 62 per second.
     */
    private static final long FRAME_DELAY = 16L;

    /**
     * Tasks and frames are posted to the main looper, so queued events and frames run one after
     * another on the main thread.
     */
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private boolean surfaceAvailable;
    /**
     * True while a frame is posted but not yet run. It folds every requestRender call made within
     * the delay into a single frame.
     */
    private boolean framePending;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before drawing, so a requestRender made during the frame
            // schedules the next one.
            framePending = false;
            drawFrame();
        }
    };

    public GLWallpaperEngine(GLWallpaperService service) {
        // Engine is an inner class of WallpaperService, so its constructor needs the enclosing
        // service instance, passed through this qualified super call.
        service.super();
    }

    /**
     * The renderer must be set before the surface is created, or its onSurfaceCreated and
     * onSurfaceChanged calls are skipped.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void queueEvent(Runnable task) {
        glHandler.post(task);
    }

    public void requestRender() {
        if (!framePending) {
            framePending = true;
            glHandler.postDelayed(frameRunnable, FRAME_DELAY);
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        surfaceAvailable = true;
        if (renderer != null) {
            // The GL10 and EGLConfig arguments are null, so the renderer must not use them.
            renderer.onSurfaceCreated(null, null);
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        if (renderer != null) {
            renderer.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // The flag and the pending frame are cleared before super, so no posted frame locks a
        // destroyed surface. Resetting framePending lets a later requestRender post again.
        surfaceAvailable = false;
        glHandler.removeCallbacks(frameRunnable);
        framePending = false;
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message, including queueEvent tasks, which are then
        // dropped rather than run.
        glHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void drawFrame() {
        if (renderer == null || !surfaceAvailable) {
            return;
        }

        SurfaceHolder holder = getSurfaceHolder();
        // lockCanvas can return null. The renderer then still runs with no target, so its state
        // advances while nothing is painted, and only a non-null canvas is unlocked and posted.
        Canvas canvas = holder.lockCanvas();
        try {
            drawFrame(canvas);
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * One frame of the renderer on the given canvas (null draws nothing).
     */
    public void drawFrame(Canvas canvas) {
        if (canvas != null) {
            // Each frame starts from black, since textures are drawn with alpha over whatever the
            // canvas already holds.
            canvas.drawColor(Color.BLACK);
        }
        GLTexture.target = canvas;
        try {
            // The renderer must be set before this overload is called directly, since only the
            // private overload checks it.
            renderer.onDrawFrame(null);
        } finally {
            // The target is reset in finally, so a texture drawn outside a frame, or after the
            // renderer throws, never reaches a stale canvas.
            GLTexture.target = null;
        }
    }
}
