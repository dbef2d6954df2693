/*
 * Shadows android.hardware.Camera with a fixed two-camera device. The static calls register the
 * cameras and low-quality video profiles on first use before delegating to ShadowCamera. open
 * records the camera's facing, which getParameters uses to offer flash on the back camera only.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the device's camera hardware (android.hardware.Camera) under Robolectric, whose own shadow has
 * no cameras, no flash, no video profiles and hands back an empty picture. This device has a back camera with flash and a front
 * camera without, free storage for the photos, and takePicture delivers a real JPEG of the preview size, drawn
 * from plain pixels (a sky over grass with a sun). Registered through Robolectric's shadows setting.
 */
@Implements(Camera.class)
public class DeviceCameraShadow extends ShadowCamera {
    @RealObject
    private Camera realCamera;
    private int facing;

    @Implementation
    protected static int getNumberOfCameras() {
        registerCameras();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        registerCameras();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        registerCameras();
        Camera camera = ShadowCamera.open(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.getCameraInfo(cameraId, info);
        ((DeviceCameraShadow) org.robolectric.shadow.api.Shadow.extract(camera)).facing = info.facing;
        if (new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() == 0) {
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        }
        return camera;
    }

    private static void registerCameras() {
        for (int id = 0; id < 2; id++) {
            if (CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_LOW)) continue;
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                    30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        }
        if (ShadowCamera.getNumberOfCameras() > 0) return;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("preview-fps-range-values", "(15000,30000)");
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            parameters.set("flash-mode-values", "off,auto,on,torch");
        }
        return parameters;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Camera.Size size = super.getParameters().getPreviewSize();
        byte[] picture = plainPicture(size.width, size.height);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(picture, realCamera);
        });
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        takePicture(shutter, raw, null, jpeg);
    }

    private static byte[] plainPicture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(120, 180, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 160, 60));
        canvas.drawRect(0, height * 2 / 3f, width, height, paint);
        paint.setColor(Color.rgb(250, 210, 60));
        canvas.drawCircle(width * 3 / 4f, height / 4f, height / 8f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
