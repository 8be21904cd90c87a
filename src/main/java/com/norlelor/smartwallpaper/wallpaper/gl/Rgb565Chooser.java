package com.norlelor.smartwallpaper.wallpaper.gl;

public class Rgb565Chooser extends ComponentSizeChooser {
    public Rgb565Chooser(boolean withDepthBuffer, int eglRenderableType) {
        // The spec passed to EGL requires at least 4 bits per colour channel and 16-bit depth only
        // when requested.
        super(4, 4, 4, 0, withDepthBuffer ? 16 : 0, 0, eglRenderableType);
        // Request at least 4 bits per channel, but prefer the config closest to RGB565
        this.redSize = 5;
        this.greenSize = 6;
        this.blueSize = 5;
    }
}
