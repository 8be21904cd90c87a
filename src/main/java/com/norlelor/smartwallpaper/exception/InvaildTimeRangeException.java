/*
 * A checked exception, so callers must catch or declare it; it carries nothing but its message.
 */
package com.norlelor.smartwallpaper.exception;

/**
 * Thrown when a new time range overlaps one already stored.
 */
public class InvaildTimeRangeException extends Exception {

    public InvaildTimeRangeException(String message) {
        super(message);
    }
}
