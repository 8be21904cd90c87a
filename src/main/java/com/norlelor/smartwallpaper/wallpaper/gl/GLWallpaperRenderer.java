/*
 * Draws the wallpaper with two picture slots: currentPicture is shown at full strength and
 * nextPicture receives each new load. setWallpaper records exactly one of an image or a message,
 * then calls reloadCurrent. reloadCurrent sets the loading flag and posts a ReloadRunnable through
 * the host, which loads into nextPicture. When the texture arrives, the callback runs
 * onTexturesLoaded, which starts a 0 to 1 crossfade; CrossfadeEndRunnable then swaps the slots.
 * Offset, visibility and surface changes recompute projections and request frames through the
 * host.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.wallpaper.ResolutionWallpaperImage;
import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;
import com.norlelor.smartwallpaper.wallpaper.WallpaperErrorInfo;
import com.norlelor.smartwallpaper.wallpaper.gl.a.AnimationRegistry;
import com.norlelor.smartwallpaper.wallpaper.gl.a.FloatAnimator;
import com.norlelor.smartwallpaper.wallpaper.gl.a.MathUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLWallpaperRenderer implements GLSurfaceView.Renderer {

    protected Context context;

    protected RendererHost host;

    protected boolean visible;
    /**
     * Set when an image load fails; refresh then retries through reloadCurrent, which clears it.
     */
    boolean mediaFailed;
    /**
     * Guards against overlapping loads. beginLoading sets it; the load callbacks and the crossfade
     * end clear it.
     */
    private boolean loading;
    private boolean preview;
    /**
     * requestRender ignores calls until onSurfaceCreated has finished.
     */
    private boolean surfaceCreated;

    /**
     * modelMatrix is reset to identity each frame and viewMatrix is set once per surface creation;
     * both are read by the slots' draw.
     */
    final float[] modelMatrix = new float[16];
    final float[] viewMatrix = new float[16];

    private QuadRenderer background;

    // Image
    Media image;

    // Message
    WallpaperErrorInfo message;

    GLPictureSlot currentPicture;
    GLPictureSlot nextPicture;

    /**
     * Handed to the slots' loaders; canRender requires it to be a valid size.
     */
    private SurfaceSize wallpaperSurface;


    private int width;
    private int height;

    /**
     * Written by the bitmap subscribers on the main thread before the texture exists.
     */
    int imageWidth;
    int imageHeight;

    /**
     * Horizontal pan position from 0 to 1, where 0.5 is centred.
     */
    private volatile float offset = 0.5f;

    /**
     * Written by updateProjection; holds the ortho bounds of the slot updated last.
     */
    volatile RectF visibleRect = new RectF();

    /**
     * Crossfade progress for nextPicture; onDrawFrame advances it with step().
     */
    private FloatAnimator animator = FloatAnimator.create().from(0);

    // Aspect of the image (w/h)
    float imageAspect = 1f;
    /**
     * Surface width / height, set in onSurfaceChanged; updateProjection divides it by imageAspect.
     */
    float screenAspect = 1f;

    /**
     * Scaling mode for updateProjection; setVisible refreshes it from the host.
     */
    private int mode = 1;

    /**
     * 0 draws the image, 1 draws the message, and -1 means no valid pair has been accepted.
     */
    int renderType = -1;

    public GLWallpaperRenderer(Context context, RendererHost host) {
        this.context = context;
        mediaFailed = false;
        this.host = host;

        // These slot types carry over when CrossfadeEndRunnable creates a fresh next slot.
        currentPicture = new GLPictureSlot(this, this.context, 0);
        nextPicture = new GLPictureSlot(this, this.context, 1);

        offset = 0.5f;
    }

    /**
     * Both load paths target nextPicture, so the current picture stays on screen until the
     * crossfade swaps them.
     */
    void loadMedia(Media bmp) {
        Logger.logMessage("GLr.loadWallMedia ... start");
        nextPicture.loadMedia(bmp, wallpaperSurface, new WallMediaCallback(this));
        Logger.logMessage("GLr.loadWallMedia ... end");
    }

    void loadMessage(WallpaperErrorInfo wallpaperMessage) {
        Logger.logMessage("GLr.loadWallMessage ... start");
        nextPicture.loadMessage(wallpaperMessage, wallpaperSurface, new WallMessageCallback(this));
        Logger.logMessage("GLr.loadWallMessage ... end");
    }

    private void updatePictures(GLPictureSlot... pictures) {
        for (GLPictureSlot i : pictures) {
            i.updateProjection(offset, mode);
        }
    }

    private void beginLoading() {
        synchronized (this) {
            loading = true;
        }
    }

    final void endLoading() {
        synchronized (this) {
            loading = false;
        }
    }

    /**
     * Requires content, a valid surface and a render type.
     */
    private boolean canRender() {
        return (image != null || message != null) && SurfaceSize.isValidSize(wallpaperSurface) && renderType != -1;
    }

    private void reloadCurrent() {

        synchronized (this) {
            Logger.logMessage("GLr.loadMedia");

            mediaFailed = false;

            // While a load or crossfade is in progress, or before content and a surface exist,
            // only a redraw is requested.
            if (!canRender() || isLoading() || animator.isRunning()) {
                requestRender();
                return;
            }

            // The flag is set before posting, so a second call made before ReloadRunnable runs
            // posts nothing.
            beginLoading();
            Logger.logMessage("GLr.loadMedia LOAD !!!");

            host.postTask("GLr.Reload." + renderType, new ReloadRunnable(this));

        }

    }

    final void onTexturesLoaded() {
        Logger.logMessage("GLr.onTexturesLoaded");

        // The callbacks call endLoading right after this method, so loading is false during the
        // crossfade; animator.isRunning is what blocks reloadCurrent until the swap.
        animator.from(0f).to(1f)
                .setDuration(500)
                .setListener(new CrossfadeEndRunnable(this))
                .start();

        // The subscriber has already stored the new image size, so the next slot's projection is
        // recomputed for it.
        updatePictures(nextPicture);
        requestRender();
    }


    public void setOffset(float v) {

        // Outside preview, a repeated value is ignored. In preview, offset is forced to 0.5 and
        // every call updates.
        if (v == offset && !preview) {
            return;
        }

        final float delta = Math.abs(offset - v);
        offset = preview ? 0.5f : MathUtils.clamp(0, 1, v);

        // Example: a move from 0.5000 to 0.5003 gives a delta of 0.0003 and is skipped, yet offset
        // keeps 0.5003, so the next call measures its delta from there.
        if (delta < 0.0005f && delta != 0f && offset != 0.5f && !preview) {
            // Skip too many updates, but if center, always update
            return;
        }

        // Only the current slot is re-projected here; nextPicture is updated when its texture
        // arrives.
        updatePictures(currentPicture);
        refresh();

    }

    /**
     * Exactly one of cachedImage and cachedMessage must be non-null and wallSize must be valid;
     * otherwise a RuntimeException is thrown before the surface, image or message fields change.
     */
    public void setWallpaper(ResolutionWallpaperImage cachedImage, WallpaperErrorInfo cachedMessage, SurfaceSize wallSize) {

        if (cachedImage != null && cachedMessage == null) {
            renderType = 0;

        } else if (cachedImage == null && cachedMessage != null) {
            renderType = 1;

        } else {
            renderType = -1;
        }

        if (!SurfaceSize.isValidSize(wallSize)) {
            throw new RuntimeException("Invalid WallpaperSurface");
        }

        if (renderType == -1) {
            throw new RuntimeException("INVALID RenderType (image:" + (cachedImage == null) + ") (message:" + (cachedMessage == null) + ")");
        }

        Logger.logMessage("GLr.setCurrentAndReload: [validSurface:" + SurfaceSize.isValidSize(wallSize) + "][image:" + (cachedImage != null) + "][message:" + (cachedMessage != null) + "]");


        this.wallpaperSurface = wallSize;

        this.image = cachedImage != null ? cachedImage.getImageInfo() : null;
        this.message = cachedMessage;

        reloadCurrent();

    }

    /**
     * Acts only on a change. The render mode is read from the host here, so a new mode takes
     * effect at the next visibility change.
     */
    public void setVisible(boolean visible) {
        if (visible != this.visible) {
            Logger.logMessage("GLr.onVisibilityChanged " + visible);
            this.visible = visible;

            mode = host.getRenderMode();
            updatePictures(currentPicture, nextPicture);

            refresh();
        }
    }

    public boolean isLoading() {
        synchronized (this) {
            return loading;
        }
    }

    /**
     * Reloads when the last image load failed or the next slot's textures were destroyed, as after
     * destroy(); otherwise it only redraws.
     */
    public void refresh() {
        synchronized (this) {
            if (mediaFailed || nextPicture == null || nextPicture.isDestroyed() || nextPicture == null) {
                reloadCurrent();
            } else {
                requestRender();
            }
        }
    }

    public void setPreview(boolean isPreview) {
        Logger.logMessage("GLr.setIsPreview " + isPreview);
        this.preview = isPreview;
    }

    public void requestRender() {
        if (surfaceCreated) {
            host.requestRender();
        }
    }

    /**
     * Both slots stay in place with destroyed set, so a later refresh triggers a reload.
     */
    public void destroy() {

        Logger.logMessage("GLr.destroy");

        currentPicture.destroyAllPictures();
        nextPicture.destroyAllPictures();
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        Matrix.setIdentityM(modelMatrix, 0);

        // Update animation
        final boolean running = animator.step();

        currentPicture.draw(1f);

        // nextPicture is drawn over the current one, using the animator value as its progress.
        if (animator.isRunning() && nextPicture.isLoaded()) {
            nextPicture.draw(animator.getValue());
        }

        // Draw background
        background.setColor(Color.argb(0, 0, 0, 0));
        background.draw(modelMatrix);

        if (running) {
            requestRender();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.logMessage("GLr.onSurfaceChanged " + width + "x" + height);
        GLES20.glViewport(0, 0, width, height);

        this.height = height;
        this.width = width;

        screenAspect = width * 1f / this.height;

        if (!preview) {
            // Reset configuration
            AnimationRegistry.getInstance().configure(0, 0f, 0f, 0f, 0f, false);
            AnimationRegistry.getInstance().configure(1, 0f, 0f, 0f, 0f, false);
        }

        // Both projections depend on screenAspect, so they are recomputed before refresh.
        updatePictures(currentPicture, nextPicture);
        refresh();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.logMessage("GLr.onSurfaceCreated");
        // Cleared while GL state is rebuilt, so requestRender ignores calls meanwhile.
        surfaceCreated = false;

        // Create the blend function for the textures
        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour blends by source alpha, while the alpha channel adds source and destination
        // alpha.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);

        GLES20.glClearColor(0, 0, 0, 0f);

        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1f, 0f, 0f, -1f, 0f, 1f, 0f);

        QuadRenderer.initProgram();
        // Created here because onSurfaceCreated runs for each new GL context.
        GLTexture.init();

        background = new QuadRenderer(Color.argb(0, 0, 0, 0));

        surfaceCreated = true;
        refresh();
    }

}
