/*
 * Mutable progress state for one download, made of a percentage that starts at -1 and a
 * downloading flag.
 */
package com.norlelor.smartwallpaper.remote;

public class DownloadProgress {
    private int percent = -1;
    private boolean downloading;

    int getPercent() {
        return percent;
    }

    void update(long total, long complete) {
        // Integer percentage of the first argument over the second, so 512 and 2048 give 25.
        percent = (int) ((100 * total) / complete);
    }

    void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    boolean isDownloading() {
        return this.downloading;
    }
}
