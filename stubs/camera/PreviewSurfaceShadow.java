/*
 * Reports a CameraView's SurfaceView as created on its first sized layout and changed on later
 * resizes; unlike a device's surface, it is never reported destroyed, not even on detach.
 */
package camera;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;

import com.otaliastudios.cameraview.CameraView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Stand-in for the display surface of the camera preview under Robolectric, which never creates a surface. A
 * SurfaceView inside a CameraView (its non-GL "surface" preview) reports its surface created and sized once it is
 * laid out, as a device's would, so the camera engine binds and starts its preview. Other SurfaceViews keep
 * Robolectric's behaviour. Registered through Robolectric's shadows setting.
 */
@Implements(SurfaceView.class)
public class PreviewSurfaceShadow extends ShadowSurfaceView {
    @RealObject
    private SurfaceView realView;
    private boolean created;

    @Implementation
    protected void onAttachedToWindow() {
        if (!insideCameraView()) return;
        realView.addOnLayoutChangeListener((View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) -> {
            if (r - l <= 0 || b - t <= 0 || (r - l == or - ol && b - t == ob - ot && created)) return;
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (!created) callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, r - l, b - t);
            }
            created = true;
        });
    }

    private boolean insideCameraView() {
        for (ViewParent parent = realView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof CameraView) return true;
        }
        return false;
    }
}
