/*
 * Declares an empty final class with no constants or members.
 */
package com.norlelor.smartwallpaper;

public final class AppConstants {
}
