/*
 * Robolectric tests for HomeActivity: they build it through its real lifecycle, act on its list,
 * buttons and menu, and check what it shows, starts and stores. The helpers are used in a fixed
 * pattern. start() clears the intro flag first, row() forces a layout pass before a row is read,
 * and idle() drains the main looper so posted toasts and dialogs exist before an assertion. Images
 * saved through App's repository and values in PrefsStore are state shared with the activity, so
 * they are written before start() whenever the first screen must reflect them.
 */
package com.norlelor.smartwallpaper.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.DebugActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeConditionPageActivity;
import com.norlelor.smartwallpaper.ui.introslide.IntroSlideActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.settings.AppGlobalSettingsActivity;
import com.norlelor.smartwallpaper.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Storing 0 under "show_intro_slides" keeps HomeActivity from starting IntroSlideActivity (see
     * introOpensOnlyUntilItWasSeen). getNextStartedActivity then returns only what the test itself
     * triggers. setup() drives create, start and resume, so the list and menu exist when this
     * returns.
     */
    private static HomeActivity start() {
        PrefsStore.putInt(RuntimeEnvironment.getApplication(), "show_intro_slides", 0);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Saves one MediaSelection with a file URI through saveH. The list then counts it under the
     * Random row, and the enable-wallpaper tests rely on it to get past the no-image check.
     */
    private static void addRandomImage() {
        MediaSelection<RandomCondition> selection = new MediaSelection<>();
        selection.setUri(Uri.parse("file:///sdcard/one.jpg"));
        App.getInstance().getRepository().saveH(selection);
    }

    /**
     * A headless RecyclerView creates child views only after measure and layout, so without this
     * findViewByPosition returns null. The exact 480x2000 size is tall enough for all six rows.
     * Calling it again after a click picks up rows the adapter has rebound.
     */
    private static View row(HomeActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Pops the next queued start; if nothing was started, getComponent is called on null and
     * throws, so use it only where a start is expected.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the newest dialog's message from android.R.id.message, the view an AlertDialog puts
     * its message text in.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Runs main-looper tasks that are already due. Clicks and results post toasts and dialogs
     * rather than showing them inline, so assertions come after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSixTypesWithTheirImageCounts() {
        // Saved before start so the first bind counts it. Row 0 (Time of day) shows 0 and row 5
        // (Random) shows 1.
        addRandomImage();
        HomeActivity activity = start();

        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Time of day (0)", title(row(activity, 0)));
        assertEquals("Random (1)", title(row(activity, 5)));
    }

    @Test
    public void selectMakesTheTypeCurrentAndARowTapOpensItsPage() {
        HomeActivity activity = start();

        // Selecting row 2 makes WEEKDAY the current type. The row is fetched again because the
        // adapter rebinds its button to the disabled "In use" state, while the other rows, such as
        // row 5, stay selectable.
        row(activity, 2).findViewById(R.id.btn_select).performClick();
        assertEquals(ConditionType.WEEKDAY, ConditionType.getCurrent());
        Button weekdayButton = (Button) row(activity, 2).findViewById(R.id.btn_select);
        assertEquals("In use", weekdayButton.getText().toString());
        assertFalse(weekdayButton.isEnabled());
        assertTrue(row(activity, 5).findViewById(R.id.btn_select).isEnabled());

        // A tap on the row itself, not its select button, opens that type's page; row 0 opens
        // TimeConditionPageActivity.
        row(activity, 0).performClick();
        assertEquals(TimeConditionPageActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void enableWallpaperWithPermissionOpensThePickerAndReportsTheResult() {
        // With storage permission already granted, the enable button skips the explanation dialog
        // and goes straight to the system picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addRandomImage();
        HomeActivity activity = start();

        activity.findViewById(R.id.btn_enable).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());

        // Feeding RESULT_OK back for the picker intent reaches the activity's result handling. The
        // toast is posted, hence idle() before reading it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(activity.getString(R.string.home_wallpaper_applied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enableWallpaperWithNoImageForTheCurrentTypeSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = start();

        activity.findViewById(R.id.btn_enable).performClick();
        idle();
        // With no image for the current type, no picker is started at all; only the
        // no_image_generic toast appears.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.no_image_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enableWallpaperWithoutPermissionExplainsAsksAndWarnsOnDenial() {
        addRandomImage();
        HomeActivity activity = start();

        // Without the permission, enable first shows an explanation AlertDialog. Its positive
        // button leads to a permission request that the test expects under code 15.
        activity.findViewById(R.id.btn_enable).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(15, request.requestCode);
        // In Robolectric a permission request also queues an activity start; popping it here lets
        // the later assertNull see only what follows the denial.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog

        // The denial is delivered under the same code 15. The activity answers with the storage
        // warning toast and does not open the picker.
        activity.onRequestPermissionsResult(15, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(activity.getString(R.string.warn_storage_permission_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void menuEntriesOpenTheirTargets() {
        HomeActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        // clickMenuItem goes through the activity's options handling. nextStarted pops each
        // intent, so every assertion sees only the start caused by its own menu entry.
        shadow.clickMenuItem(R.id.home_settings);
        assertEquals(AppGlobalSettingsActivity.class.getName(), nextStarted(activity));
        shadow.clickMenuItem(R.id.home_debug);
        assertEquals(DebugActivity.class.getName(), nextStarted(activity));

        // The bug entry wraps an ACTION_SENDTO mail intent in a chooser, so the inner intent is
        // read from EXTRA_INTENT.
        shadow.clickMenuItem(R.id.home_bug);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        shadow.clickMenuItem(R.id.home_feedback);
        assertEquals("market://details?id=com.norlelor.smartwallpaper", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.home_forum);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void billingAnswersUnpaidAndThePurchaseCannotStart() {
        HomeActivity activity = start();
        // Lets the billing answer arrive, so the menu already shows the unpaid state (unlock
        // visible, thanks hidden) when it is checked.
        idle();

        // unpaid: the menu offers "remove ads", not "thanks"
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.home_unlock).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.home_thanks).isVisible());

        // Unlock shows a confirmation dialog, and its positive button tries to start the purchase.
        // With no billing service available, a second dialog reports it as unsupported, and thanks
        // stays hidden.
        shadowOf(activity).clickMenuItem(R.id.home_unlock);
        assertEquals(activity.getString(R.string.w_remove_ads_dialog_message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // no Play billing service here: the purchase cannot start and nothing is bought
        assertEquals(activity.getString(R.string.pr_billing_service_unsupported), dialogMessage());
        assertFalse(toolbar.getMenu().findItem(R.id.home_thanks).isVisible());
    }

    @Test
    public void introOpensOnlyUntilItWasSeen() {
        // Built without start(), so the intro flag keeps its default and HomeActivity opens
        // IntroSlideActivity. Once the flag is stored as 0, a second activity starts nothing.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(IntroSlideActivity.class.getName(), nextStarted(first));

        PrefsStore.putInt(RuntimeEnvironment.getApplication(), "show_intro_slides", 0);
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void installReferrerIsReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the package manager resolve the store's bind intent to its referrer service and
        // marks the store package installed, so the activity finds a service to bind.
        ComponentName store = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = store.getPackageName();
        resolved.serviceInfo.name = store.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        PackageInfo storePackage = new PackageInfo();
        storePackage.packageName = store.getPackageName();
        storePackage.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(storePackage);
        // A one-element array because the anonymous Stub may only capture effectively final
        // locals. It counts how often the referrer is asked for.
        final int[] asked = {0};
        // Binding with this intent connects to the Stub, which answers every call with an
        // "install_referrer" string.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle getInstallReferrer(Bundle request) {
                asked[0]++;
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test");
                return answer;
            }
        });

        // The first start binds, reads the referrer and records REFERRER-REPORTED as 1.
        start();
        idle();
        assertEquals(1, PrefsStore.getInt(app, "REFERRER-REPORTED", 0));
        // The second start finds the stored flag and does not ask again, so the count stays at 1.
        start();
        idle();
        assertEquals(1, asked[0]);
    }
}
