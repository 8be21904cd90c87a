/*
 * Starts LiveWallpaperService through the same steps as the system. setupService creates it,
 * onBind returns its IWallpaperService binder, and attach with a fake connection makes it build an
 * engine and hand back the engine binder; then the display is marked on and the engine made
 * visible. Use it as constructor, start, then stop, which also resets the Rx hooks the constructor
 * set. The main looper is idled after each step because the service's work arrives on it. The
 * static helpers write real PNG files and build repository rows; the others read engine and
 * renderer fields by reflection.
 */
package com.norlelor.smartwallpaper.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the wallpaper service as the system does (bind, then attach an engine through
 * IWallpaperService), and stores images as the condition pages do. Public for the program's start.
 */
public class WallpaperRig {

    public LiveWallpaperService service;
    public LiveWallpaperEngine engine;
    /**
     * The engine binder passed to attachEngine; it is null until start's first settle, and stop
     * needs it.
     */
    IWallpaperEngine attached;

    public WallpaperRig(boolean storagePermission) {
        // Decoding runs on the calling thread; results still come back through the main looper.
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        if (storagePermission) {
            shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(App.getInstance()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public LiveWallpaperEngine start() throws Exception {
        service = Robolectric.setupService(LiveWallpaperService.class);
        IWallpaperConnection connection = new IWallpaperConnection.Stub() {
            public void attachEngine(IWallpaperEngine engine, int displayId) { attached = engine; }
            public void engineShown(IWallpaperEngine engine) { }
            public ParcelFileDescriptor setWallpaper(String name) { return null; }
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) { }
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) { }
        };
        // Asks for a 1080x1920, non-preview, unpadded system wallpaper; the test still sees a
        // 320x470 surface, so the request does not set the surface size.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false,
                        1080, 1920, new Rect(), 0, WallpaperManager.FLAG_SYSTEM, null);
        settle();
        // The window manager shows the wallpaper window. Robolectric's display has no committed
        // state, which the engine needs to be "on" to report itself visible.
        DisplayInfo display = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        display.committedState = Display.STATE_ON;
        // changeDisplay is private to Robolectric's shadow, hence reflection; it installs the
        // edited info as the display's state.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, display));
        // Sent through the engine binder, as the window manager would once the window shows.
        attached.setVisibility(true);
        settle();
        engine = service.engine;
        return engine;
    }

    public void stop() throws Exception {
        // The engine goes first and is settled so its teardown runs; only then is the service
        // destroyed.
        attached.destroy();
        settle();
        service.onDestroy();
        RxJavaHooks.reset();
    }

    /**
     * Runs the main looper, including the 500 ms cross-fade.
     */
    public static void settle() {
        // Advances fake time by one second and runs every task due in it, twice the fade's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A real PNG file of the given size.
     */
    public static Uri image(String name, int width, int height) throws Exception {
        File file = new File(App.getInstance().getFilesDir(), name + ".png");
        // A blank RGB image, since only its size matters; saving the same name again overwrites
        // the earlier file.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    public static <C extends Condition> MediaSelection<C> selection(C condition, Uri uri) {
        MediaSelection<C> selection = new MediaSelection<>();
        selection.setCondition(condition);
        selection.setUri(uri);
        return selection;
    }

    public Uri shownUri() {
        ResolutionWallpaperImage image = engine.getCurrentWallpaper();
        return image == null ? null : image.getImageInfo().getUri();
    }

    Object renderer(String field) {
        // Field names are resolved only at run time, so renaming a renderer field breaks these
        // tests only when they run; int fields come back boxed.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "renderer"), field);
    }

    public String errorShown() {
        WallpaperErrorInfo message = (WallpaperErrorInfo) renderer("message");
        // A message counts only while no wallpaper is shown; otherwise this gives null even if the
        // renderer holds one.
        return engine.getCurrentWallpaper() == null && message != null ? message.getMessage() : null;
    }
}
