/*
 * Checks that the layouts and resources the app's code depends on have the form that code expects.
 * The first test finds every compiled view-binding class beside two known ones by scanning their
 * class directories, calls each one's static inflate reflectively, and collects all failures
 * before asserting. The second inflates listed layouts directly and checks each looked-up view's
 * type. The third checks a resource id, a drawable type and a decodable bitmap.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.ui.editor.binding.FragmentColorToolBinding;

import com.braderia.logomaker.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    /**
     * Layouts resolve theme attributes against this context, so it wraps the application in
     * AppTheme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Every compiled binding class: its layout inflates and bind finds each view with the type it casts to. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Class<?> type : new Class<?>[] {TabLayoutBinding.class, FragmentColorToolBinding.class}) {
            // Finds the directory that holds the anchor class file; this works only while classes
            // sit as files on disk, not inside a jar.
            File dir = new File(type.getResource(type.getSimpleName() + ".class").toURI()).getParentFile();
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) continue;
                // Each file name becomes a fully qualified class name in the anchor's package.
                Class<?> binding = Class.forName(type.getPackage().getName() + "." + name.replace(".class", ""));
                try {
                    ViewBinding b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, LayoutInflater.from(context), null, false);
                    assertNotNull(b.getRoot());
                    bound++;
                } catch (InvocationTargetException e) {
                    // A failure inside inflate or bind arrives wrapped in
                    // InvocationTargetException and is collected, so one run reports every broken
                    // binding; other reflection errors propagate and fail the test.
                    failures.add(binding.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        // The failure list is the message, naming each binding and its cause.
        assertEquals(failures.toString(), 0, failures.size());
        // Guards against a scan that finds nothing, which would otherwise pass with no failures.
        assertTrue(bound >= 40);
    }

    /** Views that code finds without a binding (or beside one) sit in the layout it inflates, with the type it casts to. */
    @Test
    public void layoutsInflatedWithoutBindingHoldTheViewsTheCodeFinds() {
        // Each row is a layout, a view id, and the class the code casts that view to.
        Object[][] lookups = {
            {R.layout.tab_layout, R.id.tab_items, android.widget.LinearLayout.class},
            {R.layout.item_navigation_drawer, R.id.layout_navigation_item_background, android.widget.RelativeLayout.class},
            {R.layout.artwork_layout, R.id.artwork_items, android.widget.LinearLayout.class},
            {R.layout.adapter_layer_dragable_item, R.id.all_rl, android.widget.RelativeLayout.class},
            {R.layout.adapter_layer_dragable_item, R.id.y, android.widget.TextView.class},
            {R.layout.replace_delete_photo, R.id.replace_delete, android.widget.LinearLayout.class},
            {R.layout.fragment_my, R.id.fragment_recycler_view, androidx.recyclerview.widget.RecyclerView.class},
            {R.layout.activity_main, R.id.create_new, android.widget.ImageButton.class},
            {R.layout.activity_main, R.id.recyler_view_navigation_drawer, androidx.recyclerview.widget.RecyclerView.class},
            {R.layout.preview_fragment, R.id.back_button, android.widget.Button.class},
            {R.layout.camera_fragment, R.id.camera, com.otaliastudios.cameraview.CameraView.class},
            {R.layout.camera_fragment, R.id.top_panel, android.widget.RelativeLayout.class},
            {R.layout.picker_camera_activity, R.id.picker_capture_button, android.widget.ImageButton.class},
            {R.layout.picker_camera_activity, R.id.picker_root_layout, android.widget.RelativeLayout.class},
            {R.layout.picker_activity, R.id.picker_fragment_container, android.widget.FrameLayout.class},
            {R.layout.item_tab, R.id.indicatorContainer, androidx.percentlayout.widget.PercentRelativeLayout.class},
            {R.layout.item_tab, R.id.tabContainer, androidx.constraintlayout.widget.ConstraintLayout.class},
        };
        for (Object[] l : lookups) {
            // The layout is inflated with no parent; a missing id gives null, which is reported
            // under the id's entry name.
            android.view.View view = LayoutInflater.from(context).inflate((int) l[0], null, false).findViewById((int) l[1]);
            String where = context.getResources().getResourceEntryName((int) l[1]);
            assertNotNull(where, view);
            // isInstance lets a subclass of the expected type pass.
            assertTrue(where + " is " + view.getClass(), ((Class<?>) l[2]).isInstance(view));
        }
    }

    /** SplashActivity plays raw id 2131689480; PhotoEditorImpl casts rounded_border_tv; ColorPickerView decodes picker_target. */
    @Test
    public void resourcesTheCodeReadsByIdOrTypeHaveThatForm() {
        Resources res = context.getResources();
        // Generated resource ids can shift when resources change, so the literal must still
        // resolve to this name.
        assertEquals("com.braderia.logomaker:raw/splash_video", res.getResourceName(2131689480));
        assertTrue(res.getDrawable(R.drawable.rounded_border_tv, null) instanceof GradientDrawable);
        // decodeResource returns null for a drawable it cannot decode as a bitmap.
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.picker_target));
    }
}
