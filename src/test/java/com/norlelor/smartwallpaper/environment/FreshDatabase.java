package com.norlelor.smartwallpaper.environment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.DatabaseAccessor;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new App for each test but keeps static fields, and grants no permission
 * before App.onCreate.
 */
class FreshDatabase {
    static void open() throws Exception {
        // DatabaseAccessor keeps the open database in a static field: drop it, so each test runs on
        // its own new database.
        Field database = DatabaseAccessor.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        App app = App.getInstance();
        app.getDataManager().reload();
        // Analytics starts only with these two permissions, as on a phone.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        app.onCreate();
    }
}
