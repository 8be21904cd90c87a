/*
 * Represents one stored wallpaper image read from a database row, and decides where its image
 * lives and whether it still exists. ImageFromDbBuilder copies column values from a Cursor, and
 * the constructor works out mediaType from which of path and file name are filled. exists and
 * getMediaUri branch on that type. Legacy images resolve to thumbnail and full-size files built
 * from the file name. Content links are checked through the content resolver first and as a plain
 * file URI second. Equality and hashing use only rowId.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.image.ImageSize;
import com.norlelor.smartwallpaper.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

public class Media implements Serializable {

    /**
     * Only meaningful for OLD_LEGACY_IMAGE media, where it names the thumbnail and full-size
     * files.
     */
    @Deprecated
    private final String fileName;
    private final String imagePath;
    private final String imageAuthorName;
    private final String imageAuthorUrl;
    /**
     * Derived in the constructor rather than read from the row; holds one of the MediaType
     * constants.
     */
    private final int mediaType;
    private final int mediaSource;
    private final long rowId;

    public Media(ImageFromDbBuilder builder) {
        this.rowId = builder.rowId;
        this.imagePath = builder.imagePath;
        this.imageAuthorName = builder.imageAuthorName;
        this.imageAuthorUrl = builder.imageAuthorUrl;
        this.fileName = builder.fileName;
        this.mediaSource = builder.mediaSource;
        this.mediaType = calculateMediaType(builder.imagePath, builder.fileName);
    }

    private int calculateMediaType(String imagePath, String fileName) {
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(fileName)) {
            return MediaType.INVALID_OR_UNKNOWN;
        } else if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(fileName)) {
            return MediaType.OLD_LEGACY_IMAGE;
        } else {
            return MediaType.MEDIA_CONTENT_LINK;
        }
    }

    /**
     * Plain substring test against the two media provider authorities; imagePath must not be null,
     * or String.contains throws NullPointerException.
     */
    public static boolean containGoogleMediaFileUri(String imagePath) {
        return imagePath.contains("com.android.providers.media") ||
                imagePath.contains("com.google.android.apps.photos");
    }

    /**
     * Asks the content resolver for the DATA column of the stored URI, then checks that the file
     * path it reports exists on disk. A null cursor, an empty result or a null path all count as
     * absent.
     */
    private boolean existsMediaLinkContent(Context context) {
        try {
            Cursor cursor = null;

            try {
                // com.android.providers.media                /storage/emulated/0/Pictures/DOWLOAD/...
                // com.google.android.apps.photos.contentprovider/-1/1/content:/media/../...
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                cursor = context.getContentResolver().query(Uri.parse(getPath()), filePathColumn, null, null, null);

                if (cursor == null) return false;
                if (!cursor.moveToFirst()) return false;

                String stringPath = cursor.getString(0);
                if (stringPath == null) return false;

                File imageFile = new File(stringPath);
                if (!imageFile.exists()) return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            Crash.report(e, "existsMediaLinkContent.SecurityException");
            GaReporter.anomaly("Media-existsMediaLinkContent-SecurityException", "Path-" + getPath());
            return false;
        }
    }

    /**
     * Fallback for paths stored as file URIs. URI.create rejects malformed strings, and File(URI)
     * rejects URIs that are not absolute hierarchical file URIs; both throw
     * IllegalArgumentException, which is reported and yields false.
     */
    private boolean existsMediaLinkFile() {
        boolean exists = false;

        try {
            exists = new File(URI.create(getPath())).exists();
        } catch (SecurityException e) {
            e.printStackTrace();
            GaReporter.anomaly("Media-existsMediaLinkFile-SecurityException", "Path-" + getPath());
            Crash.report(e, "existsMediaLinkFile.SecurityException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            GaReporter.anomaly("Media-existsMediaLinkFile-IllegalArgumentException", "Path-" + getPath());
            Crash.report(e, "existsMediaLinkFile.IllegalArgumentException");
        }

        return exists;
    }

    @Deprecated
    private String getFileName() {
        return fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        // Identity is the database row alone: two instances with different paths but the same
        // rowId are equal, which keeps equals consistent with hashCode.
        return rowId == media.rowId;

    }

    public boolean exists(Context context) {
        if (isLegacyOldImage()) {
            // A legacy image counts as present only when both the thumbnail and the full-size file
            // exist.
            boolean thumbnailFileExists = FileUtil.getOldLegacyWallpaperFile(getFileName(), ImageSize.Thumbnail).exists();
            boolean fullSizeFileExists = FileUtil.getOldLegacyWallpaperFile(getFileName(), ImageSize.FullSize).exists();

            return thumbnailFileExists && fullSizeFileExists;
        } else if (mediaType == MediaType.INVALID_OR_UNKNOWN) {
            return false;
        } else {
            // The content query runs first; the file URI check runs only when it returns false.
            return existsMediaLinkContent(context) || existsMediaLinkFile();
        }
    }

    @Deprecated
    public File getFile(ImageSize imageSize) {
        return FileUtil.getOldLegacyWallpaperFile(getFileName(), imageSize);
    }

    public String getImageAuthorName() {
        return imageAuthorName;
    }

    public String getImageAuthorUrl() {
        return imageAuthorUrl;
    }

    public Uri getMediaUri() {
        if (isLegacyOldImage()) {
            // Legacy images have no stored path, so the URI points at the thumbnail file rather
            // than the full-size one.
            return Uri.parse("file://" + getFile(ImageSize.Thumbnail).getAbsolutePath());
        } else {
            return Uri.parse(getPath());
        }
    }

    public String getPath() {
        return imagePath;
    }

    public long getRowId() {
        return rowId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit rowId into 32 bits as Long.hashCode does; rowId 5 gives 5, and rowId
        // 4294967296 gives 1.
        return (int) (rowId ^ (rowId >>> 32));
    }

    @Deprecated
    public boolean isLegacyOldImage() {
        return mediaType == MediaType.OLD_LEGACY_IMAGE;
    }

    @Override
    public String toString() {
        return "Media{" +
                "rowId=" + rowId +
                ", imagePath='" + imagePath + '\'' +
                ", mediaType=" + mediaType +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    /**
     * Copies one row into fields that the Media constructor reads directly. The cursor must
     * already be positioned on that row, and it is expected to have the id, opt_1, opt_5, opt_6,
     * opt_7 and filename columns.
     */
    public static class ImageFromDbBuilder {

        public long rowId;
        public String imagePath;
        String imageAuthorName;
        String imageAuthorUrl;
        @Deprecated
        public String fileName;
        int mediaSource;

        public ImageFromDbBuilder(Cursor cursor) {
            this.rowId = cursor.getLong(cursor.getColumnIndex("id"));
            this.mediaSource = cursor.getInt(cursor.getColumnIndex("opt_5"));
            this.imagePath = cursor.getString(cursor.getColumnIndex("opt_1"));
            this.imageAuthorName = cursor.getString(cursor.getColumnIndex("opt_6"));
            this.imageAuthorUrl = cursor.getString(cursor.getColumnIndex("opt_7"));
            this.fileName = cursor.getString(cursor.getColumnIndex("filename"));
        }

        public Media build() {
            return new Media(this);
        }
    }
}
