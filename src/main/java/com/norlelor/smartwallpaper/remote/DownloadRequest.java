/*
 * Immutable description of one image download: the URL to fetch, the local file to write, an
 * optional display file name and the remote image dimension.
 */
package com.norlelor.smartwallpaper.remote;

import android.text.TextUtils;

import com.norlelor.smartwallpaper.image.Dimension;

import java.io.File;

public class DownloadRequest {
    private final String url;
    private final File file;
    private final String fileName;
    private final Dimension imageDimension;

    public DownloadRequest(String url, File file, String fileName, Dimension imageDimension) {
        this.url = url;
        this.file = file;
        this.fileName = fileName;
        this.imageDimension = imageDimension;
    }

    public String describe() {
        // Builds a text for logging, and it calls imageDimension.toSizeString, so the dimension
        // must not be null here.
        return "[url:" + url + "][size:"+ imageDimension.toSizeString() +"][file:" + file.getAbsolutePath() + "]";
    }

    public String getUrl() {
        return this.url;
    }

    public File getFile() {
        return this.file;
    }

    public String getFileName() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the target
        // file's own name.
        return TextUtils.isEmpty(fileName) ? file.getName() : fileName;
    }

    /**
     * Deletes the file if it exists and is writable.
     * @return true if exists a file and it was deleted
     */
    public boolean deleteFile() {
        // The isFile check stops a directory at this path from being deleted.
        if (file.exists() && file.canWrite() && file.isFile()) {
            return file.delete();
        }
        return false;
    }
}
