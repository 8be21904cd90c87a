/*
 * Static helpers for file readability and decimal rounding.
 */
package com.norlelor.smartwallpaper.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtils {

    public static boolean isReadable(File file) {
        // A directory gives false even when it can be read.
        return file.isFile() && file.canRead();
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double round(double value, int decimals) {
        // Going through Double.toString rounds the printed value, so 2.675 to 2 decimals gives
        // 2.68; NaN or infinity makes BigDecimal throw NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
