/*
 * Serializable holder describing one image to display: its media source, condition item, condition
 * type and day/night info. It also carries four status flags, which the constructor leaves false.
 */
package com.norlelor.smartwallpaper.ui.common;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;

import java.io.File;
import java.io.Serializable;

public class ImageToVisualize<C extends Condition> implements Serializable {
    public Media source;
    public DayNightCondition info;
    public C item;
    public ConditionType provider;
    public boolean isDownloaded;
    public boolean isFavorite;
    public boolean isPremium;
    public boolean isCropped;

    public ImageToVisualize(C item, ConditionType provider, DayNightCondition info, Media source) {
        this.source = source;
        this.item = item;
        this.info = info;
        this.provider = provider;
    }

    public String getFileAbsolutePath() {
        // Resolves the path part of the source URI to an absolute file path. Any exception,
        // including one from a null source or null path, is logged to the crash logger and yields
        // null.
        try {
            File file = new File(source.getUri().getPath());
            return file.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            App.getInstance().getCrashLogger().logError(ex, "ImageToVisualize.getFileAbsolutePath failed");
            return null;
        }
    }
}
