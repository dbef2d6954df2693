/*
 * Exercises the editor's artwork tool against Content's local server, reusing EditorToolsTest's
 * editor, idle and tap helpers. editorWithArtwork repeats the home screen's steps in order: wait
 * for the catalogue, set ThemeManager.artworkBaseUrl, save the artwork groups, then open the
 * editor and wait until its save flag turns true. The other helpers open the symbol tool's artwork
 * pager and add the first artwork, returning the new layer from viewSettings.
 */
package app.ui.editor;

import static app.ui.editor.EditorToolsTest.editor;
import static app.ui.editor.EditorToolsTest.idle;
import static app.ui.editor.EditorToolsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.braderia.logomaker.R;
import com.example.storymakeralpha.views.StoryEditActivity2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;


import app.data.ThemeManager;
import app.editor.adapter.TabAdapter;
import app.imaging.LayerStyle;
import editor.viewmodel.TemplateViewModel;
import com.example.storymakeralpha.Content;
import static com.example.storymakeralpha.Content.waitFor;

/** Artwork from the server's categories becomes a shape layer, which takes textures. */
@RunWith(RobolectricTestRunner.class)


public class ArtworkToolTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Content.start();
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    /** As the home screen does: the database's artwork groups, then the editor downloads them. */
    static StoryEditActivity2 editorWithArtwork() {
        TemplateViewModel home = new TemplateViewModel(RuntimeEnvironment.getApplication());
        waitFor(() -> home.getArtworks().getValue() != null && home.getBaseUrls().getValue() != null);
        // The base URL is set before saveArtworks and the editor run, in the same order the home
        // screen uses.
        ThemeManager.artworkBaseUrl = home.getBaseUrls().getValue().getArtworks();
        home.saveArtworks(home.getArtworks().getValue());
        StoryEditActivity2 a = editor();
        // The editor's save flag is the readiness signal; artwork is added only after it turns
        // true.
        waitFor(() -> Boolean.TRUE.equals(a.viewModel.isSaveEnabled().getValue()));
        return a;
    }

    static Bitmap shown(View sticker) {
        // The sticker's image view must hold a BitmapDrawable, or this cast fails.
        return ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.editorStickerContainer)).getDrawable()).getBitmap();
    }

    /** Symbol tool, then its artwork entry: the category pager opens. */
    static void openArtwork(StoryEditActivity2 a) {
        a.findViewById(R.id.btn_symbol).performClick();
        idle();
        tap(a.findViewById(R.id.tools_item_container), R.id.text_item_recyclerview, 0);
    }

    /** Symbol tool, then the first artwork of the first category. */
    static View addArtwork(StoryEditActivity2 a) {
        openArtwork(a);
        ViewPager pager = a.findViewById(R.id.view_pager);
        View page = pager.getChildAt(0);
        tap(page, R.id.fragment_recycler_view, 0, R.id.artwork_template_image);
        // The first key is the new layer only because the editor had no layers before.
        return a.viewSettings.keySet().iterator().next();
    }

    @Test
    public void tappedArtworkBecomesAShapeLayerAndClosesThePicker() {
        StoryEditActivity2 a = editorWithArtwork();
        View shape = addArtwork(a);
        assertEquals(1, a.viewSettings.size());
        assertEquals(LayerStyle.getShapeTypeName(), a.viewSettings.get(shape).getName());
        Bitmap b = shown(shape);
        // >>> 24 takes the alpha byte; a non-zero alpha at the centre shows the artwork was drawn.
        assertNotEquals(0, b.getPixel(b.getWidth() / 2, b.getHeight() / 2) >>> 24);
        // The pager is gone from the view tree, so the picker closed after the tap.
        assertNull(a.findViewById(R.id.view_pager));
    }

    @Test
    public void textureTapFillsTheSelectedShape() {
        StoryEditActivity2 a = editorWithArtwork();
        View shape = addArtwork(a);
        // The centre pixel is taken before any texture, for comparison afterwards.
        int plain = shown(shape).getPixel(shown(shape).getWidth() / 2, shown(shape).getHeight() / 2);
        // the symbol strip: 0 artwork, 1 opacity, 2 colour, 3 texture, 4 nudge
        tap(a.findViewById(R.id.tools_item_container), R.id.text_item_recyclerview, 3);
        tap(a.findViewById(R.id.tools_fragment_container), R.id.textureItemRecyclerview, 0, R.id.background_item_imageview);
        // The layer records the path of the first texture in ThemeManager's list.
        assertEquals(ThemeManager.getArtworkTextures()[0], a.viewSettings.get(shape).getTexturePath());
        Bitmap b = shown(shape);
        assertNotEquals(plain, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertEquals("dummy", a.backgroundTextureName);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailThatDoesNotDecodeStopsItsSpinner() throws Exception {
        Content.decodeOnMainThreadFirst();
        StoryEditActivity2 a = editorWithArtwork();
        // thumbnail files cut short, as an interrupted write leaves them
        for (File f : new File(a.getFilesDir(), "StoryMaker/artworksthumb").listFiles()) {
            Files.write(f.toPath(), new byte[] {1, 2, 3});
        }
        openArtwork(a);
        RecyclerView grid = ((ViewPager) a.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.fragment_recycler_view);
        // Polls until the row's spinner hides, then expects the no-internet icon in its place.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.artwork_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_internet_icon2).getVisibility());
    }

    @Test
    public void aSwipeAfterATapOnTheCurrentTabStillMovesTheTab() {
        StoryEditActivity2 a = editorWithArtwork();
        openArtwork(a);
        // Taps tab 0, which is the current tab when the pager opens.
        tap(a.findViewById(android.R.id.content), R.id.rv_category, 0, R.id.tab_item_name);
        // where a swipe to the next page ends
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // The tab strip's selection must follow the pager to 1 rather than stay on the tapped tab.
        assertEquals(1, ((TabAdapter) ((RecyclerView) a.findViewById(R.id.rv_category)).getAdapter()).selectedIndex);
    }

    @Test
    public void anEditorRestoredWithTheArtworkPagerOpenDoesNotCrash() {
        StoryEditActivity2 a = editorWithArtwork();
        openArtwork(a);
        // as a rotation or a process restore does: the saved pages come back, then the new editor
        // closes itself
        Bundle state = new Bundle();
        // Saves the state while the artwork pager is open; a new editor created from that state
        // must finish instead of crashing.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        assertTrue(Robolectric.buildActivity(StoryEditActivity2.class).create(state).get().isFinishing());
    }
}
