/*
 * Drives the home screen: it turns view events (menu clicks, the enable-wallpaper button,
 * permission results and activity results) into activity launches, dialogs and analytics events.
 * It also handles the billing callbacks from the PurchaseActionManager it creates. The storage
 * permission gates the path to wallpaper selection. A missing permission first brings up an
 * explanation dialog, whose confirm action starts the system request, and the answer only arrives
 * if the view forwards it to onRequestPermissionsResult. The isPurchaseBillingInitialized flag,
 * set by the billing callback, decides whether the unlock menu item may start a purchase.
 * onViewDestroy releases the billing manager.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import com.norlelor.lib.eventreport.GaReportedDaily;
import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.inappbilling.PAds;
import com.norlelor.lib.inappbilling.PurchaseActionListener;
import com.norlelor.lib.inappbilling.PurchaseActionManager;
import com.norlelor.lib.permission.Permission;
import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.ui.DebugActivity;
import com.norlelor.smartwallpaper.ui.introslide.IntroSlideActivity;
import com.norlelor.smartwallpaper.ui.settings.AppGlobalSettingsActivity;
import com.norlelor.smartwallpaper.util.ToastManager;

public class HomePresenterImpl implements HomePresenter, PurchaseActionListener {
    /**
     * Product id passed to startPurchase by both the unlock and the thanks menu items, computed
     * once per presenter.
     */
    private final String pAds = PAds.val.toString();

    private HomeView homeView;
    private PurchaseActionManager purchaseActionManager;
    /**
     * Starts false and is set to true only by purchaseBillingInitialized; no shown code resets it.
     */
    private boolean isPurchaseBillingInitialized;
    private Permission storagePermission;

    public HomePresenterImpl(HomeView view) {
        this.homeView = view;
        // The presenter registers itself as the listener, so billing outcomes come back through
        // the purchase* callbacks below.
        purchaseActionManager = new PurchaseActionManager(view.getViewActivity(), this);
        // Permission is bound to the activity with request code 15; the request listener fires
        // only after onRequestPermissionsResult passes the system result back here.
        storagePermission = new Permission(homeView.getViewActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                15);
    }

    /**
     * Reached from the explanation dialog's confirm action; if the permission was granted in the
     * meantime, selection opens without prompting again.
     */
    private void askForStoragePermission() {
        if (storagePermission.isGranted()) {
            openWallpaperSelection();
        } else {
            // The listener is called later, after the user answers the system prompt and the
            // result is forwarded through onRequestPermissionsResult.
            storagePermission.requestPermission(new PermissionRequestListener() {
                @Override
                public void onPermissionDenied() {
                    ToastManager.show(homeView.getViewActivity().getApplicationContext(),
                            R.string.warn_storage_permission_missing);
                    GaReporter.event("USER-ACTIONS", "HomePermissionRequest-Denied", null);
                }

                @Override
                public void onPermissionGranted() {
                    openWallpaperSelection();
                    GaReporter.event("USER-ACTIONS", "HomePermissionRequest-Granted", null);
                }
            });
        }
    }

    @Override
    public void checkAppStructure() {
        // Saves the known Wi-Fi networks to the app database on a new thread; nothing here waits
        // for it to finish.
        final Runnable fillWifiStartTransitions = new Runnable() {
            public void run() {
                App.getInstance().getDb().saveWiFiNetworks(homeView.getViewActivity());
            }
        };

        Thread fillWifiStartThread = new Thread(fillWifiStartTransitions);
        // start() executes the runnable on a separate thread, so saving the Wi-Fi networks does
        // not block the calling thread.
        fillWifiStartThread.start();

        try {
            //Report screen infos
            Context appContext = homeView.getViewActivity().getApplicationContext();
            // The stats go out only while the "screen-stats-event" key is unrecorded, and
            // reportSingleTimeEvent records it, so later calls skip this block.
            if(!GaReportedDaily.isSingleTimeEventReported(appContext, "screen-stats-event")) {
                Resources resources = appContext.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                int pixWidth = metrics.widthPixels;
                int pixHeight = metrics.heightPixels;
                int densityDpi = metrics.densityDpi;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(appContext);
                int desiredMinWidth = wallpaperManager.getDesiredMinimumWidth();
                int desiredMinHeight = wallpaperManager.getDesiredMinimumHeight();

                // For example, a 1080x1920 display at 420 dpi with a 2160x1920 wallpaper minimum
                // gives "DMpx[1080x1920].DMdpi[420].WMpx[2160x1920].BLD[maker|brand|model]".
                final StringBuilder infobuilder = new StringBuilder();
                infobuilder.append("DMpx["+pixWidth+"x"+pixHeight+"].");
                infobuilder.append("DMdpi["+densityDpi+"].");
                infobuilder.append("WMpx["+desiredMinWidth+"x"+desiredMinHeight+"].");
                infobuilder.append("BLD["+Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL+"]");

                GaReportedDaily.reportSingleTimeEvent(appContext, "screen-stats-event", "USER-SCREENS",
                        infobuilder.toString(), null);
            }
        } catch (Exception e) {
            // Any failure while gathering or sending the stats is reported and swallowed, so
            // checkAppStructure never throws from this block; the Wi-Fi thread has already started
            // by then.
            Crash.report(e, "Impossible to report screen data");
        }
    }

    @Override
    public boolean handlePurchaseActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns the manager's verdict on whether this activity result belonged to the billing
        // flow.
        return purchaseActionManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickToEnableWallpaper() {
        // Unlike askForStoragePermission, a missing permission here shows the explanation dialog
        // first, not the system prompt.
        if (storagePermission.isGranted()) {
            openWallpaperSelection();
        } else {
            showStoragePermissionRequestDialog();
        }
    }

    @Override
    public boolean onNavigationMenuItemClicked(MenuItem item) {
        boolean result = false;
        // Only SecurityException is caught; in that case the user sees an "operation failed" toast
        // and false is returned.
        try {
            result = onUserClickLeftMenuItem(item);
        } catch (SecurityException e) {
            e.printStackTrace();
            Crash.report(e, "SecurityException in Home onNavigationMenuItemClicked");
            Toast.makeText(homeView.getViewActivity().getApplicationContext(), R.string.operation_failed,
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        storagePermission.onRequestPermissionsResult(code, permissions, grantResults);
    }

    @Override
    public void onViewDestroy() {
        // Guards the release; no shown code sets the field to null.
        if (purchaseActionManager != null) {
            purchaseActionManager.release();
        }
    }

    public void openWallpaperSelection() {
        // A non-null wallpaper type in use means a condition is configured, so the live wallpaper
        // view can open; otherwise the view asks the user to pick a condition first.
        if (ConditionType.getCurrentWallpaperTypeInUse(
                homeView.getViewActivity().getApplicationContext()) != null) {
            App.getInstance().getWallpaperManager().openLiveWallpeperView();
        } else {
            homeView.showSelectACondition();
        }
    }

    @Override
    public void purchaseBillingInitialized() {
        isPurchaseBillingInitialized = true;
    }

    @Override
    public void purchaseBillingServiceUnsupported() {
        GaReporter.anomaly("Purchase-ServiceUnsupported");
        homeView.showWarningDialog(R.string.pr_error, R.string.pr_billing_service_unsupported);
    }

    @Override
    public void purchaseInterrupted(int errorCode, Throwable error) {
        // The error message is appended only when a Throwable is given, e.g. code 7 with message
        // "x" logs "PurchaseErrorCode-7, PurchaseError (x)".
        if (error == null) {
            GaReporter.anomaly("Purchase-Interrupted", "PurchaseErrorCode-" + errorCode);
        }
        else {
            GaReporter.anomaly("Purchase-Interrupted",
                    "PurchaseErrorCode-" + errorCode + ", PurchaseError (" + error.getMessage() + ")");
        }

        // Code 1 shows the cancelled dialog, code 110 with a message shows no dialog, and any
        // other code shows the generic error dialog; after any of these the view is told the
        // purchase status changed.
        if (errorCode == 1) {
            homeView.showWarningDialog(R.string.pr_purchase_cancelled_title, R.string.pr_purchase_cancelled);
        } else if (isPromoCodeError(errorCode, error)) {
            homeView.onPurchaceStatusChanged();
        } else {
            homeView.showWarningDialog(R.string.pr_error, R.string.pr_purchase_interrupted_error);
        }
        homeView.onPurchaceStatusChanged();
    }

    @Override
    public void purchaseLogDebugMessage(String string) {
        Logcat.t("purchase: " + string);
    }

    @Override
    public void purchaseSuccessfullyCompleted(String productId) {
        homeView.onPurchaceStatusChanged();
    }

    @Override
    public void showIntroSlides() {
        homeView.getViewActivity().startActivity(new Intent (homeView.getViewActivity(), IntroSlideActivity.class));
    }

    @Override
    public void showIntroSlidesIfNecessary() {
        // IntroSlideActivity decides from the application context whether the slides are due.
        boolean showSlides = IntroSlideActivity.showIntroSlides(homeView.getViewActivity().getApplicationContext());
        if (showSlides) {
            showIntroSlides();
        }
    }

    private void showStoragePermissionRequestDialog() {
        GaReporter.event("USER-ACTIONS", "HomePermissionRequest-InfoDialog-Show", null);
        // The click listener calls askForStoragePermission, so the system prompt appears only
        // after the user accepts this explanation.
        homeView.showInfoDialog(R.string.w_storate_permission_needed, R.string.warn_storage_permission_missing,
                R.string.w_allow, R.string.w_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askForStoragePermission();
                        GaReporter.event("USER-ACTIONS", "HomePermissionRequest-InfoDialog-Allow",
                                null);
                    }
                });
    }

    /**
     * Handle a click on the navigation menu and return true if the item was handled
     */
    private boolean onUserClickLeftMenuItem(MenuItem item) {
        boolean result;
        // Each recognised item id starts an activity or shows a dialog, logs a USER-ACTIONS event
        // and returns true.
        if (item.getItemId() == R.id.home_settings) {
            homeView.getViewActivity().startActivity(new Intent(homeView.getViewActivity(),
                    AppGlobalSettingsActivity.class));

            GaReporter.event("USER-ACTIONS", "HomeMenu-Settings", null);
            result = true;
        } else if (item.getItemId() == R.id.home_bug) {
            Context context = homeView.getViewActivity().getApplicationContext();

            Intent i = new Intent(Intent.ACTION_SENDTO);
            // The subject carries the version name in parentheses and the body is empty, e.g.
            // subject text "Bug" with version "2.1" gives "?subject=Bug(2.1)&body=".
            i.setData(Uri.parse("mailto:support@appsupport.example" +
                    "?subject=" + context.getString(R.string.support_email_subject) +
                    "(" + getCurrentVersionName(context) + ")"
                    + "&body="));

            // The chooser lets the user pick which mail app handles the SENDTO intent.
            homeView.getViewActivity().startActivity(
                    Intent.createChooser(i, context.getString(R.string.support_email_choose)));

            GaReporter.event("USER-ACTIONS", "HomeMenu-BugReport", null);
            result = true;
        } else if(item.getItemId() == R.id.home_unlock) {
            // The purchase dialog is offered only after billing has reported it is ready;
            // otherwise a warning explains that buying cannot start.
            if (isPurchaseBillingInitialized) {
                homeView.showInfoDialog(R.string.w_remove_ads, R.string.w_remove_ads_dialog_message,
                                R.string.w_remove_ads_ok, R.string.w_remove_ads_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        purchaseActionManager.startPurchase(pAds);
                                    }
                                }
                        );

                GaReporter.event("USER-ACTIONS", "HomeMenu-Unlock", null);
            } else {
                homeView.showWarningDialog(R.string.pr_error, R.string.pr_impossible_to_startbuy);
                GaReporter.event("USER-ACTIONS", "HomeMenu-Unlock-BillingError", null);
            }

            result = true;
        } else if(item.getItemId() == R.id.home_thanks) {
            // Offers the same pAds purchase as the unlock item, from a thanks dialog.
            homeView.showInfoDialog(R.string.w_remove_ads_thanks, R.string.w_remove_ads_thanks_message,
                            R.string.w_ok, R.string.w_close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    purchaseActionManager.startPurchase(pAds);
                                }
                            });

            GaReporter.event("USER-ACTIONS", "HomeMenu-Thanks", null);
            result = true;
        } else if (item.getItemId() == R.id.home_feedback) {
            String packageName = "com.norlelor.smartwallpaper";
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store page as a separate document task that is not kept in the
            // activity history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT   |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException
            // and the same page opens through the web store address instead.
            try {
                homeView.getViewActivity().startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                homeView.getViewActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }

            GaReporter.event("USER-ACTIONS", "HomeMenu-OpenFeedback", null);
            result = true;
        } else if (item.getItemId() == R.id.home_forum)
        {
            // Opens the forum page in whichever app handles the web link, with the same task flags
            // as the store intent.
            String reddit = "https://www.reddit.com/r/ExampleForum/";

            Uri uri = Uri.parse(reddit);
            Intent telegramOpenLink = new Intent(Intent.ACTION_VIEW, uri);
            telegramOpenLink.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT   |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            homeView.getViewActivity().startActivity(telegramOpenLink);

            GaReporter.event("USER-ACTIONS", "HomeMenu-OpenForum", null);
            result = true;
        } else if (item.getItemId() == R.id.home_news_channel)
        {
            // Opens the news channel page the same way as the forum link.
            String telegramNewChannel = "https://telegram.me/ExampleChannel";

            Uri uri = Uri.parse(telegramNewChannel);
            Intent telegramOpenLink = new Intent(Intent.ACTION_VIEW, uri);
            telegramOpenLink.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT   |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            homeView.getViewActivity().startActivity(telegramOpenLink);

            GaReporter.event("USER-ACTIONS", "HomeMenu-OpenNewsChannel", null);
            result = true;
        } else if (item.getItemId() == R.id.home_debug) {
            // Opens DebugActivity for the debug menu item.
            homeView.getViewActivity().startActivity(new Intent(homeView.getViewActivity(), DebugActivity.class));
            result = true;
        } else {
            // Returning false for unknown items lets the caller handle them itself.
            result = false;
        }

        return result;
    }

    /**
     * Reads the version name from the package manager; if the package lookup fails, it reports the
     * failure and returns "" so the mail subject can still be built.
     */
    private static String getCurrentVersionName(Context context){
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
            Crash.report(e, "Failed to get the version name");
        }
        return versionName;
    }

    /**
     * A package counts as installed when its package info can be looked up; NameNotFoundException
     * means it is not installed.
     */
    public boolean isTelegramInstalled(Context c) {
        PackageManager packageManager = c.getPackageManager();
        boolean is_installed;
        try {
            packageManager.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
            is_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            is_installed = false;
        }
        return is_installed;
    }

    /**
     * Return true if the error code 110 comes with an error message
     */
    @Deprecated
    private boolean isPromoCodeError(int errorCode, Throwable error) {
        // All three conditions must hold: code 110, a non-null Throwable, and a non-null message.
        return (errorCode == 110 &&
                    error != null &&
                    error.getMessage() != null);
    }
}
