/*
 * A Robolectric test that starts the content server once for the class and runs the real launch
 * path, the splash and then MainActivity. It then checks the FontManager singleton that path
 * leaves behind. Fonts are listed only some time after setup, so the test polls with
 * Content.waitFor before asserting. Lookups by display name, file name and file name without
 * extension must all give the same Typeface instance. An unknown name falls back to the first
 * listed font.
 */
package app.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.util.FontManager;
import com.example.storymakeralpha.Content;
import com.example.storymakeralpha.views.MainActivity;
import com.example.storymakeralpha.views.SplashActivity;

/** The asset fonts and the database's downloaded fonts reach the editor on a normal start, found by the names templates give them. */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Content.start(Content.ROOT);
    }

    @Before
    public void online() {
        // Runs before each test, so every test begins from Content.device(true).
        Content.device(true);
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    /**
     * A linear scan by exact display name; null means the font is not listed yet, which is what
     * the waits poll on.
     */
    private static FontManager.FontEntry loaded(FontManager fonts, String displayName) {
        for (FontManager.FontEntry entry : fonts.getFonts()) {
            if (entry.getDisplayName().equals(displayName)) return entry;
        }
        return null;
    }

    @Test
    public void startDownloadsDatabaseFontsThatResolveByDisplayNameAndFileName() {
        // a new process: the launcher's splash shows for two seconds of real time, then the home screen opens
        ReflectionHelpers.setStaticField(FontManager.class, "instance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both clocks must move. waitFor lets two seconds of real time pass, then idleFor runs the
        // main-looper tasks due within two seconds of looper time.
        long splashEnds = System.currentTimeMillis() + 2000;
        Content.waitFor(() -> System.currentTimeMillis() > splashEnds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity returns the intent the splash started, so MainActivity is built
        // with that same intent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        FontManager fonts = FontManager.getInstance();
        Content.waitFor(() -> loaded(fonts, "DejaVu Serif") != null && loaded(fonts, "DejaVu Sans Mono") != null);

        // The downloaded file lands in StoryMaker/Fonts under the app's files dir, named after the
        // font file rather than the display name.
        assertTrue(new File(home.getFilesDir(), "StoryMaker/Fonts/DejaVuSerif.ttf").isFile());
        assertNotNull(loaded(fonts, "DejaVu Serif").getFile());
        // assertSame rather than assertEquals: all three spellings must map to one cached Typeface
        // object.
        Typeface serif = fonts.getTypeface("DejaVu Serif");
        assertSame(serif, fonts.getTypeface("DejaVuSerif.ttf"));
        assertSame(serif, fonts.getTypeface("DejaVuSerif"));
        assertNotSame(serif, fonts.getTypeface("DejaVu Sans Mono"));
        // the preloaded asset fonts (All_pre_loaded_fonts.plist) resolve the same way
        Typeface assetFont = fonts.getTypeface("DejaVu Serif Bold");
        // The hyphenated asset file name resolves to the same instance as its display name, and it
        // is a different typeface from the regular serif.
        assertSame(assetFont, fonts.getTypeface("DejaVuSerif-Bold.ttf"));
        assertNotSame(serif, assetFont);
        // an unknown name falls back to the first font
        assertSame(fonts.getFonts().get(0).getTypeface(), fonts.getTypeface("No Such Font"));
    }
}
