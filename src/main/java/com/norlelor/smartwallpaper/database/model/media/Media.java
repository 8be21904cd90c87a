/*
 * Immutable record of one stored wallpaper image, built from a MediaCursorReader, that decides
 * whether the image can still be found and how to address it. The constructor sorts each row into
 * a kind by looking at the opt_1 path and the legacy file name. A row is either a stored thumbnail
 * and full-size pair found by file name, or a linked path. A linked path is checked against the
 * content resolver first and then the file system. exists2 and getUri branch on that kind, while
 * equals and hashCode use only the row id.
 */
package com.norlelor.smartwallpaper.database.model.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.image.ImageSize;
import com.norlelor.smartwallpaper.utils.FileUtils;
import com.norlelor.smartwallpaper.utils.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

public class Media implements Serializable {

    private final long rowId;
    /**
     * The row id as text; the opt_1 value is kept in imagePath instead.
     */
    private final String uniqueKey;

    private final String imagePath;
    private final int mediaType;
    private final int mediaSource;

    private final String imageAuthorName;
    private final String imageAuthorUrl;

    @Deprecated
    private final String fileName;

    public Media(MediaCursorReader c) {
        rowId = c.id;
        imagePath = c.uniqueKey;
        imageAuthorName = c.authorName;
        imageAuthorUrl = c.authorUrl;
        fileName = c.fileName;
        // mediaSource keeps the stored opt_5 value, while mediaType is recomputed from the path
        // and file name below.
        mediaSource = c.mediaType;
        mediaType = computeMediaType(c.uniqueKey, c.fileName);
        uniqueKey = String.valueOf(c.id);
    }

    // -10: nothing to locate the image by, 0: stored thumbnail file only, 2: linked image path
    private int computeMediaType(String uniqueKey, String fileName) {
        // Example: an empty path with file name "a.jpg" gives 0, and any non-empty path gives 2
        // whatever the file name is.
        if (TextUtils.isEmpty(uniqueKey) && TextUtils.isEmpty(fileName)) {
            return -10;
        } else if (TextUtils.isEmpty(uniqueKey) && !TextUtils.isEmpty(fileName)) {
            return 0;
        } else {
            return 2;
        }
    }

    @Deprecated
    private File getFileFor(ImageSize size) {
        return StorageUtils.getImageFile(getFileName(), size);
    }

    /**
     * Queries imagePath as a URI for its DATA column and returns true only if that column names a
     * file present on disk. A null cursor, an empty result or a null DATA value all give false.
     */
    private boolean existsInMediaStore(Context context) {
        boolean exists = false;
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(imagePath), projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String fullFileName = cursor.getString(0);

                    if (fullFileName != null) {
                        File file = new File(fullFileName);
                        if (file.exists()) {
                            exists = true;
                        }
                    }

                }
            } else {
                // uri does not exist!
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // A missing permission is logged to the crash logger and analytics and then reported
            // as not existing.
            App.getInstance().getCrashLogger().logError(e, "existsMediaLinkContent.SecurityException");
            AnalyticsLogger.logEvent("Media-existsMediaLinkContent-SecurityException", "Path-" + getUri().toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Tries imagePath first as a plain path, then as a URI only if that file is absent. URI.create
     * or File(URI) throws IllegalArgumentException for a malformed or non-file URI, and that case
     * is logged and treated as missing.
     */
    private boolean existsAsFile() {
        boolean fileExists = false;

        try {
            File otherFile = new File(imagePath);
            if (otherFile.exists() || new File(URI.create(imagePath)).exists()) {
                fileExists = true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            AnalyticsLogger.logEvent("Media-existsMediaLinkFile-SecurityException", "Path-" + getUri().toString());
            App.getInstance().getCrashLogger().logError(e, "existsMediaLinkFile.SecurityException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AnalyticsLogger.logEvent("Media-existsMediaLinkFile-IllegalArgumentException", "Path-" + getUri().toString());
            App.getInstance().getCrashLogger().logError(e, "existsMediaLinkFile.IllegalArgumentException");
        }
        return fileExists;
    }

    @Deprecated
    private String getFileName() {
        return fileName;
    }

    public long getRowId() {
        return rowId;
    }

    /**
     * Thumbnail-kind media exists only when both its thumbnail and full-size files exist. Linked
     * media must not be kind -10 and must be found either through the content resolver or on disk,
     * so kind -10 is never reported as existing.
     */
    public boolean exists2(Context context) {
        return isThumbnail() ?
                StorageUtils.getImageFile(getFileName(), ImageSize.Thumbnail).exists() && StorageUtils.getImageFile(getFileName(), ImageSize.FullSize).exists()
                :
                mediaType != -10 && (existsInMediaStore(context) || existsAsFile());
    }

    public Uri getUri() {
        Uri result;
        if (isThumbnail()) {
            result = Uri.parse("file://" + getFileFor(ImageSize.Thumbnail).getAbsolutePath());
        } else {
            result = Uri.parse(imagePath);
        }
        return result;
    }

    /**
     * False when there is no path, or when FileUtils reports the file as unreadable.
     */
    public boolean isFileReadable() {
        File maybeReadable = getLocalFile();
        return maybeReadable != null && FileUtils.isReadable(maybeReadable);
    }

    public File getLocalFile() {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        String imageFullPath = Uri.parse(imagePath).getPath();

        if (imageFullPath.toLowerCase().startsWith("file://")) {
            imageFullPath = imageFullPath.substring("file://".length());
        }

        return new File(imageFullPath);
    }

    @Deprecated
    public boolean isThumbnail() {
        return mediaType == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        // Two instances are equal when they come from the same row id, whatever their other fields
        // hold.
        return rowId == media.rowId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit row id into an int the usual way, consistent with equals.
        return (int) (rowId ^ (rowId >>> 32));
    }

    @Override
    public String toString() {
        return "Media{" +
                "rowId=" + rowId +
                ", uniqueKey='" + uniqueKey + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", mediaType=" + mediaType +
                ", mediaSource=" + mediaSource +
                ", imageAuthorName='" + imageAuthorName + '\'' +
                ", imageAuthorUrl='" + imageAuthorUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
