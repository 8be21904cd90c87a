/*
 * Callbacks for download progress, failure and success, where each also receives a flag saying
 * whether the download was cancelled.
 */
package com.norlelor.smartwallpaper.remote;

public interface DownloadCallback {
    void onProgressUpdate(DownloadRequest request, DownloadProgress progresso, boolean cancelled);
    void onError(DownloadException exception, boolean cancelled);
    void onSuccess(DownloadRequest request, boolean complete, boolean cancelled);
}
