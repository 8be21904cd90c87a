/*
 * Holds the pixel size of a wallpaper surface, as LiveWallpaperEngine stores it on each surface
 * change, and derives container sizes from it. The size is fixed at construction. Orientation
 * comes from the Dimension built then, while each container method returns a new Dimension.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.smartwallpaper.media.Dimension;

/**
 * Surface size plus derived containers for fitting media.
 */
public class SurfaceSize
{
    private int originalSurfaceWidth;
    private int originalSurfaceHeight;

    /**
     * Built once from the constructor values; getSurfaceDimension returns this same object and
     * isHorizontal and isVertical ask it.
     */
    private Dimension surfaceDimension;

    public SurfaceSize(int surfaceWidth, int surfaceHeight)
    {
        this.originalSurfaceWidth = surfaceWidth;
        this.originalSurfaceHeight = surfaceHeight;
        this.surfaceDimension = new Dimension(this.originalSurfaceWidth, this.originalSurfaceHeight);
    }

    /**
     * Swaps width and height when needed; for example, 1080x1920 becomes 1920x1080.
     */
    public Dimension getForcedHorizontalContainer()
    {
        return isHorizontal() ? new Dimension(originalSurfaceWidth, originalSurfaceHeight) : new Dimension(originalSurfaceHeight, originalSurfaceWidth);
    }

    public Dimension getForcedVerticalContainer()
    {
        // The mirror of getForcedHorizontalContainer: 1920x1080 becomes 1080x1920, and a vertical
        // size is kept as it is.
        return isVertical() ? new Dimension(originalSurfaceWidth, originalSurfaceHeight) : new Dimension(originalSurfaceHeight, originalSurfaceWidth);
    }

    /**
     * Width follows the media ratio at full height and never drops below the surface width. For
     * example, height 1920 with ratio 1.5 gives 2880; with ratio 0.5, 960 is raised to the width.
     */
    public Dimension getHorizontalContainer(double mediaRatio)
    {
        // The cast truncates, so height 1000 with ratio 1.2345 gives 1234; a product beyond the
        // int range gives Integer.MAX_VALUE and NaN gives 0.
        int cropWidth = (int) (originalSurfaceHeight * mediaRatio);

        if (cropWidth < originalSurfaceWidth)
        {
            // A narrow, zero, negative or NaN ratio therefore still yields a container as wide as
            // the surface.
            cropWidth = originalSurfaceWidth;
        }

        return new Dimension(cropWidth, originalSurfaceHeight);
    }

    public int getOriginalSurfaceHeight()
    {
        return originalSurfaceHeight;
    }

    public int getOriginalSurfaceWidth()
    {
        return originalSurfaceWidth;
    }

    public int getWidth()
    {
        // Same value as getOriginalSurfaceWidth.
        return originalSurfaceWidth;
    }

    /**
     * The surface size in pixels as width x height, so a rotated screen gives another value.
     */
    public com.norlelor.smartwallpaper.image.Dimension getOrientedRatio()
    {
        // Uses the Dimension type from the image package, not the media one the other methods
        // return.
        return new com.norlelor.smartwallpaper.image.Dimension(originalSurfaceWidth, originalSurfaceHeight);
    }

    public static boolean isValidSize(SurfaceSize size)
    {
        // A missing size counts as invalid, which LiveWallpaperEngine relies on before its surface
        // is set.
        return size != null && size.isValid();
    }

    public Dimension getSurfaceDimension()
    {
        return surfaceDimension;
    }


    public boolean isHorizontal()
    {
        return surfaceDimension.isHorizontal();
    }

    /**
     * A zero or negative size, such as before the surface is laid out, is invalid.
     */
    public boolean isValid()
    {
        // Both sides must be positive: 1080x0 is invalid.
        return originalSurfaceWidth > 0 && originalSurfaceHeight > 0;
    }

    public boolean isVertical()
    {
        return surfaceDimension.isVertical();
    }

    @Override
    public String toString()
    {
        // For example, this gives SurfaceSize{1080x1920}- followed by the Dimension's own string.
        return "SurfaceSize{" +
                originalSurfaceWidth +
                "x" +
                originalSurfaceHeight +
                "}-" +
                surfaceDimension;
    }
}
