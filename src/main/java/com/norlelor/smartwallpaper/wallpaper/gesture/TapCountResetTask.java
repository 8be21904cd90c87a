/*
 * Runnable the triple-tap controller reposts after each tap; when it finally runs, the tap
 * sequence starts over from zero.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

class TapCountResetTask implements Runnable {

    final TripleTapController owner;

    TapCountResetTask(TripleTapController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tapCount = 0;
        owner.lastTapTime = 0;
    }

}
