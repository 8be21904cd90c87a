/*
 * Creates and destroys EGL contexts for GLSurfaceView, requesting the client API version fixed at
 * construction.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {

    private int clientVersion;

    EglContextFactory(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public javax.microedition.khronos.egl.EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        EGLContext context;
        int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, this.clientVersion, EGL10.EGL_NONE};
        // EGL_NO_CONTEXT means the new context shares no objects with another context. A version
        // of 0 passes no attribute list, which leaves the version to EGL's default; a value of 2,
        // for example, requests an OpenGL ES 2.0 context.
        context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, (this.clientVersion != 0 ? attrib_list : null));
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }

}
