package com.norlelor.smartwallpaper.wallpaper.input;

/**
 * Marks a wallpaper host that receives scroll offsets.
 */
public interface ScrollHost {
}
