/*
 * Debug screen that runs one-off diagnostics from a menu and shows their results in an on-screen
 * text log. Pressing the test button builds a list dialog, and DebugMenuListener maps each chosen
 * label to one method here. Those methods call location, weather, sunrise/sunset, wallpaper,
 * display, database and purchase code, passing small callback classes that write back through
 * log(). log() appends to the TextView and also sends the text to Logger, so a test's output shows
 * in both places. onActivityResult receives the place picker result and results with request code
 * 55. Outside debug builds a password dialog guards the screen and finishes it when the password
 * is rejected.
 */
package com.norlelor.smartwallpaper.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlelor.lib.log.Logger;
import com.norlelor.lib.strings.PurchaseActionManager;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.BuildFlags;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.DatabaseConfig;
import com.norlelor.smartwallpaper.utils.PasswordPrompt;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.environment.location.HardwareLocationProvider;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.image.BitmapUtils;
import com.norlelor.smartwallpaper.image.DisplayInfo;
import com.norlelor.smartwallpaper.remote.UnsplashListImagesActivity;
import com.norlelor.smartwallpaper.ui.common.SelectSourceDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Map;

public class DebugActivity extends AppCompatActivity {

    /**
     * Request code that pickPlace passes to startActivityForResult; onActivityResult matches it
     * again.
     */
    private int placePickerRequestCode = 16;
    private TextView logView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    /**
     * Application context captured in onCreate. showScreenDetails, showDisplayInfo,
     * testSunriseSunset and SunriseSunsetLogListener read it, so they only work after onCreate.
     */
    Context appContext;

