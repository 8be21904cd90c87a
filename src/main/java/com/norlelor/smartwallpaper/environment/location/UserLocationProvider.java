/*
 * Chooses where the user's location comes from. When phone location is off, getLocation answers at
 * once from the manual location; when fine permission is missing, it fails with
 * CODE_NO_PERMISSION. Otherwise it asks HardwareLocationProvider for a fix through a
 * ForwardingLocationCallback, with a 15 second limit. Failures raised here use failed provider 0,
 * and hardware failures use provider 2.
 */
package com.norlelor.smartwallpaper.environment.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.database.Settings2;

public class UserLocationProvider {
    private Context context;
    private HardwareLocationProvider hardwareProvider;

    public UserLocationProvider(Context context) {
        this.context = context;
        this.hardwareProvider = new HardwareLocationProvider(this.context);
    }

    private void getLocationWithHardware(final UserLocationCallback callback) {
        Logger.logInfo("UserLocationProvider.getLocationWithHardware");

        // 15000 ms is the timeout that HardwareLocationProvider waits before reporting
        // LocationTimeout.
        hardwareProvider.getLocationFromHardware(new ForwardingLocationCallback(this, callback), 15000);
    }

    public void getLocation(UserLocationCallback callback, String reason) {
        Logger.logInfo("UserLocationProvider.getLocation [" + reason + "]");

        Settings2 dataManager = App.getInstance().getDataManager();
        if(!dataManager.usePhoneLocation()) {
            LocationInfo locationInfo = dataManager.getManualLocation();
            // A valid record gives a non-null location tagged 4, which saveLocation will not
            // store.
            if(locationInfo.isValid()) {
                callback.onLocationReceived(UserLocation.fromSavedLocation(locationInfo));
            } else {
                callback.onFailure(new UserLocationProviderFail("InvalidManuallySelectedLocation", UserLocationProviderFail.CODE_INVALID_LOCATION, 0));
            }

            return;
        }

        // Only fine permission is accepted here, while HardwareLocationProvider itself also
        // accepts coarse permission.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocationWithHardware(callback);
        } else {
            callback.onFailure(new UserLocationProviderFail("NoLocationSystemPermission", UserLocationProviderFail.CODE_NO_PERMISSION, 0));
        }
    }

    public void requestLocation(String reason) {
        // Starts a request and discards the outcome; a successful fix is still saved along the
        // way.
        getLocation(new NoOpUserLocationCallback(this), reason);
    }

    /**
     * Codes in use are 0 (generic), 1 (no permission), 3 (no provider) and 15 (invalid manual
     * location).
     */
    public static class UserLocationProviderFail extends Exception {
        public static int CODE_GENERIC_FAILURE = 0;
        public static int CODE_NO_PERMISSION = 1;
        public static int CODE_NO_PROVIDER = 3;
        public static int CODE_INVALID_LOCATION = 15;

        private int code;
        private int failedProvider;

        public UserLocationProviderFail(final String message, int code, int failedProvider) {
            super(message);

            this.code = code;
            this.failedProvider = failedProvider;
        }

        @Override
        public String getMessage() {
            // For example, code 1, provider 0 and "NoLocationSystemPermission" give
            // "UserLocationProviderFail(Code.1,FailedProvider.0):NoLocationSystemPermission".
            return "UserLocationProviderFail(Code." + code + ",FailedProvider." + failedProvider + "):" + super.getMessage();
        }
    }
}
