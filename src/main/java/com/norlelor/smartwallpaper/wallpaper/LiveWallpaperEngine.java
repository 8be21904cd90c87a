/*
 * A GL-based live wallpaper engine that acts as the host for a ThemeAwareEngine. Lifecycle
 * callbacks, events from EventSubscriber and NetworkMonitor, and surface changes all end in
 * wallpaper.reloadWallpaper or wallpaper.checkNewWallpaperImage. The results come back through
 * setWallpaper or showError, which pass them to the GLWallpaperRenderer together with the current
 * SurfaceSize. surface and currentWallpaper are the shared state: a missing or invalid surface
 * pauses the engine and drops results, and a null currentWallpaper marks the textures as freed.
 * Touches go to the double-tap and triple-tap controllers, whose callbacks send tap counts on to
 * ThemeAwareEngine.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.events.EventSubscriber;
import com.norlelor.smartwallpaper.events.NetworkMonitor;
import com.norlelor.smartwallpaper.events.RefreshListener;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperChangedEvent;
import com.norlelor.smartwallpaper.events.types.WallpaperTypeSelectedEvent;
import com.norlelor.smartwallpaper.wallpaper.gesture.DoubleTapCallback;
import com.norlelor.smartwallpaper.wallpaper.gesture.DoubleTapController;
import com.norlelor.smartwallpaper.wallpaper.gesture.TripleTapCallback;
import com.norlelor.smartwallpaper.wallpaper.gesture.TripleTapController;
import com.norlelor.smartwallpaper.wallpaper.gl.GLWallpaperEngine;
import com.norlelor.smartwallpaper.wallpaper.gl.GLWallpaperRenderer;
import com.norlelor.smartwallpaper.wallpaper.gl.GLWallpaperService;
import com.norlelor.smartwallpaper.wallpaper.gl.RendererHost;

/**
 * The live wallpaper engine: ThemeAwareEngine picks and checks the image, GLWallpaperRenderer
 * draws it. Loads start only once the surface size is known and while the wallpaper is visible.
 */
