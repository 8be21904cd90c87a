/*
 * Drives a whole start of the app under Robolectric as a single test. It starts local weather and
 * photo servers first, then opens the launcher activity and whatever that activity starts next,
 * then runs the wallpaper engine. Each stage prints what it showed, and under native graphics it
 * saves PNG screenshots through save and write. The servers are stopped in finally, so they shut
 * down even when a stage fails.
 */
package com.norlelor.smartwallpaper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norlelor.smartwallpaper.remote.unsplash2.Api;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.wallpaper.WallpaperRig;
import com.unsplash.api.PhotoApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import weatherserver.WeatherServer;

/**
 * The program's start under Robolectric (its host), run by the README's start command: boots App,
 * starts the stand-in servers on 127.0.0.1, opens the launcher activity from the manifest's
 * launcher intent, and starts the live wallpaper service as the system binds it. With
 * -Dgraphics.mode=NATIVE it saves PNGs of what the screens show under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.getInstance());
        // The servers start before any activity so the app's first requests can reach them. The
        // photo server's address is stored under Api.URL_SETTING.
        WeatherServer weather = WeatherServer.start(app);
        PhotoApiServer photos = new PhotoApiServer(PhotoApiServer.DEFAULT_DATA, 50);
        PrefsStore.putString(app, Api.URL_SETTING, photos.start(0));
        try {
            // The launcher is found the way the system finds it, from the package's launch intent,
            // so it follows the manifest rather than a class named here.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("launcher activity in the manifest", launch);
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and visible() attaches
            // its window so the decor view is laid out for save().
            Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            idle();
            System.out.println("Launcher shown: " + home.getClass().getName());
            save(home, "home");

            // Only an activity the launcher started during setup is followed, and only one level
            // deep.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
                idle();
                System.out.println("Then shown: " + shown.getClass().getName());
                save(shown, shown.getClass().getSimpleName());
            }

            // The wallpaper service as the system binds it once the user picks it (which needs
            // the storage permission granted on the home screen first).
            WallpaperRig wallpaper = new WallpaperRig(true);
            wallpaper.start();
            System.out.println("Wallpaper engine running for type "
                    + app.getDataManager().getWallpaperType().getId() + ": shows "
                    + (wallpaper.shownUri() != null ? wallpaper.shownUri() : "error screen '" + wallpaper.errorShown() + "'"));
            // Robolectric gives a wallpaper window no surface under native graphics: no frame then.
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))
                    && wallpaper.engine.getSurface() != null) {
                Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
                // The public drawFrame is given an offscreen canvas, so the frame is rendered into
                // this bitmap rather than onto the wallpaper surface.
                wallpaper.engine.drawFrame(new Canvas(frame));
                write(frame, "wallpaper");
            }
            // The wallpaper is stopped before the finally block stops the servers it may still be
            // using.
            wallpaper.stop();
        } finally {
            photos.stop();
            weather.stop();
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within one second of Robolectric's clock, so
        // posted work and short animations finish before a screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A PNG of the activity's window, where the machine draws natively. */
    private static void save(Activity activity, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view. The qualifiers give a 360 × 640 dp
        // screen at xhdpi, 2 px per dp, so about 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(bitmap, name);
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }
}