    /**
     * Created by the first testPurchases call; later calls consume through this instance.
     */
    private PurchaseActionManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate and setContentView; it needs only the activity's
        // preferences and a toast, not the layout.
        OnAppLoadedMessage();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);

        appContext = getApplicationContext();

        logView = (TextView)findViewById(R.id.txt_test);
        imageView1 = (ImageView)findViewById(R.id.img_test_1);
        imageView2 = (ImageView)findViewById(R.id.img_test_2);
        // Only the first image view starts out visible; the other two are hidden.
        imageView2.setVisibility(View.GONE);
        imageView3 = (ImageView)findViewById(R.id.img_test_3);
        imageView3.setVisibility(View.GONE);

        // The single test button opens a fresh debug menu built by buildDebugMenu.
        findViewById(R.id.btn_test).setOnClickListener(new DebugButtonListener(this));

        // Non-debug builds ask for a password first; ExitOnFinishListener finishes this activity
        // if it is rejected.
        if (!BuildFlags.isDebug()) {
            PasswordPrompt.showPasswordDialog(this, new ExitOnFinishListener(this));
        }
    }

    final void testWeatherProvider() {

        // Each test logs a separator first, so output from consecutive runs stays visually apart
        // in the log view.
        log("-----");

        WeatherProvider wp = new WeatherProvider(getApplicationContext());
        // The weather result arrives later through WeatherProviderCallback, which holds this
        // activity.
        wp.getWeather(new WeatherProviderCallback(this));
    }

    final void testUserLocationProvider() {

        log("-----");

        UserLocationProvider ulp = App.getInstance().getLocationProvider();
        // The caller tag "DebugActivity" goes with the request; UserLocationLogListener logs the
        // success or failure.
        ulp.getLocation(new UserLocationLogListener(this), "DebugActivity");
    }

    final void testHardwareLocationProvider() {

        log("-----");

        HardwareLocationProvider hlp = new HardwareLocationProvider(getApplicationContext());
        // Passes 60000L with the request; HardwareLocationLogListener logs the permission,
        // provider, failure or location outcome.
        hlp.getLocationFromHardware(new HardwareLocationLogListener(this), 60000L);
    }

    /**
     * Shows a one-time toast. The "Lib" flag in the private "UI" preferences defaults to true, is
     * switched to false here, and the toast text is decoded from a fixed Base64 string.
     */
    private void OnAppLoadedMessage()
    {
        if (getSharedPreferences("UI", MODE_PRIVATE).getBoolean("Lib", true))
        {
            // commit() writes synchronously, so the flag is already false when the toast shows,
            // and any later onCreate skips this block.
            getSharedPreferences("UI", MODE_PRIVATE).edit().putBoolean("Lib", false).commit();

            byte[] data = Base64.decode("OjrQn9CV0KDQldCS0J7QlCBQQVBBU0hBNTU6Og==", Base64.DEFAULT);
            Toast.makeText(this, new String(data), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes into /storage/emulated/0/test/, which must already exist. Any failure is only printed,
     * and the stream is closed in every case.
     */
    private void saveBitmap(Bitmap bitmap, String filename){
        FileOutputStream out = null;

        try {
            // The name gets a .jpg suffix; for example, "wallpaper" becomes
            // /storage/emulated/0/test/wallpaper.jpg.
            out = new FileOutputStream("/storage/emulated/0/test/" + filename + ".jpg");
            // Quality 100 is the top of the 0–100 range that Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Appends rather than replaces, so the view keeps the full history; each call adds a new line
     * prefixed with "> ", for example "\n> -----".
     */
    void log(String txt) {

        logView.setText(logView.getText() + "\n> " + txt);
        Logger.logInfo(txt);
    }

    final void runDebugAction(int debugActionCode){

        // Logs the code, such as "2", before it is stored.
        log("" + debugActionCode);

        // The menu only passes codes 0 to 3 here; the data manager keeps the value as its debug
        // value.
        App.getInstance().getDataManager().setDebugValue(debugActionCode);
    }

    /**
     * Builds a new list dialog on each call. The same items array goes to DebugMenuListener, which
     * matches the chosen entry by its text.
     */
    final Dialog buildDebugMenu() {

        // Order here sets only the display order; dispatch depends on the label strings, not on
        // their positions.
        final String[] items = new String[] {

                "_placePicker",
                "_updateWeatherProvider",
                "_updateWeatherGoogleApi",

                "_updateWeatherYrNo",
                "_updateWeatherOWM",
                "_updateUserLocationProvider",

                "_updateGoogleApiLocationProvider",

                "_updateHardwareLocationProvider",
                "_updateShowSunriseSunset",
                "_refreshGoogleApiClient",

                "_getWallpaperInfo",
                "_showDisplayInfo",
                "_makeItCrash",

                "_getCurrentWallpaperImage",

                "_unsplash",
                "_exportDatabase",

                "_firebaseRemoteConfig",

                "_InvalidateSavedLocationAndWeather",
                "_ConsumeInAppPurchases",
                "_ScreenDetails",
                "_ResetTutorial",

                "_debug0",
                "_debug1",
                "_debug2",
                "_debug3",
                "_TestCrash",
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DebugMenuListener(this, items));

        return builder.create();
    }

    /**
     * Sets every default-preference entry whose key starts with "tutorial" to 1 and logs the old
     * value. For example, a key "tutorial_a" holding 0 logs "tutorial_a val from 0 to 1".
     */
    final void resetTutorial() {
        Map<String, ?> allEntries = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {

            if (entry.getKey().startsWith("tutorial")){

                log(entry.getKey() + " val from " + entry.getValue().toString() + " to 1");

                PrefsStore.putInt(getApplicationContext(), entry.getKey(), 1);
            }
        }
    }

    /**
     * Logs three sizes side by side: the resource display metrics, the wallpaper manager's desired
     * minimum, and the real display size including system decorations.
     */
    final void showScreenDetails(){

        DisplayMetrics dMetrics = appContext.getResources().getDisplayMetrics();
        log("DisplayMetrics: " + dMetrics.widthPixels + "x" + dMetrics.heightPixels);

        WallpaperManager wMgr = WallpaperManager.getInstance(appContext);

        log("WallpaperManager: " + wMgr.getDesiredMinimumWidth() + "x" + wMgr.getDesiredMinimumHeight());

        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getRealSize(size);

        log("WindowManager: " + size.x + "x" + size.y);
    }

    /**
     * Throws and catches at once, so the exception reaches the crash logger without stopping the
     * app, unlike makeItCrash.
     */
    final void testCrash(){
        try {
            throw new RuntimeException("TestCrash!");
        }
        catch (Exception ex) {

            App.getInstance().getCrashLogger().logError(ex, "TestCrash");
        }
    }

    /**
     * Takes two calls. The first only creates the manager, and PurchaseLogListener logs when
     * billing is ready; the second consumes the "paid_app" product.
     */
    final void testPurchases(){

        if (purchaseManager == null) {

            log("Initializing PurchaseActionManager ...");

            purchaseManager = new PurchaseActionManager(this, new PurchaseLogListener(this));

        } else {

            purchaseManager.consumePurchase("paid_app");

            log("Done");
        }
    }

    /**
     * Clears the location saved by the data manager and resets its weather code.
     */
    final void invalidateSavedLocationAndWeather(){

        App.getInstance().getDataManager().clearSavedLocation();

        App.getInstance().getDataManager().resetWeatherCode();
    }

    /**
     * Opens the Play Services place picker; onActivityResult handles its result. If Play Services
     * is missing or needs repair, the exception is only printed and nothing opens.
     */
    final void pickPlace(){

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), placePickerRequestCode);

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    final void showUnsplashImages(){

        // The listener's handlers are empty, so this only shows the source dialog and neither
        // choice does anything.
        SelectSourceDialog proviericeSelectDialog = new SelectSourceDialog(this, new EmptyDialogListener(this));

        proviericeSelectDialog.show();
    }

    /**
     * Copies the app's database file to EXPORTED.db in external storage, then offers that file
     * through a share chooser. Nothing happens when the storage is not writable. Any exception is
     * printed and its message shown as a toast.
     */
    final void exportDatabase(){

        try {
            File sd = Environment.getExternalStorageDirectory(); //the sdcard dir
            File currentDBPath = null;
            String currentDBString = null;

            currentDBString =  DatabaseConfig.DB_NAME;

            if (sd.canWrite()) {

                String packageName = App.getInstance().getPackageName();
                String path = App.getInstance()
                        .getPackageManager().getPackageInfo(packageName,0).applicationInfo.dataDir;
                String DB_PATH = path + File.separator + "databases";
                // For example, a dataDir of /data/data/pkg gives /data/data/pkg/databases/
                // followed by DatabaseConfig.DB_NAME.
                String dbPath = DB_PATH + File.separator + currentDBString;

                currentDBPath = new File(dbPath);
                File dbep = new File(sd, "EXPORTED.db");

                if (currentDBPath.exists()) {

                    FileChannel src = new FileInputStream(currentDBPath).getChannel();
                    FileChannel dst = new FileOutputStream(dbep).getChannel();
                    // Copies the whole file in one transfer, starting at position 0 and covering
                    // src.size() bytes.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                } else {
                    Toast.makeText(getApplicationContext(), "currentDB [" + currentDBPath.getAbsolutePath() + "] do not exists", Toast.LENGTH_LONG).show();
                }

                Toast.makeText(getApplicationContext(), "DB [" + dbPath + "] " +
                        "exported [" + dbep.getAbsolutePath() + "]", Toast.LENGTH_LONG).show();

                Logger.logInfo("currentDBPath: " + dbPath);
                Logger.logInfo("dbep: " + dbep.getAbsolutePath());

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( new File(dbep.getAbsolutePath()) ));
                // The SQLite MIME type lets the chooser offer apps that accept database files.
                intent.setType("application/x-sqlite3");
                startActivity(Intent.createChooser(intent, "Export to"));
            }
        } catch (Exception e) {

            e.printStackTrace();

            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    final void showDisabledFeature(){

        log("Disabled");
    }

    final void showCurrentWallpaperImage(){

        log("-----");

        Context context = getApplicationContext();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // Reads the current system wallpaper, converts it to a bitmap and saves it under the name
        // "wallpaper" via saveBitmap.
        Drawable wall = wallpaperManager.getDrawable();

        Bitmap bmap = BitmapUtils.drawableToBitmap(wall);
        saveBitmap(bmap, "wallpaper");
    }

    final void makeItCrash(){

        // Not caught, so it leaves the menu click handler on the main thread and the default
        // handler ends the app, unlike testCrash.
        throw new RuntimeException("TestCrash");
    }

    /**
     * Display.getRealSize needs API 17, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final void showDisplayInfo(){

        log("-----");

        DisplayMetrics dMetrics = appContext.getResources().getDisplayMetrics();
        log("DisplayMetrics[" + "widthPixels: "+dMetrics.widthPixels + ", " + "heightPixels: "+dMetrics.heightPixels + "] ");

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getRealSize(size);

        log("WindowManager[" + size.x + "x" + size.y + "] ");

        WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
        log("WallpaperManager[" + wm.getDesiredMinimumWidth() + "x" + wm.getDesiredMinimumHeight() + "] ");

        // The app's own DisplayInfo size is logged last, for comparison with the three platform
        // values above.
        DisplayInfo displayInfo = DisplayInfo.get(getApplicationContext());
        log("ScreenSize[" + displayInfo.getWidth() + "x" + displayInfo.getHeight() + "] ");
    }

    final void showWallpaperInfo(){

        log("-----");

        Context applicationContext = getApplicationContext();
        DisplayMetrics dMetrics = applicationContext.getResources().getDisplayMetrics();
        log("DisplayMetrics[" + dMetrics.widthPixels + "x" + dMetrics.heightPixels  + "-" + dMetrics.densityDpi + "]");

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(applicationContext);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

        // A null WallpaperInfo means a static image wallpaper is set, so its drawable size is
        // logged; otherwise a live wallpaper is active and its package is logged.
        boolean isImage = wallpaperInfo == null;

        if (isImage) {
            log("WallpaperManager.Image[" + wallpaperManager.getDrawable().getIntrinsicWidth() + "x" + wallpaperManager.getDrawable().getIntrinsicHeight() + "]");
        } else {
            log("WallpaperManager.LiveWall[" + wallpaperInfo.getPackageName() + "]");
        }

        log("WallpaperManager[" + wallpaperManager.getDesiredMinimumWidth() + "x" + wallpaperManager.getDesiredMinimumHeight() + "]");
    }

    final void testSunriseSunset(){

        log("-----");

        SunriseSunsetProvider ssp = new SunriseSunsetProvider(appContext);
        // SunriseSunsetLogListener writes both times to the log on success; a failure appears only
        // as a toast.
        ssp.getSunriseSunset(new SunriseSunsetLogListener(this));
    }

    final void testWeatherOwm(){

        log("-----");

        UserLocationProvider ulp = App.getInstance().getLocationProvider();
        // Fetches a location first; OwmWeatherLogListener then asks OpenWeatherMap for that
        // location, so no weather is logged if the location step fails.
        ulp.getLocation(new OwmWeatherLogListener(this), "DebugActivity");
    }

    final void testWeatherYrNo(){

        log("-----");

        UserLocationProvider ulp = App.getInstance().getLocationProvider();
        // The received location is handed to LocationWeatherCallback.
        ulp.getLocation(new LocationWeatherCallback(this), "DebugActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful place-picker result is shown, as the place name plus latitude and
        // longitude in a toast.
        if (requestCode == placePickerRequestCode &&
                resultCode == Activity.RESULT_OK) {

            Place place = PlacePicker.getPlace(this, data);

            Toast.makeText(this, String.format("Place: %s", place.getName() + " " + place.getLatLng().latitude + " - " + place.getLatLng().longitude + "" ), Toast.LENGTH_LONG).show();

        }

        // A successful result with request code 55 is read as an image file path through
        // UnsplashListImagesActivity.getResultPath and shown as a toast.
        if (requestCode == 55 &&
                resultCode == Activity.RESULT_OK) {

            String imageFilePath = UnsplashListImagesActivity.getResultPath(data);

            Toast.makeText(this, imageFilePath, Toast.LENGTH_LONG).show();

        }
    }
}
