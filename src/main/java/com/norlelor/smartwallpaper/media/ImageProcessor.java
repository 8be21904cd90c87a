/*
 * Turns an image Uri into a bitmap fitted to a wallpaper surface. It reads the file's bounds,
 * picks a target size from the surface and the image orientation, decodes at a power-of-two sample
 * size, center-crops to the target's aspect ratio, scales the crop to the target and applies the
 * EXIF orientation. The two public methods differ only in whether the crop happens while decoding,
 * through a region decoder, or after decoding the whole sampled image. Every step appends to the
 * shared log string through log(), which also writes each line to Logcat.
 */
package com.norlelor.smartwallpaper.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class ImageProcessor implements Serializable {

    /**
     * Accumulates every logged message as "* message" lines for the object's lifetime; nothing in
     * this class clears it, so it grows across calls.
     */
    private String log = "";
    private Context context;

    public ImageProcessor(Context context) {
        this.context = context;
    }

    /**
     * Finds the largest power of two that keeps both halved sides above the target. Example: a
     * 4000x3000 file against a 1200x800 target gives halves 2000 and 1500; at 1 both exceed the
     * target, so it doubles to 2, and 750 is not above 800, so 2 is returned. A file no larger
     * than the target on either side returns 1.
     */
    private int calculateInSampleSize(Dimension imgDimensionFile, Dimension surfaceDimension) {

        int inSampleSize = 1;

        if (imgDimensionFile.height > surfaceDimension.height || imgDimensionFile.width > surfaceDimension.width) {

            final int halfHeight = imgDimensionFile.height / 2;
            final int halfWidth = imgDimensionFile.width / 2;

            while ((halfHeight / inSampleSize) > surfaceDimension.height && (halfWidth / inSampleSize) > surfaceDimension.width) {
                inSampleSize *= 2;
            }
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    /**
     * Clamps negative left and top and negative extents to zero before cutting; the rect must
     * already lie within the bitmap, because Bitmap.createBitmap rejects areas that run past its
     * edges.
     */
    private Bitmap cropBitmap(Bitmap bitmap, Rect crop) {
        int left = (crop.left >= 0) ? crop.left : 0;
        int top = (crop.top >= 0) ? crop.top : 0;
        int height = (crop.bottom - crop.top >= 0) ? crop.bottom - crop.top : 0;
        int width = (crop.right - crop.left >= 0) ? crop.right - crop.left : 0;

        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Bounds-only read with no sample size set, so outWidth and outHeight are the file's full
     * pixel size.
     */
    private BitmapFactory.Options decodeSampledBitmapFromUri(Uri fileUri) throws IOException {
        return decodeSampledBitmapFromUri(fileUri, -1);
    }

    /**
     * Only the header is read because inJustDecodeBounds is set, so no pixels are allocated. When
     * inSampleSize is 1 or more, outWidth and outHeight are the sizes a decode at that sample
     * would give; any value below 1 leaves the default.
     */
    private BitmapFactory.Options decodeSampledBitmapFromUri(Uri fileUri, int inSampleSize) throws IOException {

        // Decode with inJustDecodeBounds=true to check dimensions only
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        if (inSampleSize >= 1) {
            options.inSampleSize = inSampleSize;
        }

        BitmapFactory.decodeStream(getInputStreamFromUri(fileUri), null, options);

        return options;
    }

    /**
     * Scales area by the smaller of the two bound-to-area ratios, so it fits inside bound with its
     * aspect kept; a zero side gives ratio 0 and a 0x0 result. Example: area 1200x800 inside bound
     * 4000x3000 gives ratios 3.33 and 3.75, so the scale is 3.33 and the result is 4000x2666.
     */
    private Dimension fitAreaInsideBound(Dimension area, Dimension bound) {

        double sbx = area.width != 0 ? (double) bound.width / (double) area.width : 0;
        double sby = area.height != 0 ? (double) bound.height / (double) area.height : 0;

        double scale = Math.min(sbx, sby);

        return new Dimension(
                (int) (area.width * scale),
                (int) (area.height * scale)
        );
    }

    /**
     * Landscape or square images take the surface height and a width scaled to keep the aspect,
     * e.g. 2000x1333 against 1200x800 becomes 1200x800. Portrait images go through three checks,
     * each later one overriding the earlier: shrink to the surface height when both sides exceed
     * the surface, widen to the surface width when narrower, raise to the surface height when
     * shorter. Example: 600x900 against 1080x1920 first becomes 1080x1620, then the height rule
     * gives 1280x1920.
     */
    private Dimension getImageDimensionToFitSurface(Dimension imgSize, Dimension surface) {
        int newWidth;
        int newHeight;

        log("getImageDimensionToFitSurface.image: " + imgSize);
        log("getImageDimensionToFitSurface.surface: " + surface);

        Dimension d;
        if (imgSize.isHorizontal()) {
            newHeight = surface.height;
            newWidth = (imgSize.width * newHeight) / imgSize.height;
            d =  new Dimension(newWidth, newHeight);

            log("getImageDimensionToFitSurface.isHorizontal.d: " + d);
        } else {
            newWidth = imgSize.width;
            newHeight = imgSize.height;

            // Bigger
            if (imgSize.width >= surface.width && imgSize.height >= surface.height) {
                newHeight = surface.height;
                newWidth = (imgSize.width * newHeight) / imgSize.height;
                log("getImageDimensionToFitSurface.Bigger (newWidth: " + newWidth + " | newHeight: " + newHeight + ")");
            }

            // Smaller
            if (imgSize.width < surface.width) {
                newWidth = surface.width;
                newHeight = (imgSize.height * newWidth) / imgSize.width;
                log("getImageDimensionToFitSurface.Smaller (newWidth: " + newWidth + " | newHeight: " + newHeight + ")");
            }

            if (imgSize.height < surface.height) {
                newHeight = surface.height;
                newWidth = (imgSize.width * newHeight) / imgSize.height;
                log("getImageDimensionToFitSurface.3 (newWidth: " + newWidth + " | newHeight: " + newHeight + ")");
            }

            d =  new Dimension(newWidth, newHeight);

            log("getImageDimensionToFitSurface.isVertical.d: " + d);
        }

        return d;
    }

    /**
     * Opens a new stream through the ContentResolver on each call, so every decode step in this
     * class reads from its own stream.
     */
    private InputStream getInputStreamFromUri(Uri fileUri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(fileUri);
    }

    /**
     * Maps the EXIF orientation tag to a rotation in degrees, treating each flipped variant as its
     * nearest rotation. Horizontal flip, normal, undefined and an unreadable file all give 0. The
     * Uri path is read as a local file path.
     */
    private int getRotationDegree(@NonNull Uri imgUri) {
        int degree = 0;

        try {
            File imageFile = new File(imgUri.getPath());
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int rotationAmount = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (rotationAmount) {
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * Builds the matrix for the file's EXIF orientation, combining a rotation with a mirror scale
     * for the flipped variants. It returns null for normal or undefined orientation and when the
     * file can't be read, which lets the caller skip the extra bitmap copy. Like
     * getRotationDegree, it treats the Uri path as a local file path.
     */
    private Matrix getRotationMatrixIfNeededOrNull(@NonNull Uri imgUri) {
        Matrix rotation;

        try {
            File imageFile = new File(imgUri.getPath());
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int rotationAmount = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (rotationAmount) {
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    return null;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    rotation = new Matrix();
                    rotation.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = new Matrix();
                    rotation.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = new Matrix();
                    rotation.setRotate(180);
                    rotation.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = new Matrix();
                    rotation.setRotate(90);
                    rotation.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = new Matrix();
                    rotation.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = new Matrix();
                    rotation.setRotate(-90);
                    rotation.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = new Matrix();
                    rotation.setRotate(-90);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return rotation;
    }

    private void log(String s) {
        Logcat.d(s);
        log += "* " + s + "\n";
    }

    /**
     * Two bounds reads come first: one at full size to choose the target and the sample, and one
     * at that sample only for the size logged with the timing. The crop rect is worked out in file
     * pixels; the region path passes it to the decoder as is, while the full path divides it by
     * the sample to match the sampled bitmap. Returns null when either decode yields nothing.
     */
    private Bitmap openAndAdaptToSurface(Uri fileUri, Bitmap reuseBitmap, SurfaceSize originalSurface, boolean regionAreaDecode) throws IOException {
        long timeStart = System.currentTimeMillis();
        // Square surfaces count as normal (horizontal), so the two flags are always opposite.
        boolean isNormalSurface = originalSurface.getSurfaceDimension().isHorizontal();
        boolean isSuburface = originalSurface.getSurfaceDimension().isVertical();

        // Obtain file size
        BitmapFactory.Options opts = decodeSampledBitmapFromUri(fileUri);
        Dimension fileDimension = new Dimension(opts.outWidth, opts.outHeight);

        log("openAndAdaptToSurface.originalSurface: " + originalSurface);
        log("openAndAdaptToSurface.originalSurface.getHorizontalContainer(1.2): " + originalSurface.getHorizontalContainer(1.2));
        log("openAndAdaptToSurface.originalSurface.getForcedVerticalContainer(): " + originalSurface.getForcedVerticalContainer());
        log("openAndAdaptToSurface.originalSurface.getForcedHorizontalContainer(): " + originalSurface.getForcedHorizontalContainer());
        log("openAndAdaptToSurface.fileDimension: " + fileDimension);

        // Ideal dimension (break memory protection)
        Dimension idealSurface;
        // Landscape files use the forced horizontal container on a landscape surface and the
        // horizontal container with factor 1.20 on a portrait one. Portrait files use the forced
        // vertical container on a portrait surface and the forced horizontal one otherwise.
        if (fileDimension.isHorizontal()) {
            if (isNormalSurface) {
                idealSurface = originalSurface.getForcedHorizontalContainer();
            } else {
	            idealSurface = originalSurface.getHorizontalContainer(1.20);
            }
        } else {
            if (isSuburface) {
	            idealSurface = originalSurface.getForcedVerticalContainer();
            } else {
	            idealSurface = originalSurface.getForcedHorizontalContainer();
            }
        }

        log("openAndAdaptToSurface.surface: " + idealSurface);

        int calculatedInSampleSize = calculateInSampleSize(fileDimension, idealSurface);
        log("openAndAdaptToSurface.calculatedInSampleSize: " + calculatedInSampleSize);

        // Obtain file size with sample size
        opts = decodeSampledBitmapFromUri(fileUri, calculatedInSampleSize);
        Dimension sampledFileSizeDimension = new Dimension(opts.outWidth, opts.outHeight);
        log("openAndAdaptToSurface.sampledFileSizeDimension: " + sampledFileSizeDimension);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The old bitmap is offered for reuse only while it is still live and has a non-empty
        // size; BitmapFactory requires inBitmap to be mutable.
        if (reuseBitmap != null && !reuseBitmap.isRecycled() && reuseBitmap.getWidth() > 0 && reuseBitmap.getHeight() > 0) {
            options.inBitmap = reuseBitmap;
        }
        options.inSampleSize = calculatedInSampleSize;
        options.inPreferQualityOverSpeed = true;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inDither = false;

        // Calculate the rect area based on the surface and image (center cut)
        Dimension rs = fitAreaInsideBound(idealSurface, fileDimension);
        int left = (fileDimension.width / 2) - (rs.width / 2);
        int top = (fileDimension.height / 2) - (rs.height / 2);
        // Offsets outside the file are reset to 0 so the rect starts inside it.
        if (left < 0 || left > fileDimension.width) {
            left = 0;
        }

        if (top < 0 || top > fileDimension.height) {
            top = 0;
        }

        int right = left + rs.width;
        int bottom = top + rs.height;

        Rect crop = new Rect(left, top, right, bottom);
        log("openAndAdaptToSurface. RS(" + rs + ") "
                + "Rect(left:" + left + ", top:" + top + ", right:" + right + ", bottom:" + bottom + ")");

        Bitmap openBitmap;
        if (regionAreaDecode) {
            // The region decoder gets a fresh stream and is destroyed right after its single
            // decode.
            BitmapRegionLoader decoder = BitmapRegionLoader.newInstance(getInputStreamFromUri(fileUri));
            openBitmap = decoder.decodeRegion(crop, options);

            decoder.destroy();

            if (openBitmap == null) {
                return null;
            }
        } else {
            // Open image
            Bitmap openBitmapUncut = BitmapFactory.decodeStream(getInputStreamFromUri(fileUri), null, options);
            // A failed decode comes back as null rather than throwing.
            if (openBitmapUncut == null) {
                return null;
            }

            // Continuing the example at sample 2, the rect becomes (0, 83, 2000, 1416), cutting a
            // 2000x1333 area out of the 2000x1500 decode; integer division can drop a pixel at the
            // edges.
            log("openAndAdaptToSurface.decodeStream.openBitmap(uncut): " + openBitmapUncut.getWidth() + "left" + openBitmapUncut.getHeight());

            // Cut the decoded image (crop is in file coordinates, the bitmap is sampled)
            openBitmap = cropBitmap(openBitmapUncut, new Rect(crop.left / calculatedInSampleSize, crop.top / calculatedInSampleSize,
                    crop.right / calculatedInSampleSize, crop.bottom / calculatedInSampleSize));
        }

        log("openAndAdaptToSurface.decodeStream.openBitmap: " + openBitmap.getWidth() + "left" + openBitmap.getHeight());

        Dimension imgSize = new Dimension(openBitmap.getWidth(), openBitmap.getHeight());

        // Fit the image to the screen
        Dimension resizeDimension = getImageDimensionToFitSurface(imgSize, idealSurface);
        log("openAndAdaptToSurface.resize. imgSize: " + imgSize + ", originalSurface: " + idealSurface + ", resizeDim: " + resizeDimension);
        Bitmap scaledBitmap = scaleBitmap(openBitmap, resizeDimension);

        // Rotation comes after cropping and scaling, so the crop and fit are computed on the image
        // as stored, not as displayed.
        Matrix rotation = getRotationMatrixIfNeededOrNull(fileUri);
        if (rotation != null) {
            log("openAndAdaptToSurface.NeedRotation!");

            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotation, true);

            log("openAndAdaptToSurface.Rotated...");
        }

        // The cropped decode is recycled once a separate scaled copy exists; the identity check
        // keeps the returned bitmap from being recycled when scaling hands back the same object.
        if (openBitmap != scaledBitmap && !openBitmap.isRecycled()) {
            openBitmap.recycle();
        }

        long time = System.currentTimeMillis() - timeStart;
        // Throughput figure for the log only: sampled pixel count divided by 100 times the elapsed
        // milliseconds, computed in integer arithmetic before becoming a double.
        double ratio = (sampledFileSizeDimension.width * sampledFileSizeDimension.height) / (100L * time);
        log("openAndAdaptToSurface #TIME (" + fileDimension + ")[" + calculatedInSampleSize + "](" + sampledFileSizeDimension + ") {" + ratio + "} " + time);

        return scaledBitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, Dimension resizeDimension) {
        return Bitmap.createScaledBitmap(bitmap, resizeDimension.width, resizeDimension.height, true);
    }

    /**
     * This method loads the full image in memory and then center cuts it to adjust to the Surface dimensions
     *
     * @param fileUri Uri file of an image
     * @param reuseBitmap Bitmap reference to be reused on openAndAdaptToSurface
     * @param originalSurface Wallpaper surface to be used in the image
     * @return A bitmap resized center cut to adapt to the specific wallpaper surface
     * @throws IOException
     */
    public Bitmap openAndAdaptToSurfaceUsingFullImage(Uri fileUri, Bitmap reuseBitmap, SurfaceSize originalSurface) throws IOException {
       return openAndAdaptToSurface(fileUri, reuseBitmap, originalSurface, false);
    }

    /**
     * This method tries to load the minimum required image to memory. It extracts only a regional area of the original image
     * and then center cuts it to adjust to the Surface dimensions.
     *
     * @param fileUri Uri file of an image
     * @param reuseBitmap Bitmap reference to be reused on openAndAdaptToSurface
     * @param originalSurface Wallpaper surface to be used in the image
     * @return A bitmap resized center cut to adapt to the specific wallpaper surface
     * @throws IOException
     */
    public Bitmap openAndAdaptToSurfaceUsingRegionalArea(Uri fileUri, Bitmap reuseBitmap, SurfaceSize originalSurface) throws IOException {
        return openAndAdaptToSurface(fileUri, reuseBitmap, originalSurface, true);
    }
}
