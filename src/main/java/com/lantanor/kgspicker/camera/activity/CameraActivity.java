/*
 * Shows a full-screen CameraView whose buttons take a picture, toggle facing and cycle the flash,
 * and returns a chosen photo as a file Uri result. A taken picture's JPEG bytes go through
 * ImageProcessor, then a PreviewFragment shows the bitmap, then the bitmap is saved and its path
 * handed to that fragment. When the fragment reports the image as selected, onImageSelected sends
 * the path back as RESULT_OK and finishes. A separate android.hardware.Camera path streams NV21
 * preview frames through an offscreen SurfaceTexture into a GL renderer, whose onFrame output is
 * saved as a file. An accelerometer listener keeps deviceOrientation updated.
 */
package com.lantanor.kgspicker.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;

import app.picker.core.PickerStrings;
import app.camera.FlashController;
import app.camera.FlashController.FlashMode;
import app.camera.callback.FrameListener;
import app.camera.fragment.PreviewFragment;
import app.camera.geometry.Orientation;
import app.camera.render.CameraRenderer;
import app.camera.processing.ImageFiles;
import app.camera.processing.ImageProcessor;
import app.camera.processing.ThreadUtils;
import app.imaging.ScreenMetrics;
import app.camera.view.CameraSurfaceView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;


public class CameraActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener, PreviewFragment.PreviewListener, FrameListener, Camera.PreviewCallback {

    /**
     * Null whenever no legacy camera is open; startPreview assigns it and releaseCamera clears it.
     */
    private Camera camera = null;
    private Camera.Parameters cam_params;
    /**
     * Read by openCamera, so a new value takes effect only on the next startPreview; switchCamera
     * flips it between front and back.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private String capturedImagePath;
    private ImageButton captureButton;
    private ImageButton switchCameraButton;
    private RelativeLayout rootLayout;
    private PreviewFragment previewFragment;
    /**
     * Written only by onSensorChanged; it stays PotraitUp until the first accelerometer event
     * after registerSensor.
     */
    public Orientation deviceOrientation = Orientation.PotraitUp;
    private SensorManager sensorManager;
    private Sensor accelerometer;


    private FlashController flashController = new FlashController();
    private ImageView closeButton, flashButton;

    /**
     * Set by startPreview from the chosen preview size and passed to the CameraRenderer in
     * setupGlView, so the renderer gets 0 by 0 if setupGlView runs before startPreview.
     */
    public int previewWidth;
    private CameraView mCameraView;
    public int previewHeight;
    /**
     * Created fresh on every startPreview and released in releaseCamera, so each open camera owns
     * exactly one texture.
     */
    public SurfaceTexture previewTexture;
    private CameraSurfaceView glSurfaceView;
    private CameraRenderer previewRenderer;


    @Override
    public void onImageSelected(String imagePath) {
        returnImageResult(imagePath);
        Log.d("CameraActivity", "capturedimage: camera activity");
    }

