/*
 * Holds the app-wide services and creates each one on its first request, so every caller of
 * getInstance shares one event bus, crash logger, HTTP client, location provider, image
 * repository, settings store and wallpaper controller. getInstance returns null until onCreate has
 * run. onCreate starts Crashlytics and Answers through Fabric, then starts analytics or shows a
 * warning toast, tags the installation, and last of all touches the settings store. Settings2 is
 * built on the repository, so asking for the data manager also creates the ImageDao. postEvent
 * accepts bus events from any thread and delivers them on the main thread.
 */
package com.norlelor.smartwallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.squareup.otto.Bus;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.analytics.AppUtils;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.utils.InstallationId;
import com.norlelor.smartwallpaper.utils.ToastManager;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;
import com.norlelor.smartwallpaper.image.ImageLoader;
import com.norlelor.smartwallpaper.wallpaper.WallpaperController;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import okhttp3.OkHttpClient;

/*
 * Main application class for Smart Wallpaper
 */

public class App extends MultiDexApplication {

    /**
     * The event bus; events are posted on the main thread.
     */
    private Bus eventBus;
    /**
     * Created on first use by getCrashLogger; postEvent also reaches it there when posting fails.
     */
    private CrashLogger crashLogger;
    private OkHttpClient httpClient;
    private UserLocationProvider locationProvider;
    private ImageDao repository;
    private Settings2 dataManager;
    /**
     * Set in onCreate and read through getInstance; null until the application has been created.
     */
    private static App instance;
    private WallpaperController wallpaperController;

    /**
     * Returns the object stored by onCreate, or null if called before that.
     */
    public static App getInstance() {
        synchronized (App.class) {
            return instance;
        }
    }

    /**
     * Builds a fresh ImageLoader on each call, unlike the getters below, which keep and reuse one
     * object each.
     */
    public ImageLoader createStorage(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Otto's Bus, created here with its default settings, requires posts on the main thread, so a
     * call from a background thread is queued to the main looper instead of posting directly.
     */
    public void postEvent(Object event){
      try{
        if (Looper.myLooper() == Looper.getMainLooper()) {
          getEventBus().post(event);
        }
        else {
          // A new main-looper Handler is made per call, and the event is delivered later, so
          // exceptions raised while subscribers handle it are not caught by the block below.
          Handler h = new Handler(Looper.getMainLooper());
          h.post(new PostEventRunnable(this, event));
        }
      }
      catch (RuntimeException re){
        // Failures are reported and not rethrown, so a failing subscriber on the direct path never
        // reaches the caller; analytics also gets the event's class when the event is non-null.
        getCrashLogger().logError(re);
        if(event != null){
          AnalyticsLogger.logEvent("PostUpdateFail", "PostUpdateFail: " + event.getClass());
        }
      }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public UserLocationProvider getLocationProvider() {
        if (locationProvider == null) {
            locationProvider = new UserLocationProvider(this);
        }
        return locationProvider;
    }

    public CrashLogger getCrashLogger() {
        if (crashLogger == null) {
            crashLogger = new CrashLogger(this);
        }
        return crashLogger;
    }

    public Bus getEventBus() {
        if (eventBus == null) {
            eventBus = new Bus();
        }
        return eventBus;
    }

    public Settings2 getDataManager() {
        if (dataManager == null) {
            // The settings store is given the repository, so creating it also creates the ImageDao
            // if that does not exist yet.
            dataManager = new Settings2(this, getRepository());
        }
        return dataManager;
    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // An OkHttp client with default settings, built once and shared by all callers.
            httpClient = new OkHttpClient.Builder().build();
        }
        return httpClient;
    }

    public ImageDao getRepository() {

        if (repository == null) {
            repository = new ImageDao(this);
        }
        return repository;
    }

    public WallpaperController getWallpaperController() {
        if (wallpaperController == null) {
            wallpaperController = new WallpaperController(this);
        }
        return wallpaperController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fabric starts first so that the Crashlytics calls below, and those in CrashLogger, find
        // a configured kit.
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());

        // From this point getInstance returns this object instead of null.
        instance = this;

        // AnalyticsLogger is initialised only when AppUtils reports the needed permissions;
        // otherwise the user sees a warning toast and analytics is not started here.
        if (AppUtils.hasPermissions(this)) {
            AnalyticsLogger.init2(
                    this,
                    GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X"),
                    FirebaseAnalytics.getInstance(this));
        } else {
            ToastManager.showToast(
                    this.getApplicationContext(),
                    this.getString(R.string.warn_rooted_no_permission));
        }

       // BuildFlags.isDebug always returns false, so this branch runs and the ID is stored under
       // the InstallationID key.
       if(!BuildFlags.isDebug()){
           Crashlytics.setString("InstallationID", InstallationId.getId(getApplicationContext())) ;
       }
       else{
           Crashlytics.setString("DebugInstallationID", InstallationId.getId(getApplicationContext())) ;
       }

       // Runs last, after crash and analytics setup, and creates the settings store and the
       // repository as a side effect.
       getDataManager().initInstallTime();
   }
}
