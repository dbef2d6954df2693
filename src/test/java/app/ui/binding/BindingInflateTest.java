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
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Every compiled binding class: its layout inflates and bind finds each view with the type it casts to. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Class<?> type : new Class<?>[] {TabLayoutBinding.class, FragmentColorToolBinding.class}) {
            File dir = new File(type.getResource(type.getSimpleName() + ".class").toURI()).getParentFile();
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) continue;
                Class<?> binding = Class.forName(type.getPackage().getName() + "." + name.replace(".class", ""));
                try {
                    ViewBinding b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, LayoutInflater.from(context), null, false);
                    assertNotNull(b.getRoot());
                    bound++;
                } catch (InvocationTargetException e) {
                    failures.add(binding.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        assertEquals(failures.toString(), 0, failures.size());
        assertTrue(bound >= 40);
    }

    /** SplashActivity plays raw id 2131689480; PhotoEditorImpl casts rounded_border_tv; ColorPickerView decodes picker_target. */
    @Test
    public void resourcesTheCodeReadsByIdOrTypeHaveThatForm() {
        Resources res = context.getResources();
        assertEquals("com.braderia.logomaker:raw/splash_video", res.getResourceName(2131689480));
        assertTrue(res.getDrawable(R.drawable.rounded_border_tv, null) instanceof GradientDrawable);
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.picker_target));
    }
}