    private void returnImageResult(String imagePath) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Log.d("imageUri ", imagePath);
        Intent intent = new Intent();
        intent.setData(imageUri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Fully releases the open camera before reopening, then tells the renderer the new facing so
     * its rotation matches before startPreview sends the first frame.
     */
    private void switchCamera() {

        if (camera != null) {
            releaseCamera();
        }

        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            previewRenderer.setRotation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            previewRenderer.setRotation(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        startPreview();

    }


    /**
     * Returns null when Camera.open throws, for example when the camera is in use; the failure is
     * only logged.
     */
    public Camera openCamera() {
        Camera cam = null;
        try {
            cam = Camera.open(cameraFacing);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mainactivity", "[ERROR] Camera open failed." + e.getMessage());
        }

        return cam;
    }

    /**
     * The preview callback is removed before stopPreview so no frame reaches onPreviewFrame while
     * the camera and texture are being torn down.
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                previewTexture.release();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the camera for cameraFacing, picks a preview size matching the screen shape, applies
     * NV21 format and flash mode, then starts streaming frames to onPreviewFrame.
     */
    public void startPreview() {
        camera = openCamera();
        camera.setDisplayOrientation(90);

        cam_params = camera.getParameters();
        cam_params.setPreviewFormat(ImageFormat.NV21);
        Camera.Size szPreview = cam_params.getPreviewSize();
        List<Camera.Size> supportedPreviewSizes = cam_params.getSupportedPreviewSizes();
        // Takes the first supported size whose height/width is within 0.05 of screen width/height;
        // e.g. on a 1080x1920 screen (0.5625) a 1920x1080 size gives 0.5625 and is kept, while
        // 1280x960 gives 0.75 and is skipped.
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            float aspectRatio = (float) new ScreenMetrics(this).getScreenWidth() / (float) new ScreenMetrics(this).getScreenHeight();
            float suppotedImageAspectRatio = (float) supportedPreviewSizes.get(i).height / (float) supportedPreviewSizes.get(i).width;
            float deltaImageAspectRatio = Math.abs(aspectRatio - suppotedImageAspectRatio);
            if (deltaImageAspectRatio <= 0.05F) {
                szPreview.height = supportedPreviewSizes.get(i).height;
                szPreview.width = supportedPreviewSizes.get(i).width;
                break;
            }

        }

        // If no size matched, szPreview keeps the camera's current default preview size.
        previewHeight = szPreview.height;
        previewWidth = szPreview.width;

        cam_params.setPreviewSize(previewWidth, previewHeight);

        // Only writes cam_params; the value reaches the camera when setParameters is called in the
        // try block below.
        setFlashModeIfSupported(flashModeToString(flashController.getFlashMode()));
        // Preview frames go to an offscreen texture and arrive through onPreviewFrame.
        try {
            // Texture name 0 is passed only to give the camera a consumer; frames are read from
            // the preview callback, not from this texture.
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
            camera.setPreviewCallback(this);
            camera.setParameters(cam_params);
            camera.startPreview();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    public void onFrame(byte[] pixels, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        String capturedImagePath = ImageFiles.save(bitmap, this);
        Log.d("<===>", "camera saveImage: " + capturedImagePath);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View view) {
        // Both buttons drive the CameraView; the picture result arrives in the CameraListener
        // registered in onCreate.
        if (view.getId() == PickerStrings.Ids.CAPTURE_BUTTON) {
            mCameraView.takePicture();
        } else if (view.getId() == PickerStrings.Ids.SWITCH_CAMERA_BUTTON) {
            mCameraView.toggleFacing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(PickerStrings.Layouts.CAMERA);

        bindViews();
        mCameraView = findViewById(PickerStrings.Ids.CAMERA_VIEW);
        // Lets the CameraView open and close its camera with this activity's lifecycle, which is
        // why onResume and onPause do no camera work here.
        mCameraView.setLifecycleOwner(this);
        // Only the picture callback leads to a saved image.
        mCameraView.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(PictureResult result) {
                processCapturedBytes(result.getData());
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
            }

            @Override
            public void onCameraOpened(CameraOptions result) {

            }
        });



    }

    private void bindViews() {
        rootLayout = findViewById(PickerStrings.Ids.ROOT_LAYOUT);
        captureButton = findViewById(PickerStrings.Ids.CAPTURE_BUTTON);
        switchCameraButton = findViewById(PickerStrings.Ids.SWITCH_CAMERA_BUTTON);
        closeButton = findViewById(PickerStrings.Ids.CLOSE_BUTTON);
        // Close and flash use their own handlers, while capture and switch share onClick, which
        // tells them apart by view id.
        closeButton.setOnClickListener(this::onCloseClick);
        captureButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

        flashButton = findViewById(PickerStrings.Ids.FLASH_BUTTON);
        flashButton.setOnClickListener(this::onFlashClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onFlashClick(View view) {
        applyFlashMode();
    }

    /**
     * Builds the GL view that draws preview frames; the renderer renders only when requestRender
     * is called, which onPreviewFrame does once per frame.
     */
    private void setupGlView() {
        glSurfaceView = new CameraSurfaceView(this);

        previewRenderer = new CameraRenderer(this, previewWidth, previewHeight);
        previewRenderer.setFrameListener(this);
        glSurfaceView.setRenderer(previewRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        rootLayout.addView(glSurfaceView);
    }

    /**
     * Registers this activity for accelerometer events at normal rate, feeding onSensorChanged.
     */
    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void processCapturedBytes(byte[] jpeg) {
        decodeAndSave(jpeg, null);
    }

    private void showResultFragment(Bitmap bitmap) {
        // previewFragment is kept so decodeAndSave can give it the saved path later; it starts with an empty
        // path.
        previewFragment = PreviewFragment.newInstance("", bitmap, cameraFacing, this);

        getSupportFragmentManager().beginTransaction().add(PickerStrings.Ids.RESULT_CONTAINER, previewFragment,
                PreviewFragment.class.getName()).addToBackStack(null).commit();
    }

    /**
     * Rotation is applied first, then the horizontal flip, so with degrees 90 and mirror true the
     * image is turned a quarter turn and then flipped left to right in its new frame.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees, boolean mirror) {
        Matrix rotate_matrix = new Matrix();
        rotate_matrix.postRotate(degrees);
        if (mirror) {
            rotate_matrix.postScale(-1, 1);   // mirror the image
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate_matrix, true);
    }

    /**
     * The decoded bitmap is shown first, which creates previewFragment, and the save is posted to
     * the main thread afterwards, so the fragment exists when it receives the path.
     */
    private void decodeAndSave(final byte[] data, Camera camera) {

        ImageProcessor.process(data, 3000,3000,new ImageProcessor.ProcessCallback() {
            @Override
            public void onProcessed(final Bitmap bitmap) {
                // This assigns previewFragment, and the Runnable below relies on it.
                showResultFragment(bitmap);
                // save the bitmap and hand its path to the preview
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        capturedImagePath = ImageFiles.save(bitmap, CameraActivity.this);
                        previewFragment.setImagePath(capturedImagePath);
                    }
                });

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Advances the controller to the next mode and updates both the CameraView flash and the
     * button icon to match it.
     */
    private void applyFlashMode() {
        FlashMode currentMode = flashController.cycleFlashMode();

        if (currentMode == FlashMode.FLASH_OFF) {
            mCameraView.setFlash(Flash.OFF);
            flashButton.setBackgroundResource(PickerStrings.Drawables.FLASH_OFF_ICON);
        } else if (currentMode == FlashMode.FLASH_AUTO) {
            mCameraView.set(Flash.AUTO);
            flashButton.setBackgroundResource(PickerStrings.Drawables.FLASH_AUTO_ICON);
        } else if (currentMode == FlashMode.FLASH_ON) {
            mCameraView.setFlash(Flash.ON);
            flashButton.setBackgroundResource(PickerStrings.Drawables.FLASH_ON_ICON);
        }
    }

    /**
     * Maps the controller mode to a legacy Camera flash string; any mode other than off, auto and
     * on falls back to torch.
     */
    private String flashModeToString(FlashMode mode) {
        if (mode == FlashMode.FLASH_OFF) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        if (mode == FlashMode.FLASH_AUTO) {
            return Camera.Parameters.FLASH_MODE_AUTO;
        }
        if (mode == FlashMode.FLASH_ON) {
            return Camera.Parameters.FLASH_MODE_ON;
        }
        return Camera.Parameters.FLASH_MODE_TORCH;
    }

    /**
     * Skips the parameter when the device reports no flash hardware, so cam_params keeps its
     * existing flash setting.
     */
    private void setFlashModeIfSupported(String flashMode) {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            cam_params.setFlashMode(flashMode);
        }
    }


    @Override
    public void onCancel() {

    }

    /**
     * Readings within ±3 on both x and y mean the device is lying flat; otherwise the larger axis
     * decides, e.g. x=0.5, y=9.8 gives PotraitUp and x=-9.8, y=1 gives LandscapeDown.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            if (sensorEvent.values[0] >= 3f || sensorEvent.values[0] <= -3f || sensorEvent.values[1] >= 3f || sensorEvent.values[1] <= -3f) {
                if (Math.abs(sensorEvent.values[1]) > Math.abs(sensorEvent.values[0])) {
                    if (sensorEvent.values[1] < 0) {
                        deviceOrientation = Orientation.PotraitDown;
                        //it is potrait down
                    } else {
                        deviceOrientation = Orientation.PotraitUp;
                        //it is potrait up
                    }

                } else {
                    if (sensorEvent.values[0] < 0) {
                        deviceOrientation = Orientation.LandscapeDown;
                        //landscape down
                    } else {
                        deviceOrientation = Orientation.LandscapeUp;
                        // landscape up
                    }
                }
            } else {
                deviceOrientation = Orientation.Flat;
            }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        previewRenderer.pushFrame(data);
        glSurfaceView.requestRender();
    }

}
