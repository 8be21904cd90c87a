/*
 * Holds the default media a row type falls back to and a single check of whether its file exists,
 * made when the item is built so that later binds reuse the answer.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;

/**
 * List row base: the type's default media, shown where a condition has none, and whether its file
 * exists, read once at construction.
 */
public class BaseConditionItem<C extends Condition> {

    private Media defaultMedia;
    private boolean defaultMediaExists;

    public BaseConditionItem(Context context, Media defaultMedia) {
        this.defaultMedia = defaultMedia;
        // With no default media the check is skipped and the flag stays false.
        if (defaultMedia != null) {
            this.defaultMediaExists = defaultMedia.exists2(context);
        }
    }

    public Media getDefaultMedia() {
        return defaultMedia;
    }

    public boolean isDefaultMediaExisting() {
        return defaultMediaExists;
    }
}