public class LiveWallpaperEngine extends GLWallpaperEngine implements
        WallpaperHost<ResolutionWallpaperImage>,
        RendererHost,
        RefreshListener,
        DoubleTapCallback,
        TripleTapCallback {

    private final Context context;

    private GLWallpaperRenderer renderer;
    private ThemeAwareEngine wallpaper;
    private DoubleTapController doubleTapController;
    private TripleTapController tripleTapController;
    private EventSubscriber eventSubscriber;
    private NetworkMonitor networkMonitor;

    /**
     * Null until the first onSurfaceChanged and again after onSurfaceDestroyed; while null,
     * isPaused is true and setWallpaper and showError do nothing.
     */
    private SurfaceSize surface;
    /**
     * The image last given to the renderer, or null after an error screen or onLowMemory;
     * ImageSelectCallback compares each new image with it.
     */
    private ResolutionWallpaperImage currentWallpaper;
    private boolean destroyed;
    /**
     * Kept by the engine itself and returned by isVisible2.
     */
    private boolean visible;

    public LiveWallpaperEngine(GLWallpaperService service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        Logger.logMessage("LWE.onCreate");
        // Without this the engine gets no touch events, and onTouchEvent never feeds the tap
        // controllers.
        setTouchEventsEnabled(true);

        renderer = new GLWallpaperRenderer(context, this);
        renderer.setPreview(isPreview());
        setRenderer(renderer);

        wallpaper = new ThemeAwareEngine(this);
        // Settings are loaded before any surface or visibility callback can ask for a check.
        wallpaper.loadSettings();

        doubleTapController = new DoubleTapController(context, this);
        tripleTapController = new TripleTapController(context, this);

        // Subscribed last, so events that arrive right away find the renderer and ThemeAwareEngine
        // already built.
        eventSubscriber = new EventSubscriber(this);
        eventSubscriber.subscribe();
        networkMonitor = new NetworkMonitor(context, this);
        networkMonitor.subscribe();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored before super and before the reload, since setWallpaper and showError drop any
        // result while the size is missing or invalid.
        surface = new SurfaceSize(width, height);
        super.onSurfaceChanged(holder, format, width, height);

        // The gesture detector depends on the surface width.
        wallpaper.reloadWallpaper(true);
        wallpaper.checkNewWallpaperImage(false);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Clearing the size pauses the engine, and results are dropped until the next
        // onSurfaceChanged.
        surface = null;
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Logger.logMessage("LWE.onVisibilityChanged " + visible);
        // Engine.isVisible() still gives the old state during this call.
        this.visible = visible;

        if (visible) {
            // Settings changed in the app apply when the home screen shows again, the scroll
            // steps of the home-screen count too.
            wallpaper.reloadWallpaper(true);
        }
        // The reload runs before the renderer turns visible and the image check after it;
        // sendDailyStats is called on every change to visible.
        renderer.setVisible(visible);

        if (visible) {
            wallpaper.checkNewWallpaperImage(false);
            wallpaper.sendDailyStats();
        }
    }

    /**
     * Only the launcher's scrolling mode follows its offsets; with scrolling disabled the image
     * stays centred.
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // In gesture mode neither branch runs, so the launcher's offsets are ignored here.
        if (wallpaper.isModeNone()) {
            setOffset(0.5f);
        } else if (!wallpaper.isGestureMode()) {
            setOffset(xOffset);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Each touch goes to both tap controllers and then to ThemeAwareEngine, in that order.
        super.onTouchEvent(event);
        doubleTapController.handleTouch(event);
        tripleTapController.handleTouch(event);
        wallpaper.onTouchEvent(event);
    }

    /**
     * The launcher sends a tap command only for taps on the wallpaper itself, not on icons: that
     * confirms a double tap read from the touch events.
     */
    @Override
    public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        if (WallpaperManager.COMMAND_TAP.equals(action)) {
            // A tap command cancels the double tap the controller is tracking before the command
            // goes on to the base engine.
            doubleTapController.cancelDoubleTap();
        }
        return super.onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public void onDoubleTap() {
        // Passes 2 for a double tap; onTripleTap passes 3.
        wallpaper.onScreenChanged(2);
    }

    @Override
    public void onTripleTap() {
        wallpaper.onScreenChanged(3);
    }

    @Override
    public WallpaperColors onComputeColors() {
        // Null while the ThemeAwareEngine has not been built yet.
        return wallpaper != null ? wallpaper.getThemeColors() : null;
    }

    @Override
    public void onDestroy() {
        Logger.logMessage("LWE.onDestroy");
        // Set first, so isPaused reports true for anything still running during teardown.
        destroyed = true;
        // eventSubscriber is non-null only after onCreate has created wallpaper, so this block is
        // skipped for an engine destroyed before onCreate got that far.
        if (eventSubscriber != null) {
            eventSubscriber.unsubscribe();
            networkMonitor.unsubscribe();
            // removeCallbacksAndMessages(null) drops every pending message and runnable on that
            // handler, so no queued refresh runs after destroy.
            wallpaper.handler.removeCallbacksAndMessages(null);
        }
        // Frees the image and textures before the base engine is torn down.
        onLowMemory();
        super.onDestroy();
    }

    /**
     * Frees the textures; the next check loads the image again.
     */
    public void onLowMemory() {
        // After this, isImageRecycled is true and ImageSelectCallback compares new images with
        // null, so the next check sets the image again.
        currentWallpaper = null;
        // renderer is null if onCreate never ran.
        if (renderer != null) {
            renderer.destroy();
        }
    }

    public boolean isImageRecycled() {
        return currentWallpaper == null;
    }

    // WallpaperHost

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setOffset(float offset) {
        renderer.setOffset(offset);
    }

    @Override
    public void setWallpaper(ResolutionWallpaperImage imageResult) {
        // A result that arrives with no valid surface is dropped and currentWallpaper is left as
        // it was; onSurfaceChanged starts a new check once a size is known.
        if (!SurfaceSize.isValidSize(surface)) {
            return;
        }
        currentWallpaper = imageResult;
        renderer.setWallpaper(imageResult, null, surface);
    }

    @Override
    public void showError(WallpaperErrorInfo errorInfo) {
        if (!SurfaceSize.isValidSize(surface)) {
            return;
        }
        Logger.logMessage("LWE.showError " + errorInfo.getMessage());
        // Cleared so the next check sets the image again, even if it is the one shown before the
        // error.
        currentWallpaper = null;
        renderer.setWallpaper(null, errorInfo, surface);
    }

    @Override
    public void setLoading(boolean loading) {
        // Only logged; nothing on screen reflects loading.
        Logger.logMessage("LWE.setLoading " + loading);
    }

    @Override
    public void refresh() {
        renderer.refresh();
    }

    @Override
    public boolean isSetAsWallpaper() {
        // A preview engine counts as not set as the wallpaper.
        return !isPreview();
    }

    @Override
    public boolean isPreview2() {
        return isPreview();
    }

    @Override
    public boolean isPaused() {
        // Destroyed or without a surface; a surface of invalid size does not count as paused here.
        return destroyed || surface == null;
    }

    @Override
    public boolean isVisible2() {
        // Reads the field set in onVisibilityChanged rather than asking the base engine.
        return visible;
    }

    @Override
    public SurfaceSize getSurface() {
        return surface;
    }

    @Override
    public ResolutionWallpaperImage getCurrentWallpaper() {
        return currentWallpaper;
    }

    // EventSink: anything that may change the image for the current condition

    @Override
    public void onImageAdded(ImageAddedEvent event) {
        wallpaper.checkNewWallpaperImage(false);
    }

    @Override
    public void onWallpaperTypeSelected(WallpaperTypeSelectedEvent event) {
        wallpaper.checkNewWallpaperImage(false);
    }

    @Override
    public void onSettingsChanged(SettingsChangedEvent event) {
        // Settings are reloaded first, so the check that follows uses them.
        wallpaper.reloadWallpaper(true);
        wallpaper.checkNewWallpaperImage(false);
    }

    @Override
    public void onWallpaperChanged(WallpaperChangedEvent event) {
        // Each of these events only triggers a new check for the current condition.
        wallpaper.checkNewWallpaperImage(false);
    }

    // RefreshListener: network change

    @Override
    public void refresh2() {
        // A network change triggers a check without reloading settings.
        wallpaper.checkNewWallpaperImage(false);
    }

    // RendererHost

    @Override
    public void postTask(String tag, Runnable run) {
        // The tag is not used; the runnable is passed to queueEvent.
        queueEvent(run);
    }

    /**
     * The image scaling mode; WallpaperRefresher.loadSettings keeps it as refreshInterval.
     */
    @Override
    public int getRenderMode() {
        // The renderer gets whatever ThemeAwareEngine.getRefreshInterval returns, so a change to
        // that getter also changes the render mode.
        return wallpaper.getRefreshInterval();
    }
}
