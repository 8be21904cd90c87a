/*
 * Checks two things about the debug screen. It opens behind a password prompt, and cancelling that
 * prompt finishes the activity. Its menu entries, triggered through their list items, append
 * results to the txt_test log. The second test skips the prompt by building the menu with
 * buildDebugMenu. It also grants location, sets Oslo as the manual place and starts the local
 * weather server, so the sunrise and weather entries have data to report.
 */
package com.norlelor.smartwallpaper.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.database.Settings2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void opensBehindThePasswordPromptAndCancelCloses() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();

        // The prompt is the latest dialog shown during setup.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());

        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the negative button posted, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Tests begin behind the password prompt: the test list is opened as its button does. */
    @Test
    public void testListEntriesWriteTheirResultsToTheLog() throws Exception {
        App app = App.getInstance();
        // Location is granted even though phone location is turned off just below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings2 settings = app.getDataManager();
        settings.setUsePhoneLocation(false);
        settings.setManualLocation(new LocationInfo(59.91, 10.75, "Oslo"));
        // Started before the activity so weather requests from the menu get answers; stopped in
        // finally even if an assertion fails.
        WeatherServer server = WeatherServer.start(app);
        try {
            DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
            AlertDialog menu = (AlertDialog) activity.buildDebugMenu();
            menu.show();
            ListView list = menu.getListView();
            // Entries are matched by their text in the menu list. After each click, 50 rounds of
            // 100 ms looper time plus a 20 ms sleep give that entry's work time to finish before
            // the next one runs.
            for (String entry : new String[] {"_updateShowSunriseSunset", "_updateWeatherProvider", "_showDisplayInfo", "_getWallpaperInfo", "_getCurrentWallpaperImage", "_debug2"}) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (entry.equals(list.getItemAtPosition(i))) {
                        list.performItemClick(list.getChildAt(i), i, i);
                    }
                }
                for (int wait = 0; wait < 50; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
            }
            // An entry that was never found adds nothing to the log, so its marker check below
            // fails and prints the whole log.
            String log = ((TextView) activity.findViewById(R.id.txt_test)).getText().toString();
            assertTrue(log, log.contains("ScreenSize["));
            assertTrue(log, log.contains("WallpaperManager.Image[1080x1920]"));
            assertTrue(log, log.contains("> 2"));
            assertTrue(log, log.contains("Sunrise: "));
            // Checked case-insensitively, since the Oslo data from the weather server is reported
            // as snow.
            assertTrue(log, log.contains("WeatherProvider[") && log.toLowerCase().contains("snow"));
        } finally {
            server.stop();
        }
    }
}
