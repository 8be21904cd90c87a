package com.norlelor.smartwallpaper.debug;

/**
 * Describes the cause of an anticipated failure; toString returns the message.
 */
public class FailCause extends Exception {

    private String message;

    /**
     * The message is stored twice so that toString returns it without the class name.
     */
    public FailCause(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
