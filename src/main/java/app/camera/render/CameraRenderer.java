/*
 * Callers hand it a listener, a rotation and NV21 buffers through setters. GLSurfaceView's render
 * thread calls the three Renderer callbacks: the viewport follows the surface size on each change,
 * and every draw clears the colour buffer.
 */
package app.camera.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.callback.FrameListener;

/**
 * Plain stand-in for the GL renderer of NV21 camera preview frames (a renderer is not rebuilt here). Only
 * CameraActivity's GL path uses it, and nothing calls that path: it keeps the latest frame and clears the surface.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    private final int previewWidth;
    private final int previewHeight;
    private FrameListener frameListener;
    private int rotation;
    private byte[] frame;

    public CameraRenderer(Context context, int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Keeps the reference, not a copy; each push replaces the previous frame.
     */
    public void pushFrame(byte[] nv21) {
        frame = nv21;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Maps GL output onto the whole surface, and runs again whenever the surface is resized.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing each frame keeps the previous buffer's contents from showing through.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
