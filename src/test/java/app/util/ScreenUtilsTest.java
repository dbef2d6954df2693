/*
 * Pins two ScreenUtils rules the editor and share screen rely on: a view disabled for a delay
 * comes back exactly when the delay ends, and shares are built as targeted or chooser intents with
 * content URIs. It also holds forgetFileProviderRoots(), which other test classes call before each
 * test so FileProvider reads its path configuration again.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The rules the share screen and the editor's save button rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Before
    public void freshStorage() throws Exception {
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots it read for the life of the process; each test has new folders. */
    public static void forgetFileProviderRoots() throws Exception {
        // The private static sCache field is reached by reflection. Clearing its map makes the
        // next URI request rebuild the roots from the current storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void disableTemporarilyEnablesTheViewAgainAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // The delay is 1000 ms. After 999 ms the view is still disabled, and one more millisecond
        // enables it, which pins the boundary exactly.
        ScreenUtils.disableTemporarily(view, 1000);
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(view.isEnabled());
    }

    @Test
    public void targetedShareGoesToThatAppAndGenericPdfShareOffersAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtils.setShareMessage(activity, "made with the app");

        // A file directly under external storage maps to the provider's "exports" root, as the
        // expected URI shows.
        String png = new File(Environment.getExternalStorageDirectory(), "story.png").getPath();
        ScreenUtils.shareToTwitter(activity, png);
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        // The targeted share names the app's package and starts it directly, with no chooser.
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals("image/*", twitter.getType());
        // The expected URI is the provider authority, then the root name, then the file name.
        assertEquals(Uri.parse("content://com.braderia.logomaker.fileprovider/exports/story.png"), twitter.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("made with the app", twitter.getStringExtra(Intent.EXTRA_TEXT));

        // The generic share wraps the send in a chooser, and its MIME type comes from the "pdf"
        // argument.
        ScreenUtils.shareGeneric(activity, new File(Environment.getExternalStorageDirectory(), "story.pdf").getPath(), "pdf");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pdf = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", pdf.getType());
    }
}
