/*
 * Callback reporting either a finished download result or its failure.
 */
package com.norlelor.smartwallpaper.environment.weather;

public interface OnDataDownloadedListener<T> {
    void onDataDownloaded(T row);
    void onFail(Throwable t);
}
