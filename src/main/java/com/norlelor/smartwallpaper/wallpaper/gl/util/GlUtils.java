/*
 * Wraps the GLES20 calls that build vertex buffers, shaders and linked programs, and logs GL
 * errors instead of throwing.
 */
package com.norlelor.smartwallpaper.wallpaper.gl.util;

import android.opengl.GLES20;

import com.norlelor.lib.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtils {

    public static FloatBuffer createFloatBuffer(float[] values) {
        // GL reads vertex data from direct memory in native byte order, and each float takes 4
        // bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // put() leaves the position at the end, so rewinding to 0 lets GL read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Attributes, when given, are bound to their index in the array before linking.
     */
    public static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                // Attribute bindings take effect only when the program is linked, which is why
                // they come before glLinkProgram.
                GLES20.glBindAttribLocation(program, i, attributes[i]);
            }
        }
        GLES20.glLinkProgram(program);
        checkGlError("glLinkProgram");
        return program;
    }

    public static void checkGlError(String operation) {
        // glGetError returns only one recorded error per call. The error is logged and execution
        // continues.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Logger.logMessage(operation + ": glError " + error);
        }
    }
}
