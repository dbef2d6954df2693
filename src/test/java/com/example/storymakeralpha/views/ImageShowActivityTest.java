/*
 * Checks that ImageShowActivity displays the very Bitmap put into the ThemeManager singleton
 * before the activity is built. setPreviewBitmap must therefore run first, and assertSame demands
 * the same object, not an equal copy.
 */
package com.example.storymakeralpha.views;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.braderia.logomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {
    @Test
    public void showsThePreviewBitmap() {
        // A blank 40 by 60 bitmap is enough, because only identity is compared.
        Bitmap preview = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        ThemeManager.getInstance().setPreviewBitmap(preview);
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.image_preview);
        assertSame(preview, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
