/*
 * What the renderer needs from its owner: frame requests, tagged tasks, render mode.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

public interface RendererHost {

    void requestRender();

    void postTask(String tag, Runnable run);

    int getRenderMode();

}
