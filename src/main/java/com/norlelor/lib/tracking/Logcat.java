package com.norlelor.lib.tracking;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.norlelor.smartwallpaper.FeatureGate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class Logcat {

    private static String TAG = "SmartWallpaper";

    /**
     * Appends one timestamped line to DRW.log in external storage. Errors are printed and
     * otherwise ignored, and nothing in this class calls it.
     */
    private static void appendToLogFile(String message) {
        File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DRW.log");

        String msg = ">>[" + Logcat.getCurrentTime() + "] " + message + ".";

        // A failed create is only printed, and the append below then tries to write the file
        // anyway.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        // true to append to the file
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));

            buf.append(msg);

            buf.newLine();
            buf.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void d(String message) {

        Logcat.d("DEBUG", message);
    }

    /**
     * Log message.
     * @param prefix Instance e.g. AsyncTask
     * @param message Message to log
     */
    public static void d(String prefix, String message) {

        // Debug and trace output is written only when FeatureGate.isDebug() is true. The i method
        // logs regardless.
        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);

            Log.d(TAG, "[###" + prefix + "###] " + msg);
        }
    }

    private static String filter(String message) {

        // Guards each log call against a null message, which would otherwise be logged as the text
        // "null" or break the length check in vv.
        return (message == null ? "<null>" : message);
    }

    public static String getCurrentTime() {
        // A new formatter on each call keeps it thread-safe, since SimpleDateFormat is not.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        String date = dateFormat.format(new Date());

        return date;
    }

    public static void i(LogTag prefix, String message) {

        String msg = Logcat.filter(message);
        // A null tag adds no prefix, and the message is logged as is.
        String tag = (prefix != null ? prefix.getLogcatTag() : "");

        Log.i(TAG, tag + msg);
    }

    /**
     * Log message.
     * @param message Message to log
     */
    public static void log(String message) {

        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);

            Log.i(TAG, "[*****] " + msg);
        }
    }

    /**
     * Trace the given message.
     * t = trace
     * @param message Message to log
     */
    public static void t(String message) {

        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);

            Log.i(TAG, "[#####] " + msg);
        }
    }
    /**
     * Trace the given message and the entries of the bundle.
     * t = trace
     * @param message Message to log
     */
    public static void t(String message, Bundle bundle) {

        if(FeatureGate.isDebug()) {

            {
                // trace the method message:
                String msg = Logcat.filter(message);

                Log.i(TAG, "[#####] " + msg);
            }

            {
                // trace the extras(bundle):
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object value = bundle.get(key);

                    Log.i(TAG,
                            "[######] " +
                                    "> [" + (key == null ? "<null>" : key) + " = " + (value == null ? "<null>" : value) + "]");
                }
            }
        }
    }

    /**
     * Trace the given message and the given values.
     * t = trace
     * @param message Message to log
     */
    public static void t(String message, Object ... values) {

        if(FeatureGate.isDebug()) {

            {
                // trace the method message:
                String msg = Logcat.filter(message);

                Log.i(TAG, "[#####] " + msg);
            }

            {
                // trace the values:
                for (Object value : values) {

                    Log.i(TAG,
                            "[######] " +
                                    "> [" + (value ==  null ? "<null>" : String.valueOf(value)) + "]");
                }
            }
        }
    }


    /**
     * Log message at logging level verbose.
     * @param message Message to log
     */
    public static void v(LogTag prefix, String message) {

        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);
            String tag = (prefix != null ? prefix.getLogcatTag() : "");

            Log.v(TAG, tag + msg);
        }
    }


    /**
     * Log message at logging level verbose but split in multiple lines if the
     * message is too long.
     * Each slice is prefixed with its index/totalSlices.
     * @param message Message to log
     */
    public static void vv(LogTag prefix, String moment, String message) {

        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);
            String tag = (prefix != null ? prefix.getLogcatTag() : "");

            // Log output cuts off long entries, so messages over 4000 characters are split into
            // slices.
            if(msg.length() > 4000) {
                Log.v(TAG, tag + "[length: " + msg.length() + "] " + moment);

                final int SLICE = 4000;
                // Integer division gives the index of the last slice. For a length of 9000 it is
                // 2, so the loop logs 3 slices, labelled 0/2, 1/2 and 2/2.
                int totalSlices = (int) (msg.length() / SLICE);


                for(int i = 0; i <= totalSlices; i++) {
                    int startIndex = i * SLICE;
                    int endIndex = (i + 1) * SLICE;

                    // The last slice runs to the end of the message. When the length is an exact
                    // multiple, such as 8000, the final slice is empty.
                    if(endIndex >= msg.length()) {
                        Log.v(TAG, tag + " (" + i + "/" + totalSlices + ") " +  msg.substring(startIndex));
                    }
                    else {
                        Log.v(TAG, tag + " (" + i + "/" + totalSlices + ") " +  msg.substring(startIndex, endIndex));
                    }
                }
            }
            else {
                Log.v(TAG, tag + msg);
            }
        }
    }

    /**
     * Log message at logging level warning.
     * @param message Message to log
     */
    public static void w(String message) {

        if(FeatureGate.isDebug()) {
            String msg = Logcat.filter(message);

            Log.w(TAG, msg);
        }
    }


    /**
     * Log message at logging level warning and print the stack trace.
     * @param message Message to log
     */
    public static void wv(String message) {

        if(FeatureGate.isDebug()) {
            w(message);
            // Prints a stack trace that shows where the warning was raised. The exception is never
            // thrown.
            new Exception(message).printStackTrace();
        }
    }
}
