/*
 * Implements the EGL config choice that GLSurfaceView asks for. The constructor appends a
 * renderable-type requirement to the caller's attribute list, and chooseConfig queries EGL twice
 * to collect every matching config. A subclass then picks one config from that non-empty array.
 * Any failure, including the subclass returning null, is raised as IllegalArgumentException.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks EGL for the configs matching the spec (plus the renderable type) and lets the subclass
 * pick one of them.
 */
public abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {

    protected int[] configSpec;

    public BaseConfigChooser(int[] configSpec, int eglRenderableType) {
        // The spec ends with EGL_NONE: the renderable type pair is put in its place.
        int length = configSpec.length;
        // The new array is two slots longer. For example, {EGL_RED_SIZE, 8, EGL_NONE} of length 3
        // becomes {EGL_RED_SIZE, 8, EGL_RENDERABLE_TYPE, type, EGL_NONE} of length 5, with only
        // the first length - 1 entries copied.
        this.configSpec = new int[length + 2];
        System.arraycopy(configSpec, 0, this.configSpec, 0, length - 1);
        this.configSpec[length - 1] = EGL10.EGL_RENDERABLE_TYPE;
        this.configSpec[length] = eglRenderableType;
        this.configSpec[length + 1] = EGL10.EGL_NONE;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The first pass passes a null array and only fills count, so the array below can be sized
        // exactly.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches the spec");
        }

        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, configSpec, configs, count[0], count)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        EGLConfig config = chooseConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No EGL config chosen");
        }
        return config;
    }

    public abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);
}
