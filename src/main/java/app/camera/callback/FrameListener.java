/*
 * Single callback through which read-back pixels leave the renderer; note that height comes before
 * width in the parameter list.
 */
package app.camera.callback;

/**
 * Receives an RGBA frame read back from the camera renderer.
 */
public interface FrameListener {
    void onFrame(byte[] pixels, int height, int width);
}
