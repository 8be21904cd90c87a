package com.norlelor.smartwallpaper.remote.unsplash2;

/**
 * Where the photo API is and the client id it is called with. The client id is not part of this
 * source: no key is made here, so requests carry an empty one. The address is a setting, the
 * system property "unsplash.api.url", pointed at the local stand-in for runs and tests.
 */
public class Api {

    public static final Object clientId = "";

    public static final String DEFAULT_URL = "https://api.unsplash.com";

    public static String getBaseUrl() {
        return System.getProperty("unsplash.api.url", DEFAULT_URL);
    }
}
