/*
 * Runs a still-photo camera screen on CameraView and hands the saved image's path to a host
 * callback. A throttled capture button checks free storage and asks CameraView for a picture.
 * onPictureTaken sends the bytes through ImageProcessor, and the resulting bitmap is shown at once
 * in a PreviewFragment pushed onto the back stack. The file is then saved, announced to the
 * gallery and its path passed to that preview. When the user confirms, the preview calls
 * onImageSelected, which forwards a one-item list to CaptureCallback. Flash clicks step a
 * FlashController and copy its mode to CameraView and to the button icon.
 */
package app.camera.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Preview;

import app.R;
import app.camera.FlashController;
import app.camera.geometry.Orientation;
import app.camera.processing.ImageFiles;
import app.camera.processing.ImageProcessor;
import app.camera.processing.ThreadUtils;
import app.camera.render.CameraRenderer;
import app.camera.view.CameraSurfaceView;
import image.utils.DebouncedClickListener;
import java.util.ArrayList;
import java.util.Collection;

public class CameraFragment extends Fragment implements PreviewFragment.PreviewListener, View.OnClickListener, Camera.PreviewCallback {

    private static final String TAG = "CameraFragment";

    /**
     * View id of the container that showPreview adds the preview fragment into; set through
     * newInstance.
     */
    private int containerId;
    public int sensorRotation;
    public int displayRotation;
    public Orientation deviceOrientation = Orientation.PotraitUp;
    public SurfaceTexture surfaceTexture;

    private RelativeLayout topLayout;
    private View rootView;
    private CaptureCallback callback;

    private CameraView cameraView;
    private CameraRenderer cameraRenderer;
    private CameraSurfaceView cameraSurfaceView;
    private Camera.Parameters cameraParameters;

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Single holder of the flash mode; resetFlash and updateFlashIcon both read it, so the camera
     * and the icon agree.
     */
    private FlashController flashController = new FlashController();

    private ImageView backButton;
    private ImageButton captureButton, switchCameraButton;
    private ImageView flashButton;
    private PreviewFragment previewFragment;

    /**
     * Elapsed-realtime stamp of the last accepted capture, compared against captureIntervalMs in
     * isCaptureReady; starts at 0.
     */
    private long lastCaptureTime;
    private final long captureIntervalMs = 1_500; 

    /**
     * Path returned by the most recent save, written inside the main-thread step of
     * processPicture.
     */
    private String imagePath;

    private int rotationDegrees = 1;


    private void onFlashClick(View view) {
        updateFlashIcon();
    }

    private void handlePictureData(byte[] data) {
        processPicture(data, null);
    }

