package com.norlelor.smartwallpaper;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start under Robolectric (its host), run by the README's start command:
 * boots App as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.getInstance());
        System.out.println("App started: " + app.getPackageName()
                + ", wallpaper type " + app.getDataManager().getWallpaperType());
    }
}
