/*
 * Keeps a random UUID string in the default preferences through PrefsStore, under installation_id.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.Context;

import java.util.UUID;

/**
 * A random id made on the first call and kept for the life of the installation.
 */
public class InstallationId {
    private static final String KEY = "installation_id";

    /**
     * Synchronized, so two first calls in this process cannot both find no id and store different
     * ones.
     */
    public static synchronized String getId(Context context) {
        String id = PrefsStore.getString(context, KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(context, KEY, id);
        }
        return id;
    }
}
