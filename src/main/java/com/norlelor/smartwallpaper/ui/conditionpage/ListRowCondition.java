/*
 * Holds a row's default media and whether its file exists. That check runs once, at construction,
 * with the given context; when the default media is null the flag stays false. The day/night and
 * single row types extend this class.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Context;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image.Media;

public class ListRowCondition<C extends Condition> {
    private boolean defaultMediaFileExist;
    private Media defaultMedia;

    public ListRowCondition(Context context, Media defaultMedia) {
        this.defaultMedia = defaultMedia;
        if (defaultMedia != null) {
            this.defaultMediaFileExist = defaultMedia.exists(context);
        }
    }

    public boolean doDefaultMediaFileExist() {
        return defaultMediaFileExist;
    }

    public Media getDefaultMedia() {
        return defaultMedia;
    }
}
