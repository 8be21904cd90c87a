/*
 * Drives the app's location provider under Robolectric in four cases: a granted permission with
 * GPS enabled and a simulated position, a position that never arrives, a manually chosen place,
 * and no permission at all. Each test calls getLocation with a Result that records the callback.
 * Where delivery or the timeout is posted to the main looper, the test advances that looper.
 * phoneWithLocation runs before getLocation, so the request finds the permission granted and the
 * GPS provider enabled.
 */
package com.norlelor.smartwallpaper.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider.UserLocationProviderFail;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLocationProviderTest {

    /**
     * Records the last success or failure for the assertions that follow the call.
     */
    static class Result implements UserLocationCallback {
        UserLocation location;
        UserLocationProviderFail fail;

        @Override
        public void onLocationReceived(UserLocation location) {
            this.location = location;
        }

        @Override
        public void onFailure(UserLocationProviderFail fail) {
            this.fail = fail;
        }
    }

    /**
     * Grants fine location and enables GPS on the shadow LocationManager, then returns the manager
     * so a test can push a position into it.
     */
    private LocationManager phoneWithLocation() {
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    @Test
    public void phoneFixIsSavedAndHandedBack() {
        LocationManager lm = phoneWithLocation();
        Result result = new Result();
        App.getInstance().getLocationProvider().getLocation(result, "test");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.9139);
        fix.setLongitude(10.7522);
        // The shadow delivers the position to the listeners registered on this manager during
        // getLocation.
        shadowOf(lm).simulateLocation(fix);
        // Runs the queued main-thread work so the callback has fired before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result.location);
        // A phone position is expected to be reported with provider value 2, while the manual
        // place below gives 4.
        assertEquals(2, result.location.getProvider());
        // The same position was also saved; its coordinates are compared within 1e-6 degrees.
        UserLocation saved = UserLocation.getSavedLocation();
        assertEquals(59.9139, saved.getLatitude(), 1e-6);
        assertEquals(10.7522, saved.getLongitude(), 1e-6);
        // A position saved just now, with the real clock, counts as valid.
        assertTrue(UserLocation.isSavedLocationValid());
    }

    @Test
    public void noFixBeforeTimeoutFails() {
        phoneWithLocation();
        Result result = new Result();
        App.getInstance().getLocationProvider().getLocation(result, "test");

        // Sixteen seconds of looper time pass with no position, so the provider's timeout has to
        // fall inside that window for the failure to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        assertNotNull(result.fail);
        assertTrue(result.fail.getMessage().contains("LocationTimeout"));
    }

    @Test
    public void manualPlaceIsUsedWhenPhoneLocationIsOff() {
        App.getInstance().getDataManager().setUsePhoneLocation(false);
        App.getInstance().getDataManager().setManualLocation(new LocationInfo(40.42, -3.70, "Madrid"));
        Result result = new Result();

        // No location permission is granted: the chosen place needs none.
        App.getInstance().getLocationProvider().getLocation(result, "test");

        // The manual place comes back unchanged, with provider value 4 and its exact coordinates.
        assertEquals(4, result.location.getProvider());
        assertEquals(40.42, result.location.getLatitude(), 1e-9);
        assertEquals(-3.70, result.location.getLongitude(), 1e-9);
        // A chosen place is not stored as a phone fix.
        assertFalse(UserLocation.isSavedLocationValid());
    }

    @Test
    public void phoneLocationWithoutPermissionFails() {
        Result result = new Result();
        // Without any settings change, phone location is used; with no permission granted, the
        // failure arrives during the call itself, with no looper pumping.
        App.getInstance().getLocationProvider().getLocation(result, "test");

        // The expected prefix carries Code.1, the code the provider gives to this case.
        assertTrue(result.fail.getMessage().startsWith("UserLocationProviderFail(Code.1,"));
    }
}
