/*
 * Checks how the storage permission screen handles the user's answer. Granting shows
 * permiss_granted and closes the screen. Denying shows a warning, starts HomeActivity and closes.
 * answer opens the screen, checks its request, drops the recorded system dialog and feeds the
 * answer back.
 */
package com.norlelor.smartwallpaper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionActivityTest {

    private static StoragePermissionActivity answer(int result) {
        StoragePermissionActivity activity = Robolectric.buildActivity(StoragePermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same request code is sent back at 754, so the activity sees the answer to its own
        // request.
        assertEquals(15, request.requestCode);
        // Discards this entry so that getNextStartedActivity in the tests returns only what the
        // activity started after the answer.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        activity.onRequestPermissionsResult(15, request.requestedPermissions, new int[]{result});
        // Runs posted work such as the toast and the finish.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void grantSaysSoAndCloses() {
        StoragePermissionActivity activity = answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.permiss_granted), ShadowToast.getTextOfLatestToast());
        // Null means nothing was started after a grant.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void denialWarnsAndGoesBackHome() {
        StoragePermissionActivity activity = answer(PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.warn_storage_permission_missing), ShadowToast.getTextOfLatestToast());
        // After a denial, the next started activity is HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
