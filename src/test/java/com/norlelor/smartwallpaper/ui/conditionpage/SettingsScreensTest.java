/*
 * Tests the per-type settings screens (weekday, weather, random and network) against the Settings2
 * instance from App's data manager. Each test sets a starting value, clicks the preference's inner
 * container or row, answers any dialog with answer(), and reads the value back. setUp denies fine
 * location and grants storage, so the weekday night time starts on fixed times. Permission results
 * are delivered by calling onRequestPermissionsResult directly.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.page.NetworkSettingsActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.RandomSettingsActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeatherSettingsActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeekdaySettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The per-type settings screens read and write Settings2; sunrise/sunset night time needs the
 * location permission and is stored only once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Settings2 settings;

    @Before
    public void setUp() {
        settings = App.getInstance().getDataManager();
        // With location denied, the sunrise/sunset choice cannot apply until a grant arrives in
        // the test.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on top, after ticking a row when one is given. */
    private static void answer(int button, int checkedRow) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screens use both support and framework AlertDialogs. Only the framework
        // single-choice list takes a ticked row, and a negative checkedRow means nothing is
        // ticked.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
            if (checkedRow >= 0) {
                alert.getListView().setItemChecked(checkedRow, true);
            }
            alert.getButton(button).performClick();
        }
        // Idling lets the button's posted handlers and any follow-up dialog run before the caller
        // goes on.
        idle();
    }

    /**
     * Opens the night time preference and confirms the option at the given row.
     */
    private static void chooseNightTime(WeekdaySettingsActivity screen, int option) {
        screen.findViewById(R.id.sett_night_time).findViewById(R.id.preference_container).performClick();
        answer(DialogInterface.BUTTON_POSITIVE, option);
    }

    @Test
    public void sunriseNightTimeIsStoredOnlyAfterTheLocationPermissionIsGranted() {
        // Night mode is enabled for the weekday type before the screen is built. In these asserts
        // 1 means fixed times and 0 means sunrise and sunset.
        settings.setNightEnabled(ConditionType.WEEKDAY, true);
        WeekdaySettingsActivity screen = Robolectric.buildActivity(WeekdaySettingsActivity.class).setup().get();
        // without the permission the screen starts on fixed times
        assertEquals(1, settings.getNightTime(ConditionType.WEEKDAY));

        // denied: fixed times stay
        chooseNightTime(screen, 0);
        // A second dialog follows the choice. Confirming it without ticking a row leads to the
        // location permission request checked next.
        answer(DialogInterface.BUTTON_POSITIVE, -1);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // No system dialog appears here, so the denial is delivered by calling the callback
        // directly, and the stored value stays 1.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, settings.getNightTime(ConditionType.WEEKDAY));

        // granted: sunrise and sunset
        chooseNightTime(screen, 0);
        answer(DialogInterface.BUTTON_POSITIVE, -1);
        // The shadow grants the permission before the result arrives, so any check the screen
        // makes in the callback also passes.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(0, settings.getNightTime(ConditionType.WEEKDAY));
    }

    @Test
    public void weatherTogglesWriteTheirSettings() {
        // Both start false, so a single click on each toggle must turn it on.
        settings.setNightEnabled(ConditionType.WEATHER, false);
        settings.setWeatherDoubleTap(false);
        WeatherSettingsActivity screen = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();

        screen.findViewById(R.id.sett_night).findViewById(R.id.preference_container).performClick();
        screen.findViewById(R.id.sett_double_tap).findViewById(R.id.preference_container).performClick();
        idle();
        assertTrue(settings.isNightEnabled(ConditionType.WEATHER));
        assertTrue(settings.isWeatherDoubleTap());
    }

    @Test
    public void randomDoubleTapAndNetworkImagesAreStored() throws Exception {
        settings.setRandDoubleTap(false);
        RandomSettingsActivity random = Robolectric.buildActivity(RandomSettingsActivity.class).setup().get();
        random.findViewById(R.id.sett_double_tap).findViewById(R.id.preference_container).performClick();
        assertTrue(settings.isRandDoubleTap());

        NetworkSettingsActivity network = Robolectric.buildActivity(NetworkSettingsActivity.class).setup().get();
        // The no-Wi-Fi row opens the same source dialog as the pages, and the picked file is
        // stored for NetworkCondition.NO_WIFI.
        network.findViewById(R.id.sett_network_nowifi).performClick();
        TimePageTest.pickFromGallery(network, TimePageTest.image("nowifi.png"));
        assertTrue(App.getInstance().getRepository().findOrDefaultG(NetworkCondition.NO_WIFI).hasCondition());
    }
}
