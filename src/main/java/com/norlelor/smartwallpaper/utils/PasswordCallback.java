/*
 * Receives the result of the PasswordPrompt dialog. Each button press runs one of these methods.
 */
package com.norlelor.smartwallpaper.utils;

public interface PasswordCallback {

    void onPasswordAccepted();

    void onPasswordRejected();

}
