/*
 * Turns the hardware provider's low-level LocationCallback events into UserLocationCallback
 * results. Each failure kind becomes a UserLocationProviderFail with failed provider 2 and a
 * matching code, and is written to the log and to analytics. A received location counts as success
 * only if it is non-null and not stale. A successful fix is saved first and then forwarded; any
 * other fix is reported as a generic failure.
 */
package com.norlelor.smartwallpaper.environment.location;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider.UserLocationProviderFail;

class ForwardingLocationCallback implements LocationCallback {
    final UserLocationProvider provider;
    final UserLocationCallback callback;

    ForwardingLocationCallback(UserLocationProvider provider, UserLocationCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onMissingPermission() {
        Logger.logInfo("UserLocationProvider.getLocationWithHardware.onMissingPermission");

        // Uses code CODE_NO_PERMISSION (1), so callers can tell a permission problem apart from
        // other failures.
        this.callback.onFailure(new UserLocationProviderFail("HardwareLocation.Fail.NoLocationSystemPermission",
                UserLocationProviderFail.CODE_NO_PERMISSION, 2));

        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "UserLocationProvider.HardwareLocation.Fail.NoLocationSystemPermission");
    }

    @Override
    public void onFailure(FailCause cause) {
        Logger.logInfo("UserLocationProvider.getLocationWithHardware.onGenericFail " + ((cause != null) ? cause.toString() : "null"));

        // The FailCause message is appended to the fail message, for example
        // "HardwareLocation.Fail.GenericLocationFail.LocationTimeout" when the hardware timeout
        // fires.
        this.callback.onFailure(new UserLocationProviderFail("HardwareLocation.Fail.GenericLocationFail." + cause.getMessage(),
                UserLocationProviderFail.CODE_GENERIC_FAILURE, 2));

        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "UserLocationProvider.HardwareLocation.Fail.GenericLocationFail", cause.getMessage());
    }

    @Override
    public void onLocationReceived(UserLocation location) {
        Logger.logInfo("UserLocationProvider.getLocationWithHardware.onMesuredLocationReceived");

        // Hardware fixes are stamped with the current time when they are built, so a non-null fix
        // passes this check. Saving before forwarding means the callback already sees the new
        // stored location.
        if (UserLocation.isValid(location)) {
            // Hardware fixes carry provider 2, which saveLocation does not skip, so they are
            // persisted.
            UserLocation.saveLocation(location);
            this.callback.onLocationReceived(location);
        } else {
            this.callback.onFailure(new UserLocationProviderFail("HardwareLocation.Fail.InvalidMesuredLocation",
                    UserLocationProviderFail.CODE_GENERIC_FAILURE, 2));

            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "UserLocationProvider.HardwareLocation.Fail.InvalidMesuredLocation");
        }
    }

    @Override
    public void onNoProviderAvailable() {
        Logger.logInfo("UserLocationProvider.getLocationWithHardware.onNoLocationProviderAvailable");

        // Uses CODE_NO_PROVIDER (3), so this case can be told apart from a missing permission (1)
        // and from generic failures (0).
        this.callback.onFailure(new UserLocationProviderFail("HardwareLocation.Fail.NoLocationProviderEnabled",
                UserLocationProviderFail.CODE_NO_PROVIDER, 2));

        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "UserLocationProvider.HardwareLocation.Fail.NoLocationProviderEnabled");
    }
}
