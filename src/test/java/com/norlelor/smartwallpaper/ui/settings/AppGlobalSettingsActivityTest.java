/*
 * Robolectric tests for AppGlobalSettingsActivity: each one works a settings row and checks the
 * value stored in the Settings2 returned by App's getDataManager, plus any rows that depend on it.
 * tapRow clicks a row's preference_container and drains the looper. choose also checks an option
 * in the dialog that opens and confirms it. A fresh activity is built before every test, but
 * Settings2 is app-wide state shared with the activity.
 */
package com.norlelor.smartwallpaper.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.Weather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AppGlobalSettingsActivityTest {
    private AppGlobalSettingsActivity activity;
    private Settings2 settings;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AppGlobalSettingsActivity.class).setup().get();
        settings = App.getInstance().getDataManager();
    }

    /**
     * The click goes to the row's preference_container child. idle runs the work it posts, such as
     * showing a dialog or changing a switch.
     */
    private void tapRow(int rowId) {
        activity.findViewById(rowId).findViewById(R.id.preference_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int rowId, int option) {
        tapRow(rowId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Options are list indices; for the scroll row, 2 is the alternative type, as the
        // description assertion confirms. The checked item is set before the positive button is
        // pressed.
        dialog.getListView().setItemChecked(option, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String description(int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.view_preference_description)).getText().toString();
    }

    @Test
    public void scrollTypeEnablesHomescreenCountOnlyForAlternative() {
        // The home-screen count row is enabled only while scroll type 2 is chosen. Types 0 and 1
        // disable it, as shown by switching back to 0.
        View homescreens = activity.findViewById(R.id.sett_wall_scroll_homescreens);

        choose(R.id.sett_wall_scroll, 2);
        assertEquals(2, settings.getScrollingType());
        assertEquals(activity.getString(R.string.sett_wall_scroll_type_enable_alternative), description(R.id.sett_wall_scroll));
        assertTrue(homescreens.isEnabled());

        choose(R.id.sett_wall_scroll, 0);
        assertEquals(0, settings.getScrollingType());
        assertFalse(homescreens.isEnabled());
    }

    @Test
    public void dialogRowsAndTripleTapStoreTheirValues() {
        choose(R.id.sett_wall_scaling, 3);
        assertEquals(3, settings.getImageScaling());
        assertEquals(activity.getString(R.string.sett_wall_scaling_fill_horizontal), description(R.id.sett_wall_scaling));

        // The scroll type is set to 2 first so the home-screen count row is enabled and its dialog
        // opens.
        choose(R.id.sett_wall_scroll, 2);
        choose(R.id.sett_wall_scroll_homescreens, 5);
        assertEquals(5, settings.getScrollingHomescreens());

        // Triple tap toggles on each tap, so the test reads the earlier value and expects its
        // inverse, whatever the default is.
        boolean tripleTap = settings.isTripleTapEnabled();
        tapRow(R.id.sett_triple_tap);
        assertEquals(!tripleTap, settings.isTripleTapEnabled());
    }

    @Test
    public void useLocationFollowsThePermissionAnswer() {
        SwitchCompat useLocation = activity.findViewById(R.id.sett_use_phone_location).findViewById(R.id.view_prefrow_switch);
        ShadowActivity shadow = shadowOf(activity);
        settings.setLastWeatherCode(Weather.clear);

        tapRow(R.id.sett_use_phone_location);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The denial goes back under the activity's own request code. The switch is unchecked,
        // usePhoneLocation stays false, a permiss_block toast appears and the weather update time
        // still reads 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(useLocation.isChecked());
        assertFalse(settings.usePhoneLocation());
        assertEquals(activity.getString(R.string.permiss_block), ShadowToast.getTextOfLatestToast());
        assertEquals(0, settings.getLastWeatherCodeUpdateTime());

        // Once the permission is granted, a tap turns phone location on directly and disables
        // manual location selection.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapRow(R.id.sett_use_phone_location);
        assertTrue(useLocation.isChecked());
        assertTrue(settings.usePhoneLocation());
        assertFalse(activity.findViewById(R.id.sett_select_location).isEnabled());
    }

    @Test
    public void pickedPlaceIsShownStoredAndUsedForTheWeather() throws Exception {
        // The weather server is started before the place is picked, so the weather fetch for that
        // place gets an answer. It is stopped before the final assertion.
        WeatherServer server = WeatherServer.start(App.getInstance());
        assertTrue(activity.findViewById(R.id.sett_select_location).isEnabled());
        tapRow(R.id.sett_select_location);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is expected under request code 160, and its result is passed back under the
        // same code.
        assertEquals(160, started.requestCode);
        ActivityController<PlacePickerActivity> picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup();
        ShadowActivity pickerShadow = shadowOf(picker.get());
        // the stand-in picker's form: name, latitude, longitude, Select
        ViewGroup form = (ViewGroup) pickerShadow.getContentView();
        ((TextView) form.getChildAt(0)).setText("Oslo");
        ((TextView) form.getChildAt(1)).setText("59.91");
        ((TextView) form.getChildAt(2)).setText("10.75");
        form.getChildAt(3).performClick();
        assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());

        // The picker activity was built separately, so its result intent is handed to
        // onActivityResult by hand.
        activity.onActivityResult(160, Activity.RESULT_OK, pickerShadow.getResultIntent());

        LocationInfo stored = settings.getManualLocation();
        assertEquals("Oslo", stored.getName());
        // Latitude and longitude are compared with a 1e-9 tolerance because they are doubles.
        assertEquals(59.91, stored.getLatitude(), 1e-9);
        assertEquals(10.75, stored.getLongitude(), 1e-9);
        assertEquals("Oslo", description(R.id.sett_select_location));

        // the weather reads the picked place: the stand-in's Oslo weather comes back
        for (int i = 0; i < 1000 && Weather.getCurrent() != Weather.snow; i++) {
            // The weather fetch completes asynchronously. The loop drains the looper and sleeps 10
            // ms until the weather turns to snow, giving up after 1000 rounds (about 10 s). The
            // assertion after it turns a timeout into a failure.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
        assertEquals(Weather.snow, Weather.getCurrent());
    }

    @Test
    public void backArrowClosesTheScreen() {
        // A RoboMenuItem with android.R.id.home stands for the toolbar's back arrow; selecting it
        // finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
