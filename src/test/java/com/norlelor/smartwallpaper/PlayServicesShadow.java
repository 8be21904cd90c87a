/*
 * Shadow that makes every Play services availability check report success in tests.
 */
package com.norlelor.smartwallpaper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's phone has Play services installed (its place picker is the stand-in in stubs/):
 * Robolectric has no Play services package, so the served library's check is answered here
 * (robolectric.properties registers this shadow).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Returns SUCCESS for any context, so code gated on Play services takes its available
        // path.
        return ConnectionResult.SUCCESS;
    }
}
