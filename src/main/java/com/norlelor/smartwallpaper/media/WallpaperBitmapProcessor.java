/*
 * Turns an image Uri into a screen-sized bitmap in three public steps: loadBitmapFromFileOnNull
 * decodes through a file descriptor, cropBitmap center-crops and scaleBitmap resizes to the
 * screen. Decoding and scaling fall back to cheaper strategies on OutOfMemoryError, and each
 * failure is reported as an analytics event through reportOOM. The crop and scale steps recycle
 * the bitmap they were given once they have produced a different one, so an input bitmap must not
 * be used after it is passed in.
 */
package com.norlelor.smartwallpaper.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.norlelor.lib.eventreport.GaReporter;

import java.io.FileDescriptor;
import java.io.IOException;

@Deprecated
public class WallpaperBitmapProcessor {

    private ScreenSize screen;
    private Context context;

    public WallpaperBitmapProcessor(Context context, ScreenSize screen) {
        this.context = context;
        this.screen = screen;
    }

    /**
     * Largest power of two that keeps both halved sides above the maxima. Example: 4000x3000
     * against 1188x2112 gives halves 2000 and 1500; 1500 is not above 2112, so 1 is returned.
     */
    private int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {

        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * For both orientations the width is capped at 1.1 times the screen height and the height at
     * the screen height; sides already within the caps are kept. Example: a 3000x2000 image on a
     * 1080x1920 screen is capped to 2112x1920.
     */
    private Dimension getImageCropDimension(Dimension imgSize, Dimension screen) {
        int maxWidth;
        int maxHeight;
        int newWidth;
        int newHeight;

        if (imgSize.isHorizontal()) {
            maxWidth = (int) (screen.height * 1.1);
            maxHeight = screen.height;
        } else {
            maxWidth = (int) (screen.height * 1.1);
            maxHeight = screen.height;
        }

        // newWidth
        newWidth = imgSize.width;
        if (imgSize.width > maxWidth) {
            newWidth = maxWidth;
        }

        // newHeight
        newHeight = imgSize.height;
        if (imgSize.height > maxHeight) {
            newHeight = maxHeight;
        }

        return new Dimension(newWidth, newHeight);
    }

    /**
     * Same fitting as the surface-based method in ImageProcessor, except that the portrait shrink
     * branch requires both sides to reach the screen height; later checks override earlier ones.
     * Example: 600x900 on 1080x1920 becomes 1080x1620, then ends at 1280x1920.
     */
    private Dimension getImageResizeDimension(Dimension imgSize, Dimension screen) {
        int newWidth;
        int newHeight;

        if (imgSize.isHorizontal()) {
            newHeight = screen.height;
            newWidth = (imgSize.width * newHeight) / imgSize.height;
        } else {
            newWidth = imgSize.width;
            newHeight = imgSize.height;

            if (imgSize.width >= screen.height && imgSize.height >= screen.height) {
                newHeight = screen.height;
                newWidth = (imgSize.width * newHeight) / imgSize.height;
            }

            if (imgSize.width < screen.width) {
                newWidth = screen.width;
                newHeight = (imgSize.height * newWidth) / imgSize.width;
            }

            if (imgSize.height < screen.height) {
                newHeight = screen.height;
                newWidth = (imgSize.width * newHeight) / imgSize.height;
            }
        }

        return new Dimension(newWidth, newHeight);
    }

    /**
     * Sends one "OOM" event labelled with the calling step, carrying the image size, screen size,
     * sample size and error message.
     */
    private void reportOOM(OutOfMemoryError e, String method, int inSizeSample, int imgWidth, int imgHeight) {
        GaReporter.event("OOM", method, "img[" + imgWidth + "x" + imgHeight + "] screen[" + screen.getWidth() + "x" + screen.getHeight() + "] inSampleSize[" + inSizeSample + "] error[" + e.getMessage() + "]");
    }

    private Bitmap scaleBitmapV1(Bitmap bitmap, Dimension newSize) {
        return Bitmap.createScaledBitmap(bitmap, newSize.width, newSize.height, true);
    }

    /**
     * Fallback scaler: allocates the target bitmap and draws the source into it through a scale
     * matrix with bitmap filtering, then recycles the source itself.
     */
    private Bitmap scaleBitmapV2(Bitmap oldBitmap, Dimension newSize) {
        // Draw the old bitmap scaled into a new bitmap through a canvas
        Bitmap newBitmap = Bitmap.createBitmap(newSize.width, newSize.height, Bitmap.Config.ARGB_8888);
        float scaleX = (float) newSize.width / oldBitmap.getWidth();
        float scaleY = (float) newSize.height / oldBitmap.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(newBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(oldBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (oldBitmap != newBitmap && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }

        return newBitmap;
    }

    /**
     * Cuts the centered crop area; e.g. a 3000x2000 image on a 1080x1920 screen gives a 2112x1920
     * crop starting at (444, 40).
     */
    public Bitmap cropBitmap(Bitmap bitmap) {
        Dimension imgSize = new Dimension(bitmap.getWidth(), bitmap.getHeight());
        Dimension imageCropDimension = getImageCropDimension(imgSize, new Dimension(screen.getWidth(), screen.getHeight()));

        Bitmap croppedImageBitmap = Bitmap.createBitmap(bitmap,
                imgSize.width / 2 - imageCropDimension.width / 2,
                imgSize.height / 2 - imageCropDimension.height / 2,
                imageCropDimension.width,
                imageCropDimension.height);

        if (bitmap != croppedImageBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return croppedImageBitmap;
    }

    /**
     * Returns null only when the resolver gives no descriptor. After a bounds read it decodes at
     * full resolution; on OutOfMemoryError it retries after System.gc at the computed sample, then
     * at twice that, and a third error reaches the caller. The finally block closes the descriptor
     * in every case.
     */
    public Bitmap loadBitmapFromFileOnNull(Uri imagePath) throws IOException {
        Bitmap bitmap = null;

        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(imagePath, "r");

        if (parcelFileDescriptor == null) {
            return null;
        }

        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Screen size
        int maxWidth;
        int maxHeight;

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // Both orientations allow 1.1 times the screen size, e.g. 1188x2112 on a 1080x1920 screen.
        if (imgWidth >= imgHeight) {
            maxWidth = (int) (screen.getWidth() * 1.10);
            maxHeight = (int) (screen.getHeight() * 1.10);
        } else {
            maxWidth = (int) (screen.getWidth() * 1.10);
            maxHeight = (int) (screen.getHeight() * 1.10);
        }

        // calculate inSampleSize
        int inSampleSize = calculateInSampleSize(imgWidth, imgHeight, maxWidth, maxHeight);

        // decode bitmap, falling back to inSampleSize on memory errors
        options.inPreferQualityOverSpeed = true;
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inDither = false;

        try {
            // The first attempt sets no sample size, so it decodes at full resolution; each retry
            // reuses the same descriptor.
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            reportOOM(e, "AddImage-LoadBitmapFromFile-1", 1, imgWidth, imgHeight);

            try {
                System.gc();

                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                reportOOM(e2, "AddImage-LoadBitmapFromFile-2", inSampleSize, imgWidth, imgHeight);

                options.inSampleSize = inSampleSize * 2;
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            }
        } finally {
            parcelFileDescriptor.close();
        }

        return bitmap;
    }

    /**
     * Tries createScaledBitmap first and falls back to the canvas scaler on OutOfMemoryError; the
     * isRecycled check after the fallback prevents a second recycle, since scaleBitmapV2 already
     * recycled the input.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap newBitmap;

        Dimension imgSize = new Dimension(bitmap.getWidth(), bitmap.getHeight());
        Dimension newSize = getImageResizeDimension(imgSize, new Dimension(screen.getWidth(), screen.getHeight()));

        try {
            newBitmap = scaleBitmapV1(bitmap, newSize);

            if (bitmap != newBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            reportOOM(e, "AddImage-scaleBitmapV1", 1, imgSize.width, imgSize.height);

            newBitmap = scaleBitmapV2(bitmap, newSize);

            if (bitmap != newBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return newBitmap;
    }


    /**
     * Mutable width and height pair local to this class, separate from the media package's
     * Dimension; squares count as horizontal, and isVertical is the plain negation.
     */
    public class Dimension {
        public int width;
        public int height;

        public Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public boolean isHorizontal() {
            return width >= height;
        }

        public boolean isVertical() {
            return !isHorizontal();
        }
    }
}