    private void showPreview(Bitmap bitmap) {
        // The preview starts with an empty path; processPicture supplies the real one later
        // through setImagePath.
        previewFragment = PreviewFragment.newInstance("", bitmap, rotationDegrees, this);
        // Adding to the back stack lets one back press remove the preview and return to the live
        // camera, which is how retake and confirm close it.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, previewFragment, PreviewFragment.class.getName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pushes the controller's current mode into CameraView without advancing it, unlike
     * updateFlashIcon.
     */
    private void resetFlash() {
        switch (flashController.getFlashMode()) {
            case FLASH_OFF:
                Log.d(TAG, "  resetFlash FLASH_OFF");
                cameraView.setFlash(Flash.OFF);
                break;
            case FLASH_AUTO:
                Log.d(TAG, "  resetFlash FLASH_AUTO");
                cameraView.setFlash(Flash.AUTO);
                break;
            case FLASH_ON:
                Log.d(TAG, "  resetFlash FLASH_ON");
                cameraView.setFlash(Flash.ON);
                break;
        }
    }

    /**
     * Rotates about the origin, then mirrors across the vertical axis, so the flip applies to the
     * already rotated image; createBitmap sizes the output to the transformed bounds, so a 4000 by
     * 3000 bitmap turned 90 degrees comes back 3000 by 4000, with filtering on.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean flipHorizontal) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (flipHorizontal) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    private void processPicture(byte[] bytes, Camera camera) {


        // Hands the raw bytes to ImageProcessor with 3000 and 3000 as its size arguments; the
        // decoded bitmap comes back through onProcessed.
        ImageProcessor.process(bytes, 3000, 3000, new ImageProcessor.ProcessCallback() {
            @Override
            public void onProcessed(Bitmap bitmap) {

                // The preview is created first so previewFragment already refers to it when the
                // posted step calls setImagePath.
                showPreview(bitmap);

                // Saving, the gallery notification and the path handoff run together on the main
                // thread, so the preview receives the path only after ImageFiles.save has returned
                // it; if the user already tapped confirm, setImagePath completes that
                // confirmation.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        imagePath = ImageFiles.save(bitmap, getActivity());
                        ImageFiles.notifyGallery(getActivity(), imagePath);
                        previewFragment.setImagePath(imagePath);
                    }
                });

            }


        });


    }


    private void applyFlashMode(String mode) {
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            cameraParameters.setFlashMode(mode);
        }
    }

    private String flashModeName(FlashController.FlashMode flashMode) {
        if (flashMode == FlashController.FlashMode.FLASH_OFF) {
            return Camera.Parameters.FLASH_MODE_OFF;
        } else if (flashMode == FlashController.FlashMode.FLASH_AUTO) {
            return Camera.Parameters.FLASH_MODE_AUTO;
        } else if (flashMode == FlashController.FlashMode.FLASH_ON) {
            return Camera.Parameters.FLASH_MODE_ON;
        }
        return Camera.Parameters.FLASH_MODE_TORCH;
    }


    // Ignores captures requested within captureIntervalMs of the previous one
    private boolean isCaptureReady() {
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted at 10,000 ms and a tap at 11,200 gives 1,200 < 1,500, so it is
        // refused and lastCaptureTime is left alone; a tap at 11,600 then passes and becomes the
        // new reference.
        if (now - lastCaptureTime < captureIntervalMs) {
            return false;
        }
        lastCaptureTime = SystemClock.elapsedRealtime();
        return true;
    }

    public static CameraFragment newInstance(int containerId) {
        CameraFragment fragment = new CameraFragment();
        fragment.containerId = containerId;
        return fragment;
    }

    /**
     * Runs on each flash click: advances the controller one step, then applies the new mode to
     * CameraView and swaps the button background to match, e.g. from off the next mode is AUTO
     * with the auto icon.
     */
    private void updateFlashIcon() {
        FlashController.FlashMode nextMode = flashController.cycleFlashMode();
        if (nextMode == FlashController.FlashMode.FLASH_OFF) {
            cameraView.setFlash(Flash.OFF);
            flashButton.setBackgroundResource(R.drawable.flashverticalowithoubgtint1);
        } else if (nextMode == FlashController.FlashMode.FLASH_AUTO) {
            cameraView.set(Flash.AUTO);
            flashButton.setBackgroundResource(R.drawable.flashautoverticalwithoutbgtint1);
        } else if (nextMode == FlashController.FlashMode.FLASH_ON) {
            cameraView.setFlash(Flash.ON);
            flashButton.setBackgroundResource(R.drawable.flashverticalonwithoutbgtint1);
        }
    }

    /**
     * Requires rootView to be inflated; the click handlers reach cameraView only when tapped,
     * after onCreateView has assigned it.
     */
    private void bindViews() {
        topLayout = rootView.findViewById(R.id.top_panel);
        captureButton = rootView.findViewById(R.id.camera_capture_button);
        switchCameraButton = rootView.findViewById(R.id.camera_change_camera_button);
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClick);
        flashButton = rootView.findViewById(R.id.flash_button);
        flashButton.setOnClickListener(this::onFlashClick);
        captureButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // On top of the listener's own debounce, captures are limited to one per
                // captureIntervalMs; the picture arrives asynchronously in onPictureTaken.
                if (!isCaptureReady()) return;
                Log.d("CameraTest", "captureClick......");
                // When ImageProcessor reports too little storage, no picture is taken, so nothing
                // reaches the save step in processPicture.
                if (ImageProcessor.hasEnoughStorage(getContext())) {
                    cameraView.takePicture();
                } else {
                    Toast.makeText(getContext(), "Insufficient storage to save image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        switchCameraButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                cameraView.toggleFacing();
            }
        });

    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onCancel() {
        // The preview's close button has already issued one back press before calling this, so the
        // back press here is a second one.
        callback.onCancel();
        getActivity().onBackPressed();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fullscreen is set while this view exists and cleared again in onDestroyView.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = inflater.inflate(R.layout.camera_fragment, container, false);
        bindViews();
        try {
            cameraView = rootView.findViewById(R.id.camera);
        } catch (Exception e) {
            getActivity().onBackPressed();
        }
        // CameraView 2.x needs the microphone and draws a GL preview unless told otherwise: this camera takes pictures
        // only, shown on a plain surface.
        cameraView.setAudio(Audio.OFF);
        cameraView.setPreview(Preview.SURFACE);
        // Binding CameraView to this fragment's lifecycle lets it open and close the camera itself
        // as the fragment resumes and pauses, which is why onResume and onPause add nothing.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                Log.d("camera", "opencamera");
                // Runs each time CameraView opens a camera; the flash button is shown only when
                // that camera reports at least one supported flash mode.
                Collection<Flash> modes = options.getSupportedFlash();
                Log.d(TAG, "opencamera  flash "+modes.toString());
                if (modes.size() > 0) {
                    flashButton.setVisibility(View.VISIBLE);
                    cameraView.setFlash(Flash.ON);
                    // resetFlash immediately replaces the ON set just above with the mode held by
                    // flashController, so the camera matches the button's current state.
                    resetFlash();
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                Log.d("camera", "onPictureTaken");
                // Feeds the picture's bytes into the chain that ends in showPreview and the save
                // step.
                handlePictureData(result.getData());
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the fullscreen flag set in onCreateView, restoring the status bar for the rest of
        // the activity.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onImageSelected(String uri) {
        // Reached when the preview confirms; the single saved path is wrapped in a list for
        // CaptureCallback and is dropped if no callback is set.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(uri);
        Log.d("imageUri in cam", uri);
        if (callback != null) {
            callback.onImagesCaptured(paths);
        }
    }

    /**
     * Expected to be set before the user can cancel from the preview, because onCancel calls it
     * directly.
     */
    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Implemented by the host to receive saved image paths, or a cancellation when the preview is
     * closed.
     */
    public interface CaptureCallback {

        void onImagesCaptured(ArrayList<String> image);

        void onCancel();

    }

}
