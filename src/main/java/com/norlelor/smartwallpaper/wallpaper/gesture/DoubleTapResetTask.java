/*
 * Runnable posted by the double-tap listener that clears the controller's pending flag when the
 * timeout ends.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

class DoubleTapResetTask implements Runnable {

    final DoubleTapController owner;

    DoubleTapResetTask(DoubleTapController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.doubleTapPending = false;
    }
}
