/*
 * Picks an EGL config by closeness of its color channels. The constructor passes an
 * EGL_NONE-terminated attribute list and the renderable type to the base chooser and keeps the
 * requested sizes. chooseConfig then ranks the configs it is given with those sizes: depth and
 * stencil act as minimums, while red, green, blue and alpha are matched as closely as possible.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ComponentSizeChooser extends BaseConfigChooser {
    /**
     * One-element scratch buffer reused by every attribute query, so each query overwrites the
     * previous result.
     */
    private int[] configValue;
    /**
     * Protected so subclasses can change the target sizes after construction without changing the
     * attribute list already sent to the base chooser.
     */
    protected int alphaSize;
    protected int blueSize;
    protected int depthSize;
    protected int greenSize;
    protected int redSize;
    protected int stencilSize;

    public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize,
                                int eglRenderableType) {
        super(new int[]{EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
                EGL10.EGL_NONE}, eglRenderableType);
        this.configValue = new int[1];
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // A failed query counts as 0 bits, so such a config fails any nonzero depth or stencil
        // minimum.
        if (egl.eglGetConfigAttrib(display, config, attribute, this.configValue)) {
            return this.configValue[0];
        }
        return 0;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig closestConfig = null;
        // Only a qualifying config whose distance is below 1000 can win; the method returns null
        // when configs is empty or none passes the depth and stencil test.
        int closestDistance = 1000;
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            if (d >= this.depthSize && s >= this.stencilSize) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
                // Example: asking for 5,6,5,0 gives an 8,8,8,8 config a distance of 3+2+3+8 = 16
                // and a 5,6,5,0 config a distance of 0, so the latter wins.
                int distance = Math.abs(r - this.redSize) + Math.abs(g - this.greenSize) + Math.abs(b - this.blueSize)
                        + Math.abs(a - this.alphaSize);
                // Strict less-than keeps the earliest config on a tie.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestConfig = config;
                }
            }
        }
        return closestConfig;
    }

}
