/*
 * Test Application that prepares each Robolectric run before App's own start-up code runs.
 */
package com.norlelor.smartwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.norlelor.smartwallpaper.database.DatabaseAccessor;

import java.lang.reflect.Field;

/**
 * The app as the host starts it for each test (robolectric.properties names it): a new install
 * holds the manifest's normal permissions before onCreate, as a phone grants them at install, and
 * its own database. Robolectric keeps static fields from test to test, so the database opened for
 * the previous test is dropped.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        // The permissions are granted before super.onCreate, so App finds them already held when
        // it starts.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            // The field is looked up by name, so renaming DatabaseAccessor's static database field
            // makes every test fail with an IllegalStateException.
            Field database = DatabaseAccessor.class.getDeclaredField("database");
            database.setAccessible(true);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
