package com.norlelor.smartwallpaper.remote.unsplash2;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.utils.PrefsStore;

/**
 * Where the photo API is and the client id it is called with. The client id is not part of this
 * source: no key is made here, so requests carry an empty one.
 */
public class Api {

    public static final Object clientId = "";

    /**
     * Setting that holds the photo API's address; the stand-in server points it at this machine.
     */
    public static final String URL_SETTING = "unsplash_api_url";

    public static String getBaseUrl() {
        return PrefsStore.getString(App.getInstance(), URL_SETTING, "https://api.unsplash.com");
    }
}
