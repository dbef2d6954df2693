/*
 * Robolectric tests that serve template ZIPs from a temporary folder through a Content server
 * started once per class. They drive the path a thumbnail tap takes: StoryDownloader.isCached,
 * then TemplateViewModel.downloadTemplate, polling until the download event holds a Boolean.
 * Success is checked on disk and by calling MainActivity's private parsePlist through reflection.
 * Failure cases cover a missing file, a body that is not a ZIP and a ZIP entry reaching outside
 * the target folder; nothing may stay cached afterwards. One test checks that the DownloadManager
 * path enqueues a single request.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.braderia.logomaker.model.LayerInfo;
import com.example.storymakeralpha.views.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.FileUtils;
import editor.viewmodel.TemplateViewModel;
import com.example.storymakeralpha.Content;

/** Opening a template: download its ZIP, unpack it, parse DataSet.plist; and the ways that fails. */
@RunWith(RobolectricTestRunner.class)
public class StoryDownloaderTest {

    /**
     * One temporary folder for the whole class, removed after the last test; files served in one
     * test stay visible to later ones.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * root is the folder the server serves, and templates is the server's base URL plus
     * /templates/, so a file written to root/templates/x is fetched at templates + x.
     */
    private static File root;
    private static String templates;

    @BeforeClass
    public static void startServer() throws Exception {
        root = folder.newFolder("content");
        new File(root, "templates").mkdirs();
        templates = Content.start(root) + "/templates/";
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void serve(String name, File from) throws Exception {
        // REPLACE_EXISTING lets a test change the body behind a name, e.g. broken.zip swapped for
        // a valid archive.
        Files.copy(from.toPath(), new File(root, "templates/" + name).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static File sample(String name) {
        // Sample archives come from the Content.ROOT tree and are copied into the served folder
        // under whatever name a test picks.
        return new File(Content.ROOT, "templates/" + name);
    }

    /** What a tap on a thumbnail runs: the cache check, then the view model's download. */
    private static boolean open(String name) {
        String url = templates + name;
        // Its result is not used here; it runs first, as on a tap.
        StoryDownloader.isCached(url, context());
        TemplateViewModel viewModel = new TemplateViewModel(RuntimeEnvironment.getApplication());
        viewModel.downloadTemplate(url, context());
        MutableLiveData<Boolean> ready = viewModel.getDownloadEvent();
        // The event stays null until the view model posts a result, so waiting for non-null covers
        // both success and failure.
        Content.waitFor(() -> ready.getValue() != null);
        // Non-null after the wait, so it unboxes to the outcome: true for downloaded and unpacked,
        // false for any failure.
        return ready.getValue();
    }

    private static File zipOnDisk(String name) {
        // Builds the ZIP name from the full URL with every slash removed plus .zip, placed in the
        // internal story dir; a URL ending /templates/later.zip gives a name ending
        // templateslater.zip.zip.
        return new File(FileUtils.getInternalStoryDir(context()), (templates + name).replaceAll("/", "") + ".zip");
    }

    /** The home screen's parser of the extracted DataSet.plist. */
    private static LayerInfo parseWithHomeScreen() throws Exception {
        // parsePlist is private and takes no arguments, so reflection reaches it. It reads the
        // extracted DataSet.plist, so it is called only after a successful open.
        Method parse = MainActivity.class.getDeclaredMethod("parsePlist");
        parse.setAccessible(true);
        // The activity is built but not set up, so no lifecycle callback runs before parsePlist.
        return (LayerInfo) parse.invoke(Robolectric.buildActivity(MainActivity.class).get());
    }

    @Test
    public void templateDownloadsUnpacksAndParsesIntoShapesAndTexts() throws Exception {
        serve("summer_sale.zip", sample("sale/summer_sale.zip"));

        // After the first open, isCached reports the URL, and unpacked files such as circle.pdf
        // sit in StoryDownloader.extractedPath.
        assertTrue(open("summer_sale.zip"));
        assertTrue(StoryDownloader.isCached(templates + "summer_sale.zip", context()));
        assertTrue(new File(StoryDownloader.extractedPath, "circle.pdf").isFile());

        LayerInfo template = parseWithHomeScreen();
        assertEquals(1920.0, template.getHeight(), 0);
        assertEquals("#FFC400", template.getBackgroundInfo().getColorHexCode());
        // Image layers keep plist order: index 0 is the circle, index 1 the square.
        assertEquals(2, template.getChildImageInfoList().size());
        LayerInfo circle = template.getChildImageInfoList().get(0);
        assertEquals("circle.pdf", circle.getShapeInfo().getShape());
        assertEquals("#E53935", circle.getShapeInfo().getColor());
        LayerInfo square = template.getChildImageInfoList().get(1);
        assertEquals("artworktexture2", square.getShapeInfo().getTexture());
        // A 1e-6 tolerance because 0.9 is not exact as a double.
        assertEquals(0.9, square.getOpacity(), 1e-6);
        assertEquals(2, template.getChildTextInfoList().size());
        LayerInfo title = template.getChildTextInfoList().get(0);
        assertEquals("SUMMER SALE", title.getTextInfo().getText());
        assertEquals("DejaVu Serif", title.getTextInfo().getFontName());
        // layers are numbered in plist order, front first: the title, then the circle behind it
        assertEquals(0, title.getServerIndex());
        // The circle gets 2, not 1, so one more layer lies between the title and the circle in
        // plist order.
        assertEquals(2, circle.getServerIndex());
    }

    @Test
    public void missingTemplateReportsFalseAndIsDownloadedNextTime() throws Exception {
        // Nothing is served as later.zip yet, so the open returns false and leaves no ZIP. Serving
        // the file afterwards makes the same URL succeed, so the failure is not remembered.
        assertFalse(open("later.zip"));
        assertFalse(zipOnDisk("later.zip").exists());

        serve("later.zip", sample("quotes/good_morning.zip"));
        assertTrue(open("later.zip"));
    }

    @Test
    public void brokenTemplateIsNotKeptAndIsDownloadedAgain() throws Exception {
        // The server answers with bytes that are not a ZIP. The open fails, and neither the cache
        // entry nor the ZIP file is kept, so the next open under that name downloads again.
        Files.write(new File(root, "templates/broken.zip").toPath(), "<html>not a zip</html>".getBytes());
        assertFalse(open("broken.zip"));
        assertFalse(StoryDownloader.isCached(templates + "broken.zip", context()));
        assertFalse(zipOnDisk("broken.zip").exists());

        serve("broken.zip", sample("quotes/keep_going.zip"));
        assertTrue(open("broken.zip"));
    }

    @Test
    public void downloadManagerPathEnqueuesTheRequestOnce() {
        // Takes the DownloadManager route directly; the shadow's request count shows that enqueue
        // happened exactly once. The LiveData is new and has no observers.
        StoryDownloader.enqueueDownload(templates + "summer_sale.zip", "pack", "story.zip",
                zipOnDisk("summer_sale.zip").getPath(), context(), new MutableLiveData<>());
        assertEquals(1, shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void entryOutsideTheTargetFolderIsRefused() throws Exception {
        // A ZIP with a valid empty plist plus an entry named ../escaped.txt, which would resolve
        // one level above the extraction folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "templates/escape.zip")))) {
            zip.putNextEntry(new ZipEntry("DataSet.plist"));
            zip.write("<plist version=\"1.0\"><dict/></plist>".getBytes());
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write("outside".getBytes());
        }
        // The whole open fails rather than skipping that entry, and no escaped.txt appears in the
        // internal story dir.
        assertFalse(open("escape.zip"));
        assertFalse(new File(FileUtils.getInternalStoryDir(context()), "escaped.txt").exists());
    }
}
