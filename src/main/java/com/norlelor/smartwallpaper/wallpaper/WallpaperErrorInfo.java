/*
 * Describes why no wallpaper can be shown, as a numeric code plus a localized message, and can
 * render that message onto a bitmap in place of the wallpaper. Static factories pair each failure
 * kind with a fixed code and build its text from string resources. drawErrorBitmap then centers a
 * background drawable and draws the message line by line.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.utils.DateUtils;

public class WallpaperErrorInfo {

    private int code;
    private String message;

    public WallpaperErrorInfo(int code, String imageErrorMessage) {
        this.code = code;
        this.message = imageErrorMessage;
    }

    public static WallpaperErrorInfo forNoPermission(Context context) {
        return new WallpaperErrorInfo(10, noPermissionMessage(context));
    }

    /**
     * The number passed in is appended after a colon, so a value of 3 gives the load-failed text
     * followed by ": 3".
     */
    public static WallpaperErrorInfo forLoadFailure(Context context, int i) {
        return new WallpaperErrorInfo(505, loadFailedMessage(context) + ": " + i);
    }

    public static WallpaperErrorInfo forNoImage(Context context, ConditionType conditionType, Condition condition) {
        return new WallpaperErrorInfo(50, buildNoImageMessage(context, conditionType, condition));
    }

    public static WallpaperErrorInfo forMissingFile(Context context) {
        return new WallpaperErrorInfo(404, missingFileMessage(context));
    }

    /**
     * Picks a sentence for each condition type and always appends a blank line and a hint to open
     * the app. The month, weekday and weather branches read the condition's label, so they need a
     * non-null condition. A null type yields the no-type-selected text.
     */
    private static String buildNoImageMessage(Context context, ConditionType conditionType, Condition condition) {
        String basicErrorMessage = "";

        if (conditionType == null) {
            basicErrorMessage = context.getString(R.string.no_imagetype_selected);
        } else if (conditionType == ConditionType.TIME) {
            // The time branch formats the current local time as hours and minutes, such as 07:30.
            basicErrorMessage = context.getString(R.string.no_image_partofday, DateUtils.getLocalTime().toString("HH:mm"));
        } else if (conditionType == ConditionType.MONTH) {
            basicErrorMessage = context.getString(R.string.no_image_weekday_and_month, condition.getLabel(context));
        } else if (conditionType == ConditionType.WEEKDAY) {
            basicErrorMessage = context.getString(R.string.no_image_weekday_and_month, condition.getLabel(context));
        } else if (conditionType == ConditionType.NETWORK) {
            basicErrorMessage = context.getString(R.string.no_image_wifi);
        } else if (conditionType == ConditionType.RANDOM) {
            basicErrorMessage = context.getString(R.string.no_image_random);
        } else if (conditionType == ConditionType.WEATHER) {
            basicErrorMessage = context.getString(R.string.no_image_weather, condition.getLabel(context));
        } else {
            basicErrorMessage = context.getString(R.string.no_image_generic);
        }

        String extraInfo = context.getString(R.string.no_image_action_open_app);

        return basicErrorMessage + "\n\n" + extraInfo;
    }

    public static WallpaperErrorInfo forNotVisualizable(Context context) {
        return new WallpaperErrorInfo(504, notVisualizableMessage(context));
    }

    @Deprecated
    public static WallpaperErrorInfo forNoImageType(Context context) {
        return new WallpaperErrorInfo(30, context.getString(R.string.no_imagetype_selected));
    }

    private static String noPermissionMessage(Context context) {
        return context.getString(R.string.no_image_no_permission);
    }

    private static String missingFileMessage(Context context) {
        // Ends with the same open-app hint as the no-image message, separated by a blank line.
        String actionInfo = context.getString(R.string.no_image_action_open_app);
        return context.getString(R.string.missing_file) + "\n\n" + actionInfo;
    }

    private static String notVisualizableMessage(Context context) {
        return context.getString(R.string.impossible_to_visualize);
    }

    private static String loadFailedMessage(Context context) {
        return context.getString(R.string.failed_to_load_image);
    }

    /**
     * Builds a new RGB_565 bitmap of the given size, centers the error background on it, then
     * writes the message in white with each line centered horizontally.
     */
    public Bitmap drawErrorBitmap(Context context, Dimension dimension) {

        Resources resources = context.getResources();

        final float scale = resources.getDisplayMetrics().density;

        Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.error_background);

        Bitmap resultBitmap = Bitmap.createBitmap(dimension.width, dimension.height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);

        // Integer halves position the drawable's top-left corner so that its center meets the
        // bitmap's center.
        canvas.drawBitmap(icon, (resultBitmap.getWidth() / 2) - icon.getWidth() / 2, (resultBitmap.getHeight() / 2) - icon.getHeight() / 2, null);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(255, 255, 255));
        // The 18 is scaled by screen density, so a density of 2.0 gives a 36 pixel text size.
        textPaint.setTextSize((int) (18 * scale));
        textPaint.setShadowLayer(1f, 0f, 1f, Color.rgb(240, 240, 240));

        Rect bounds = new Rect();
        // Bounds are measured over the whole message, so the first baseline sits half that height
        // above the vertical center. For a 1920 pixel height and 40 pixel bounds it starts at 940.
        textPaint.getTextBounds(this.message, 0, this.message.length(), bounds);
        int yPos = (resultBitmap.getHeight() / 2) - (bounds.height() / 2);

        // An empty line between two newlines still advances the baseline, leaving a visible gap.
        String[] lines = this.message.split("\n");

        for (String pageContentLine : lines) {
            int xPos = (int) ((canvas.getWidth() / 2) - (textPaint.measureText(pageContentLine) / 2)); // shift X

            Logger.logInfo("[" + xPos + ", " + yPos + "]");

            canvas.drawText(pageContentLine, xPos, yPos, textPaint);

            // Ascent is negative, so this adds the full line height to move to the next baseline.
            yPos += textPaint.descent() - textPaint.ascent();
        }

        return resultBitmap;
    }

    public String getMessage() {
        return message;
    }
}
