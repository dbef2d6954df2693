/*
 * Drives the gallery picker end to end under Robolectric. A fake media store, Media, serves image
 * paths; PickerLauncher starts either Picker2Activity or Dexter's permission activity from a host
 * activity; and the picker hands the chosen paths back through the PickerCallback that singleImage
 * builds. Started intents are only recorded, so each test builds the next activity from the
 * recorded intent and idles the main looper so posted work runs. The callback appends to results,
 * which the assertions read.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;
import com.karumi.dexter.DexterActivity;
import com.lantanor.kgspicker.ui.Picker2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.picker.core.PickerStrings;
import picker.callback.PickerCallback;

/** Picking a gallery image through PickerLauncher and Picker2Activity. */
@RunWith(RobolectricTestRunner.class)
public class PickerLauncherTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test.
     */
    private final List<ArrayList<String>> results = new ArrayList<>();

    /** The device's media store: keeps the inserted image paths, newest first. */
    public static class Media extends ContentProvider {
        /**
         * query returns these paths in insertion order, so the first path inserted is the first
         * row.
         */
        private final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds one value, so the caller's projection must name exactly one column,
            // or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA path is kept; the returned Uri is the one passed in.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return uri;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private PickerCallback singleImage() {
        return new PickerCallback() {
            // Finishing the picker here is what the first test checks with isFinishing.
            @Override public void returnSelectedPaths(ArrayList<String> paths, Picker2Activity activity) {
                results.add(paths);
                activity.finish();
            }
            @Override public boolean isMultiSelect() { return false; }
            @Override public int getMaxCount() { return 0; }
            @Override public boolean isShowCamera() { return false; }
            @Override public boolean isSingleMode() { return true; }
            @Override public int getColumnCount() { return 4; }
            @Override public boolean isCropEnabled() { return false; }
            @Override public int getSpacing() { return 1; }
            @Override public String getTitle() { return "image"; }
        };
    }

    @Test
    public void tappedGalleryImageGoesBackToTheCaller() {
        // The permission is granted before starting, so startPicker opens Picker2Activity directly
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Media under the media store's authority, so the picker's queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Paths are inserted newest first, so adapter position 0 is newest.jpg and position 1 is
        // older.jpg.
        for (String path : new String[]{"/sdcard/DCIM/newest.jpg", "/sdcard/DCIM/older.jpg"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        PickerLauncher.getInstance().startPicker(host, singleImage());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Picker2Activity.class.getName(), started.getComponent().getClassName());
        Picker2Activity picker = Robolectric.buildActivity(Picker2Activity.class, started).setup().get();
        // Runs the loading work the picker posted, so the grid has its items before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The grid is the first child of the fragment container; a span count of 4 matches
        // getColumnCount.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(PickerStrings.Ids.FRAGMENT_CONTAINER)).getChildAt(0);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, results.size());
        assertEquals("/sdcard/DCIM/older.jpg", results.get(0).get(0));
        assertEquals(true, picker.isFinishing());
    }

    @Test
    public void deniedStoragePermissionShowsTheMessageAndOpensNothing() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        PickerLauncher.getInstance().startPicker(host, singleImage());
        Intent dexter = shadowOf(host).getNextStartedActivity();
        Activity request = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // The permission request Dexter made is answered here with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(host.getString(R.string.picker_allow_deny_message), ShadowToast.getTextOfLatestToast());
        // Drains every remaining started intent; none may name a component, which shows no picker
        // activity was opened.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        assertEquals(0, results.size());
    }
}
