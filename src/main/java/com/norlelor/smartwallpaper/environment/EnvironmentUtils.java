/*
 * Helpers that check Google Play services and refresh the stored user location.
 * refreshSavedLocationIfPossible first checks the settings and permission, then refreshes only
 * when the saved location is invalid. It then starts both a location refresh and a sunrise/sunset
 * refresh, using new provider objects each time.
 */
package com.norlelor.smartwallpaper.environment;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class EnvironmentUtils {
    /**
     * Any result code other than SUCCESS, such as missing, outdated or disabled, yields false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }

    public static void refreshSavedLocationIfPossible(Context context){
        App app = App.getInstance();
        // Exits only when phone location is enabled and fine location is denied; with phone
        // location off, the refresh proceeds whatever the permission state.
        if(app.getSettings().isAppUsingPhoneLocation()
                && ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }

        // A valid saved location means no work is done, so repeated calls are cheap.
        boolean needLocationRefresh = !UserLocation.isSavedLocationValid( context);
        if(needLocationRefresh){
            UserLocationProvider userLocationProvider = new UserLocationProvider(context );
            userLocationProvider.refreshLocation();

            // The sunrise/sunset refresh is started right after the location refresh call, on its
            // own provider instance.
            SunriseSunsetProvider sunriseSunsetProvider = new SunriseSunsetProvider(context);
            sunriseSunsetProvider.refreshSunriseSunsetTime();
        }
    }

    /**
     * Same availability test as isGooglePlayServicesAvailable, but for user-resolvable errors it
     * shows a dialog whose resolution result comes back to the activity with request code 2404. It
     * still returns false whenever the status is not SUCCESS, even after showing the dialog.
     */
    public static boolean showGooglePlayServicesErrorDialog( final Activity context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable( context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog( context, resultCode, 2404).show();
            }
            return false;
        } else {
            return true;
        }
    }
}
