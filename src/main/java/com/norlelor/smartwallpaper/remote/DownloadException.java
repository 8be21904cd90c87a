/*
 * Throwable that carries a numeric error code and a display message along with its cause.
 */
package com.norlelor.smartwallpaper.remote;

public class DownloadException extends Throwable {
    public int code;
    public String message;
    public Throwable cause;

    public DownloadException(int code, String message, Throwable cause) {
        super(cause);
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public DownloadException(Throwable cause) {
        super(cause);
        // A wrapped cause gets code -1 and reuses the cause's own message.
        this.code = -1;
        this.cause = cause;
        this.message = cause.getMessage();
    }
}
