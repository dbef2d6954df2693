/*
 * Drives photo capture end to end in the picker's camera screen and in CameraActivity, with the
 * device camera faked under Robolectric. openPickerCamera opens the multi-select picker through
 * PickerLauncher with a callback that records every returned path list in results, then waits
 * until the camera is open and the flash button is visible. captureAndConfirm taps capture, waits
 * for the PreviewFragment's view, then taps confirm. The tests check the returned files decode,
 * the flash cycle, CameraActivity's result codes, and that correctOrientation leaves a photo
 * without an orientation tag untouched.
 */
package com.lantanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lantanor.kgspicker.camera.activity.CameraActivity;
import com.lantanor.kgspicker.ui.Picker2Activity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.R;
import app.camera.fragment.PreviewFragment;
import app.picker.PickerLauncher;
import app.picker.core.PickerStrings;
import picker.callback.PickerCallback;

/** Taking a photo with the camera stand-in: in the picker's camera and in CameraActivity. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    /**
     * One entry per returnSelectedPaths call; JUnit makes a new instance for each test, so the
     * list starts empty.
     */
    private final List<ArrayList<String>> results = new ArrayList<>();

    @Before
    public void grant() {
        // The camera permission is needed along with storage, or the camera view would not open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms plus idling, then asserts once, so a timeout fails
        // with a plain assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PreviewFragment preview(FragmentActivity activity) {
        // The fragment is found by its class name as tag; this stays null until a capture adds it.
        return (PreviewFragment) activity.getSupportFragmentManager().findFragmentByTag(PreviewFragment.class.getName());
    }

    /** The multi-select picker, which opens its camera, with the camera open. */
    private Picker2Activity openPickerCamera() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PickerLauncher.getInstance().startPicker(host, new PickerCallback() {
            @Override public void returnSelectedPaths(ArrayList<String> paths, Picker2Activity activity) { results.add(paths); }
            @Override public boolean isMultiSelect() { return true; }
            // Multi-select with a maximum of one photo and the camera tile shown, so the picker
            // opens its camera.
            @Override public int getMaxCount() { return 1; }
            @Override public boolean isShowCamera() { return true; }
            @Override public boolean isSingleMode() { return false; }
            @Override public int getColumnCount() { return 3; }
            @Override public boolean isCropEnabled() { return false; }
            @Override public int getSpacing() { return 1; }
            @Override public String getTitle() { return "image"; }
        });
        // startPicker only sends an intent from the host, so the test replays that intent into a
        // Picker2Activity it builds and sets up itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        Picker2Activity picker = Robolectric.buildActivity(Picker2Activity.class, started).setup().get();
        CameraView camera = picker.findViewById(R.id.camera);
        waitFor(camera::isOpened);
        waitFor(() -> picker.findViewById(R.id.flash_button).getVisibility() == View.VISIBLE);
        return picker;
    }

    private static void captureAndConfirm(FragmentActivity activity, View captureButton) throws InterruptedException {
        captureButton.performClick();
        // Waits until the fragment's view exists, so the confirm button can be found and clicked.
        waitFor(() -> preview(activity) != null && preview(activity).getView() != null);
        activity.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void confirmedCaptureReturnsADecodableFile() throws InterruptedException {
        Picker2Activity picker = openPickerCamera();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        captureAndConfirm(picker, picker.findViewById(R.id.camera_capture_button));
        // Confirm must deliver exactly one path list to the callback, and its first path must
        // decode as an image.
        waitFor(() -> results.size() == 1);

        Bitmap photo = BitmapFactory.decodeFile(results.get(0).get(0));
        assertNotNull(photo);
        assertTrue(photo.getWidth() > 0 && photo.getHeight() > 0);
    }

    @Test
    public void flashButtonCyclesOffAutoOnWithItsIcon() throws InterruptedException {
        Picker2Activity picker = openPickerCamera();
        CameraView camera = picker.findViewById(R.id.camera);
        View flash = picker.findViewById(R.id.flash_button);
        assertEquals(Flash.OFF, camera.getFlash());

        // Starting from OFF, three clicks go AUTO, ON, then OFF again; after each click the
        // background must have been loaded from the matching drawable.
        int[] icons = {R.drawable.flashautoverticalwithoutbgtint1, R.drawable.flashverticalonwithoutbgtint1,
                R.drawable.flashverticalowithoubgtint1};
        Flash[] modes = {Flash.AUTO, Flash.ON, Flash.OFF};
        for (int i = 0; i < 3; i++) {
            flash.performClick();
            assertEquals(modes[i], camera.getFlash());
            assertEquals(icons[i], shadowOf(flash.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void cameraActivityReturnsThePhotoUri() throws InterruptedException {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // CameraActivity's views are looked up by the ids in PickerStrings.Ids, not by R.
        CameraView camera = activity.findViewById(PickerStrings.Ids.CAMERA_VIEW);
        waitFor(camera::isOpened);

        captureAndConfirm(activity, activity.findViewById(PickerStrings.Ids.CAPTURE_BUTTON));
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries a file: URI whose path decodes as a bitmap.
        assertEquals("file", result.getData().getScheme());
        assertNotNull(BitmapFactory.decodeFile(result.getData().getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoWithoutAnOrientationTagStaysUpright() throws Exception {
        Bitmap photo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        photo.setPixel(0, 0, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upright.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The 4 x 2 bitmap has red only at (0, 0); any rotation or flip would move that pixel, so
        // red there means the bitmap was left upright.
        assertEquals(Color.RED, PreviewFragment.correctOrientation(file.getPath(), photo).getPixel(0, 0));
    }

    @Test
    public void cameraActivityCloseGivesNoResult() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(PickerStrings.Ids.CLOSE_BUTTON).performClick();
        assertTrue(activity.isFinishing());
        // Closing finishes the activity with RESULT_CANCELED and sets no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
