package com.norlelor.smartwallpaper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.WindowManager;

import com.norlelor.smartwallpaper.remote.unsplash2.Api;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.wallpaper.LiveWallpaperService;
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
import org.robolectric.annotation.GraphicsMode;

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
        WeatherServer weather = WeatherServer.start(app);
        PhotoApiServer photos = new PhotoApiServer(PhotoApiServer.DEFAULT_DATA, 50);
        PrefsStore.putString(app, Api.URL_SETTING, photos.start(0));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("launcher activity in the manifest", launch);
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            idle();
            System.out.println("Launcher shown: " + home.getClass().getName());
            save(home, "home");

            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
                idle();
                System.out.println("Then shown: " + shown.getClass().getName());
                save(shown, shown.getClass().getSimpleName());
            }

            LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
            final IWallpaperEngine[] engine = new IWallpaperEngine[1];
            IWallpaperConnection connection = new IWallpaperConnection.Stub() {
                public void attachEngine(IWallpaperEngine e, int displayId) { engine[0] = e; }
                public void engineShown(IWallpaperEngine e) { }
                public ParcelFileDescriptor setWallpaper(String name) { return null; }
                public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) { }
                public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) { }
            };
            IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                    .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false,
                            1080, 1920, new Rect(), 0, WallpaperManager.FLAG_SYSTEM, null);
            idle();
            assertNotNull("wallpaper engine attached", engine[0]);
            System.out.println("Wallpaper engine running for type "
                    + app.getDataManager().getWallpaperType().getId());
            engine[0].destroy();
            idle();
            service.onDestroy();
        } finally {
            photos.stop();
            weather.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A PNG of the activity's window, where the machine draws natively. */
    private static void save(Activity activity, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }
}
