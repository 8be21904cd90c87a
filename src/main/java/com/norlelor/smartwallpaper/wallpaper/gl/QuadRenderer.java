/*
 * Draws a solid-colored square through one GLES 2.0 shader program held in static fields shared by
 * every instance. initProgram compiles and links the shaders and looks up the attribute and
 * uniform locations. It must run on a thread with a current GL context before any draw. Each
 * instance keeps only its vertex buffer and color, and draw binds those along with the caller's
 * matrix.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Color;
import android.opengl.GLES20;

import com.norlelor.smartwallpaper.wallpaper.gl.util.GlUtils;

import java.nio.FloatBuffer;

class QuadRenderer {

    private static int program;
    private static int positionHandle;
    private static int colorHandle;
    private static int mvpMatrixHandle;

    private FloatBuffer vertexBuffer;
    private int color;
    /**
     * Two triangles, 0-1-2 and 0-2-3, cover the square from -1 to 1 in x and y at z 0; the MVP
     * matrix places it on screen.
     */
    private float vertices[] = {
            -1.0f, 1.0f, 0.0f,    //0 top left
            -1.0f, -1.0f, 0.0f,   //1 bottom left
            1.0f, -1.0f, 0.0f,    //2 bottom right
            -1.0f, 1.0f, 0.0f,    //0 top left
            1.0f, -1.0f, 0.0f,    //2 bottom right
            1.0f, 1.0f, 0.0f      //3 top right
    };

    public QuadRenderer(int color) {
        this.color = color;
        vertexBuffer = GlUtils.createFloatBuffer(vertices);
    }

    public static void initProgram() {
        String vertex =
                "uniform mat4 uMVPMatrix;" +
                        "attribute vec4 aPosition;" +
                        "void main()" +
                        "{" +
                        "  gl_Position = uMVPMatrix * aPosition;" +
                        "}";

        String fragment =
                "precision mediump float;" +
                        "uniform sampler2D uTexture;" +
                        "uniform vec4 uColor;" +
                        "void main()" +
                        "{" +
                        "  gl_FragColor = uColor;" +
                        "}";

        program = GlUtils.createProgram(GlUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertex),
                GlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragment), null);
        // The handles are cached statically, so calling initProgram again replaces them for every
        // instance.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorHandle = GLES20.glGetUniformLocation(program, "uColor");
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void draw(float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Three floats per vertex, so the stride is 3 × 4 = 12 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, vertexBuffer);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GlUtils.checkGlError("glUniformMatrix4fv");

        // Converts each 0–255 channel of the ARGB int to the 0–1 range; for example, 0x80FF0000
        // gives red 1, green 0, blue 0 and alpha 128/255 ≈ 0.5.
        float red = 1f * Color.red(color) / 255f;
        float green = 1f * Color.green(color) / 255f;
        float blue = 1f * Color.blue(color) / 255f;
        float alpha = 1f * Color.alpha(color) / 255f;
        GLES20.glUniform4f(colorHandle, red, green, blue, alpha);

        // 18 floats / 3 = 6 vertices, which is two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
        // Disabled again so the attribute array does not stay enabled for later draws that use
        // other programs.
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

}
