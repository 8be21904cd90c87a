/*
 * Logs the milliseconds elapsed since construction at each named step, tagged with the tracker's
 * name; the start is never reset.
 */
package com.norlelor.lib.tracking;

import android.util.Log;

public class TimeTracking {
    private long start;
    private String name;

    public TimeTracking(String name) {
        this.name = name;

        this.start = System.currentTimeMillis();
    }

    public void step(String info) {
        long elapsed = System.currentTimeMillis() - start;

        Log.i(this.name, "[TIME] STEP " + info + " (" + elapsed + ") " + this.name);
    }
}
