/*
 * Builds SaveFragment as an activity and checks that its JPG, PNG and PDF options are ImageButtons
 * that are on screen. isShown is true only if every ancestor is visible too.
 */
package com.example.storymakeralpha.views;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.braderia.logomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveFragmentTest {
    @Test
    public void showsTheSaveOptions() {
        SaveFragment activity = Robolectric.buildActivity(SaveFragment.class).setup().get();
        for (int id : new int[] {R.id.option_jpg_btn, R.id.option_png_btn, R.id.option_pdf_btn}) {
            View button = activity.findViewById(id);
            assertTrue(button instanceof ImageButton && button.isShown());
        }
    }
}
