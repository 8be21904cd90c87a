/*
 * Runs the home screen's logic for a HomeActivity: it turns menu choices into activities, dialogs
 * and analytics events, drives the in-app purchase flow through a PurchaseActionManager, and gates
 * the wallpaper picker behind the storage-write permission. The billing helper reports back
 * through the PurchaseListener methods. The activity must forward its results to
 * handlePurchaseResult, handleActivityResult and handlePermissionResult for those flows to
 * complete. The billingReady flag, set in onBillingInitialized, decides whether unlocking offers a
 * purchase or an error. Package-private helper classes receive this presenter to reach its view,
 * billing helper and product id.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.analytics.ThrottledReporter;
import com.norlelor.lib.permissions.PermissionRequest;
import com.norlelor.lib.log.Logger;
import com.norlelor.lib.strings.ProductKeyHolder;
import com.norlelor.lib.strings.PurchaseActionManager;
import com.norlelor.lib.strings.PurchaseListener;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.DebugActivity;
import com.norlelor.smartwallpaper.ui.introslide.IntroSlideActivity;
import com.norlelor.smartwallpaper.ui.settings.AppGlobalSettingsActivity;

public class HomePresenter implements PurchaseListener {

    /**
     * Product id that both the remove-ads dialog and the thanks dialog pass to startPurchase; it
     * is read once, when the presenter is created.
     */
    final String productId = ProductKeyHolder.key.toString();
    /**
     * Request code used to launch the wallpaper picker; handleActivityResult compares against it
     * to detect a successful return from the picker.
     */
    private final int purchaseRequestCode = 40;

    HomeActivity view;
    PurchaseActionManager billingHelper;
    /**
     * Stays false until onBillingInitialized runs; while it is false, the unlock menu item shows
     * an error dialog instead of the purchase confirmation.
     */
    private boolean billingReady;
    private PermissionRequest permissionHelper;

    public HomePresenter(HomeActivity view) {
        this.view = view;

        this.billingHelper = new PurchaseActionManager(view.getActivity(), this);

        // The permission helper uses 15 as its request code, and it only learns the outcome
        // through handlePermissionResult.
        this.permissionHelper = new PermissionRequest(this.view.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
    }

    /**
     * Returns the installed app's version name. If the package lookup fails, it logs the error and
     * falls back to an empty string.
     */
    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            App.getInstance().getCrashLogger().logError(e, "Failed to get the version name");

            return "";
        }
    }

    /**
     * True only for error code 110 together with an exception that carries a message;
     * onBillingError uses it to skip the error dialog in that case.
     */
    @Deprecated
    private boolean isRecoverableError(int err, Throwable ex) {
        return err == 110 && ex != null && ex.getMessage() != null;
    }

    /**
     * Builds a short device tag for the support email subject: condition id, that condition's
     * wallpaper count, SDK level and model. For example, id 3 with 12 wallpapers on SDK 28 gives
     * "3.12 28, " followed by the model. On any exception it returns whatever was built up to that
     * point.
     */
    private static String buildDeviceInfo(Context context) {
        String deviceInfo = "";
        try {
            ConditionType condition = ConditionType.getCurrent();
            int wallpapersCount = App.getInstance().getRepository().countByType(condition);

            deviceInfo = condition.getId() + "." + wallpapersCount;

            deviceInfo += " " + Build.VERSION.SDK_INT + ", " + Build.MODEL;
        } catch (Exception ex) {
            // do nothing on purpose
        }
        return deviceInfo;
    }

    /**
     * Returns true when the item id matches one of the handled entries, and false for any other
     * id.
     */
    private boolean handleMenuItem(MenuItem item) {

        if (item.getItemId() == R.id.home_settings) {
            // open main settings
            this.view.getActivity().startActivity(new Intent(view.getActivity(), AppGlobalSettingsActivity.class));

            AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-Settings", null);

            return true;
        }

        if (item.getItemId() == R.id.home_bug) {
            // open support email

            Context context = view.getActivity().getApplicationContext();
            Intent i = new Intent(Intent.ACTION_SENDTO);
            // The subject carries the version name and the device tag so that each report arrives
            // with build details; the body is left empty.
            i.setData(Uri.parse("mailto:" + "support@mail.example" +
                    "?subject=" + context.getString(R.string.support_email_subject) + " (" + getVersionName(context) + ", " + buildDeviceInfo(context) +  ")" +
                    "&body=" + ""));
            this.view.getActivity().startActivity(Intent.createChooser(i, context.getString(R.string.support_email_choose)));

            AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-BugReport", null);

            return true;
        }

        if (item.getItemId() == R.id.home_unlock) {

            // A purchase is only offered once billing has initialized; confirming the dialog
            // starts it through RemoveAdsDialogListener.
            if (billingReady) {
                this.view.showConfirmDialog(R.string.w_remove_ads, R.string.w_remove_ads_dialog_message, R.string.w_remove_ads_ok, R.string.w_remove_ads_cancel,
                        new RemoveAdsDialogListener(this));

                // report event
                AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-Unlock", null);
            } else {

                this.view.showMessageDialog(R.string.pr_error, R.string.pr_impossible_to_startbuy);

                // report event
                AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-Unlock-BillingError", null);
            }

            return true;
        }

        if (item.getItemId() == R.id.home_thanks) {

            // The thanks dialog's button also starts a purchase of the same product, through
            // ThanksDialogListener.
            this.view.showConfirmDialog(R.string.w_remove_ads_thanks, R.string.w_remove_ads_thanks_message, R.string.w_ok, R.string.w_close,
                    new ThanksDialogListener(this));

            // report event
            AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-Thanks", null);

            return true;
        }

        if (item.getItemId() == R.id.home_feedback) {

            Uri uri = Uri.parse("market://details?id=" + "com.norlelor.smartwallpaper");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store page in its own document task, and that page is not kept
            // in the history stack once the user leaves it.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // When no app handles the market: scheme, this falls back to the store's web page.
            try {
                this.view.getActivity().startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                this.view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "com.norlelor.smartwallpaper")));
            }

            // report event
            AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-OpenFeedback", null);

            return true;
        }

        if (item.getItemId() == R.id.home_forum) {

            Uri uri = Uri.parse("https://forum.example/");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            this.view.getActivity().startActivity(browserIntent);

            // report event
            AnalyticsLogger.logEvent("USER-ACTIONS", "HomeMenu-OpenForum", null);

            return true;
        }

        // Opens the debug screen; unlike the other entries, it logs no analytics event.
        if (item.getItemId() == R.id.home_debug) {

            this.view.getActivity().startActivity(new Intent(view.getActivity(), DebugActivity.class));

            return true;
        }

        return false;
    }

    /**
     * Shows an explanation before any system prompt; its Allow button leads to
     * requestStoragePermission through StoragePermissionDialogListener.
     */
    private void showStoragePermissionDialog() {

        // report event
        AnalyticsLogger.logEvent("USER-ACTIONS", "HomePermissionRequest-InfoDialog-Show", null);

        this.view.showConfirmDialog(R.string.w_storate_permission_needed,
                R.string.warn_storage_permission_missing,
                R.string.w_allow,
                R.string.w_cancel,
                new StoragePermissionDialogListener(this));
    }

    /**
     * Checks the grant again: if granted it opens the picker directly, otherwise it asks the
     * system and StoragePermissionCallback handles the answer.
     */
    final void requestStoragePermission() {

        if (this.permissionHelper.isGranted()) {
            openWallpaperPicker();
        } else {
            this.permissionHelper.request(new StoragePermissionCallback(this));
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        AnalyticsLogger.logAnomaly("Purchase-ServiceUnsupported");
        this.view.showMessageDialog(R.string.pr_error, R.string.pr_billing_service_unsupported);
    }

    /**
     * Only RESULT_OK for purchaseRequestCode tells the view that a wallpaper was applied;
     * cancellations and other request codes are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.purchaseRequestCode && resultCode == Activity.RESULT_OK) {
            view.onWallpaperApplied();
        }
    }

    /**
     * Logs every error, including the exception's message when there is one, then chooses the user
     * feedback. Code 1 shows a cancellation notice, the case accepted by isRecoverableError shows
     * no dialog, and any other code shows a generic interruption error. The view's purchase state
     * is refreshed afterwards in every branch.
     */
    @Override
    public void onBillingError(int err, Exception ex) {
        // report event
        if (ex == null) {
            AnalyticsLogger.logAnomaly("Purchase-Interrupted", "PurchaseErrorCode-" + err);
        } else {
            // The crash log tag includes the code; for example, code 6 gives PurchaseError.6.
            App.getInstance().getCrashLogger().logError(ex, "PurchaseError." + err);

            AnalyticsLogger.logAnomaly("Purchase-Interrupted", "PurchaseErrorCode-" + err + ", PurchaseError (" + ex.getMessage() + ")");
        }

        if (err == 1) {

            // user cancelled operation
            this.view.showMessageDialog(R.string.pr_purchase_cancelled_title, R.string.pr_purchase_cancelled);

        } else if (isRecoverableError(err, ex)) {

            this.view.updatePurchaseState();
        } else {

            // any other error
            this.view.showMessageDialog(R.string.pr_error, R.string.pr_purchase_interrupted_error);
        }

        this.view.updatePurchaseState();
    }

    /**
     * The activity's permission results must pass through here for StoragePermissionCallback to be
     * reached.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Any completed purchase, whatever its id, refreshes the view's purchase state.
     */
    @Override
    public void onProductPurchased(String id) {
        this.view.updatePurchaseState();
    }

    /**
     * Wraps menu handling so that a SecurityException thrown while handling is logged and shown as
     * a short toast instead of propagating; in that case it returns false.
     */
    public boolean onMenuItemClicked(MenuItem item) {
        try {
            return handleMenuItem(item);
        } catch (SecurityException e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "SecurityException in Home onNavigationMenuItemClicked");
            Toast.makeText(view.getActivity().getApplicationContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    @Override
    public void onBillingInitialized() {
        this.billingReady = true;
    }

    @Override
    public void onLog(String message) {
        // Billing log lines go to the app log with a "purchase: " prefix.
        Logger.logInfo("purchase: " + message);
    }

    public boolean handlePurchaseResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the billing helper and returns its boolean answer
        // unchanged.
        return this.billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the background warm-up on every call, then sends a screen-stats event only if the
     * throttle key has not been reported yet.
     */
    public void reportScreenStats() {
        // warm up the wallpaper repository on a separate thread
        new Thread(new WallpaperWarmupTask(this)).start();

        try {
            Context context = this.view.getActivity().getApplicationContext();

            // avoid repeated events
            if (ThrottledReporter.wasReported(context, "screen-stats-gaEvent")) return;

            // Screen size and density, combined below with the wallpaper manager's desired minimum
            // size.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            int densityDpi = metrics.densityDpi;

            WallpaperManager wm = WallpaperManager.getInstance(context);
            int desiredWallpaperWidth = wm.getDesiredMinimumWidth();
            int desiredWallpaperHeight = wm.getDesiredMinimumHeight();

            // For example, a 1080x1920 screen at 420 dpi with a 2160x1920 desired wallpaper gives
            // DMpx[1080x1920].DMdpi[420].WMpx[2160x1920] followed by the BLD build part.
            String label = "DMpx[" + widthPixels + "x" + heightPixels + "].DMdpi[" + densityDpi + "]" +
                    ".WMpx[" + desiredWallpaperWidth + "x" + desiredWallpaperHeight + "]" +
                    ".BLD[" + Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "]";

            ThrottledReporter.reportOncePerDay(context, "screen-stats-gaEvent", "USER-SCREENS", label, null);
        } catch (Exception ex) {
            // Any failure is only logged; the screen carries on without the event.
            App.getInstance().getCrashLogger().logError(ex, "Impossible to report screen data");
        }
    }

    public void disposeBilling() {
        // The null check keeps this from failing when no billing helper is set.
        if (this.billingHelper != null) {
            this.billingHelper.release();
        }
    }

    /**
     * Opens the picker only when the current condition has at least one wallpaper, passing
     * purchaseRequestCode so that the result returns to handleActivityResult. With zero wallpapers
     * it tells the view instead, and a null condition is only logged as an anomaly.
     */
    public void openWallpaperPicker() {

        ConditionType currentCondition = ConditionType.getCurrent();
        if ( currentCondition != null ) {
            if (App.getInstance().getRepository().countByType(currentCondition) > 0) {
                App.getInstance().getWallpaperController().openWallpaperPicker(view.getActivity(), this.purchaseRequestCode);
            } else {
                this.view.onNoWallpapers();
            }
        } else {
            AnalyticsLogger.logAnomaly("No wallpaper type in use!");
        }
    }

    /**
     * Unlike requestStoragePermission, a missing grant here first shows the explanation dialog
     * rather than the system prompt.
     */
    public void checkPermissionAndPick() {
        if (this.permissionHelper.isGranted()) {
            openWallpaperPicker();
        } else {
            showStoragePermissionDialog();
        }
    }

    public void showIntroIfNeeded() {
        // IntroSlideActivity decides whether the intro is due, using the application context.
        if (IntroSlideActivity.shouldShowIntro(this.view.getActivity().getApplicationContext())) {

            openIntroSlides();
        }
    }

    public void openIntroSlides() {
        this.view.getActivity().startActivity(new Intent(view.getActivity(), IntroSlideActivity.class));
    }

    /**
     * Reports the install referrer at most once per stored flag: when REFERRER-REPORTED is 1 it
     * returns at once. Otherwise a referrer client starts connecting, and
     * InstallReferrerStateHandler receives the outcome together with the client and the
     * application. Setup errors are logged, not rethrown.
     */
    public void reportInstallReferrer() {
        try {
            Application application = this.view.getActivity().getApplication();

            // check for already reported install
            if (PrefsStore.getInt(application, "REFERRER-REPORTED", 0) == 1) {
                return;
            }

            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(application).build();
            referrerClient.startConnection(new InstallReferrerStateHandler(this, referrerClient, application));

        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "Impossible to report install referrer");
        }
    }
}
