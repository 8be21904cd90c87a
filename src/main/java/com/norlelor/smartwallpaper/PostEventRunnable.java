/*
 * Carries an event to the main thread, where run posts it to the app's bus.
 */
package com.norlelor.smartwallpaper;

class PostEventRunnable implements Runnable {

  final App app;
  final Object event;

  PostEventRunnable(App app, Object event) {
      this.app = app;
      this.event = event;
  }

  @Override
  public void run() {
      app.getEventBus().post(event);
  }
}
