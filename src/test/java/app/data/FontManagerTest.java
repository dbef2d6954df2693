package app.data;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import com.braderia.logomaker.model.FontInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.util.FontManager;
import editor.viewmodel.TemplateViewModel;
import com.example.storymakeralpha.Content;

/** The asset fonts and the database's downloaded fonts are found by the names templates give them. */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Content.start(Content.ROOT);
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    private static boolean loaded(FontManager fonts, String displayName) {
        for (FontManager.FontEntry entry : fonts.getFonts()) {
            if (entry.getDisplayName().equals(displayName)) return true;
        }
        return false;
    }

    @Test
    public void assetAndDownloadedFontsResolveByDisplayNameAndFileName() {
        // as the home screen does: base URL and font list from the database, then FontManager.init
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateViewModel viewModel = new TemplateViewModel(RuntimeEnvironment.getApplication());
        Content.waitFor(() -> viewModel.getCategories().getValue() != null && viewModel.getTextItems().getValue() != null);
        FontManager.fontBaseUrl = viewModel.getTextItems().getValue().getFonts();
        FontManager fonts = FontManager.getInstance();
        fonts.setActivity(activity);
        List<FontInfo> list = viewModel.getCategories().getValue();
        fonts.init(list);
        Content.waitFor(() -> loaded(fonts, "DejaVu Serif") && loaded(fonts, "DejaVu Sans Mono"));

        assertTrue(new File(activity.getFilesDir(), "StoryMaker/Fonts/DejaVuSerif.ttf").isFile());
        Typeface serif = fonts.getTypeface("DejaVu Serif");
        assertSame(serif, fonts.getTypeface("DejaVuSerif.ttf"));
        assertSame(serif, fonts.getTypeface("DejaVuSerif"));
        assertNotSame(serif, fonts.getTypeface("DejaVu Sans Mono"));
        // the preloaded asset fonts (All_pre_loaded_fonts.plist) resolve the same way
        Typeface assetFont = fonts.getTypeface("DejaVu Serif Bold");
        assertSame(assetFont, fonts.getTypeface("DejaVuSerif-Bold.ttf"));
        assertNotSame(serif, assetFont);
        // an unknown name falls back to the first font
        assertSame(fonts.getFonts().get(0).getTypeface(), fonts.getTypeface("No Such Font"));
    }
}
