/*
 * Base class for update bus events; it holds a type tag that is fixed at construction and read
 * through getType().
 */
package com.norlelor.smartwallpaper.update.events;

import com.norlelor.smartwallpaper.update.UpdateEventType;

import java.io.Serializable;

public class UpdateEvent implements Serializable {
    private final UpdateEventType mType;

    public UpdateEvent(UpdateEventType type) {
        this.mType = type;
    }

    public UpdateEventType getType() {
        return mType;
    }
}
