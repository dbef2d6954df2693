package camera;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

/**
 * VideoView is a SurfaceView: with PreviewSurfaceShadow standing in for SurfaceView, a VideoView's shadow must be
 * one of its kind, or Robolectric fails to cast it when the view attaches. It keeps the framework's VideoView code.
 */
@Implements(VideoView.class)
public class VideoViewShadow extends PreviewSurfaceShadow {
}
