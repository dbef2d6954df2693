/*
 * GLSurfaceView for the camera preview that requests an OpenGL ES 2.0 context.
 */
package app.camera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Plain stand-in for the GL surface of CameraActivity's GL preview path (nothing calls that path).
 */
public class CameraSurfaceView extends GLSurfaceView {
    public CameraSurfaceView(Context context) {
        super(context);
        // This must run before a renderer is set, or GLSurfaceView keeps its default version.
        setEGLContextClientVersion(2);
    }
}
