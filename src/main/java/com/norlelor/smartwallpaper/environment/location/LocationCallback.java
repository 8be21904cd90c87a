/*
 * Outcomes a hardware location request reports: a fix, a generic failure, a missing permission, or
 * no enabled provider.
 */
package com.norlelor.smartwallpaper.environment.location;

import com.norlelor.smartwallpaper.debug.FailCause;

public interface LocationCallback {
    void onLocationReceived(UserLocation location);
    void onFailure(FailCause fail);
    void onMissingPermission();
    void onNoProviderAvailable();
}
