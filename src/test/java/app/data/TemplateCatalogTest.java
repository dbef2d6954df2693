/*
 * Checks that the catalogue a TemplateViewModel loads from Content's local server reaches its
 * LiveData values in the form the home screen reads, and that the artwork PDFs it lists download
 * and render to files. The server starts once before all tests and stops after all of them, so
 * both tests read the same served snapshot. Each test builds its own view model and then waits
 * with Content.waitFor until the values it reads are non-null, because they arrive asynchronously.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.TemplateGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.FileUtils;
import app.util.LiveEvent;
import app.util.PdfUtils;
import editor.viewmodel.TemplateViewModel;
import com.example.storymakeralpha.Content;

/** The database tree, read when the application starts, reaches the home screen's view model. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCatalogTest {

    /**
     * Server root URL returned by Content.start; the base-URL assertion expects the view model's
     * templates URL to be this value plus /templates/.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = Content.start(Content.ROOT);
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    @Test
    public void activeCategoriesWithTemplatesArriveInPositionOrder() {
        TemplateViewModel viewModel = new TemplateViewModel(RuntimeEnvironment.getApplication());
        // Without this wait getValue may still be null, and reading the map below would throw.
        Content.waitFor(() -> viewModel.getTemplateMap().getValue() != null);

        // database.json lists Quotes (position 2), Archive (0, inactive), Sale (1), Coming soon (3, no templates)
        Map<Integer, TemplateGroup> categories = viewModel.getTemplateMap().getValue();
        List<String> names = new ArrayList<>();
        // Map iteration order is what gets checked, so Sale (position 1) must come before Quotes
        // (position 2), and the skipped entries must be absent.
        for (TemplateGroup group : categories.values()) {
            names.add(group.getDisplayName());
        }
        assertEquals(Arrays.asList("Sale", "Quotes"), names);
        // Keys are positions, so key 1 is Sale; the template's contents URL stays relative and is
        // not prefixed with the server URL.
        assertEquals("sale/summer_sale.zip", categories.get(1).getTemplates().get("t_summer_sale").getTemplateContentsURL());

        // the base URLs point back at the server; fonts and artwork groups come with the same snapshot
        assertEquals(base + "/templates/", viewModel.getBaseUrls().getValue().getTemplates());
        assertTrue(viewModel.getFonts().getValue().size() >= 2);
        Map<Integer, ArtworkGroup> artworks = viewModel.getArtworks().getValue();
        assertEquals(3, artworks.get(0).getArtworks().size());
        assertEquals("star.pdf", artworks.get(1).getArtworks().get("a_star").getFileName());
    }

    @Test
    public void artworkPdfsAreDownloadedAndRenderedForThePicker() {
        TemplateViewModel viewModel = new TemplateViewModel(RuntimeEnvironment.getApplication());
        // Both values are needed: the base URLs are dereferenced on the next line and the artwork
        // groups are passed to the download.
        Content.waitFor(() -> viewModel.getArtworks().getValue() != null && viewModel.getBaseUrls().getValue() != null);
        // as the home screen and the editor do: the artworks base URL, then the download of every group
        ThemeManager.artworkBaseUrl = viewModel.getBaseUrls().getValue().getArtworks();
        LiveEvent<Boolean> done = new LiveEvent<>();
        PdfUtils.downloadArtworks(new ArrayList<>(viewModel.getArtworks().getValue().values()), RuntimeEnvironment.getApplication(), done);
        // downloadArtworks posts true to done once every group is handled; waiting on it keeps the
        // file checks from racing the download.
        Content.waitFor(() -> Boolean.TRUE.equals(done.getValue()));

        File dir = FileUtils.getInternalStoryDir(RuntimeEnvironment.getApplication());
        Bitmap thumb = BitmapFactory.decodeFile(new File(dir, "artworksthumb/star.png").getPath());
        assertEquals(200, thumb.getWidth());
        assertTrue(new File(dir, "artworksoriginal/circle.png").isFile());
        assertTrue(new File(dir, "artworks/diamond.pdf").isFile());
    }
}
