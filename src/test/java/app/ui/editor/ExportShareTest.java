/*
 * Drives the story editor through export and checks what gets written. design() builds a shape on
 * a chosen background colour. save() presses the save button, gets past Dexter's permission screen
 * if one opens, taps a format tile in the export sheet, waits until the share screen is resumed,
 * and returns the single new file by comparing folder listings before and after. exported() and
 * inkIn() map a sticker's on-canvas bounds into export pixels, so a test can prove that what was
 * on screen landed in the same place in the file. The storage setup must run before any save,
 * because the share URI and the output folders both depend on it.
 */
package app.ui.editor;

import static app.ui.editor.ArtworkToolTest.addArtwork;
import static app.ui.editor.ArtworkToolTest.editorWithArtwork;
import static com.example.storymakeralpha.Content.waitFor;
import static app.ui.editor.EditorToolsTest.backgroundTool;
import static app.ui.editor.EditorToolsTest.idle;
import static app.ui.editor.EditorToolsTest.pickCentreColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;


import com.braderia.logomaker.R;
import com.example.storymakeralpha.views.StoryEditActivity2;
import com.karumi.dexter.DexterActivity;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import org.robolectric.shadows.ShadowStatFs;


import java.io.File;


import app.util.FileUtils;
import app.util.ScreenUtilsTest;
import com.example.storymakeralpha.Content;

/** Export JPG, PNG and PDF, then the share screen. */
@RunWith(RobolectricTestRunner.class)

public class ExportShareTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // A single server serves every test in the class and is stopped after the last one.
        Content.start();
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    @Before
    public void storage() throws Exception {
        // FileProvider caches its roots for the whole process, so clearing them lets the share URI
        // resolve against this test's folders.
        ScreenUtilsTest.forgetFileProviderRoots();
        // This must happen before the editor's worker threads decode anything (see Content).
        Content.decodeOnMainThreadFirst();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Pictures/ and Documents/ folders lie inside external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The public folders are set inside external storage, and this registers 100000 blocks
        // with 50000 free and available, so any free-space query on that root finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** A shape on a colour background. */
    static StoryEditActivity2 design() {
        StoryEditActivity2 a = editorWithArtwork();
        addArtwork(a);
        // The picked colour becomes a.backgroundColor, the reference every pixel check compares
        // against.
        backgroundTool(a, 2);
        pickCentreColour(a);
        return a;
    }

    static Fragment shareScreen(StoryEditActivity2 a) {
        // Null until a save has finished and the fragment tagged "save_and_share" is added.
        return a.getSupportFragmentManager().findFragmentByTag("save_and_share");
    }

    /** Save, grant through Dexter's screen if it opens, pick the format tile; returns the file. */
    static File save(StoryEditActivity2 a, int tile, boolean document) {
        // The folder is listed before the click so the new file can be found by difference.
        // document chooses the documents folder (PDF) over the pictures folder (JPG, PNG).
        File[] before = FileUtils.getLogoMakerDir(document).listFiles();
        a.findViewById(R.id.btn_save).performClick();
        idle();

        // When permissions are already granted, no activity starts and next is null. When Dexter's
        // screen starts, it is built and set up so its result reaches the app.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            idle();
        }
        // The export sheet is the fragment tagged "dialog", and each format is a tile in its view.
        ExportDialogFragment sheet = (ExportDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        sheet.requireView().findViewById(tile).performClick();
        // Writing the file can finish off the main thread, so the looper is pumped until the share
        // screen is on.
        waitFor(() -> shareScreen(a) != null && shareScreen(a).isResumed());
        File[] after = FileUtils.getLogoMakerDir(document).listFiles();
        // Exactly one new file is allowed, so an overwrite or an extra file fails here.
        assertEquals(before.length + 1, after.length);
        // File equality compares paths, so this returns the one path missing from the earlier
        // listing.
        for (File f : after) if (!java.util.Arrays.asList(before).contains(f)) return f;
        return null;
    }

    /**
     * Each channel may differ by less than 10, which absorbs JPEG compression. Alpha is not
     * compared, and the message shows both colours in hex.
     */
    static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " " + Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
    }

    /** A sticker's bounds on the canvas, scaled to the export. */
    static Rect exported(StoryEditActivity2 a, Bitmap export, View sticker) {
        View canvas = a.findViewById(R.id.root_photo_editor_view);
        Rect r = new Rect();
        sticker.getHitRect(r);
        // The larger of the two ratios is used. For example, a 1000 px square canvas and a 2048 px
        // export give 2.048, so a hit rect starting at x = 100 maps to x = 204.
        float factor = Math.max(export.getWidth() / (float) canvas.getWidth(), export.getHeight() / (float) canvas.getHeight());
        return new Rect((int) (r.left * factor), (int) (r.top * factor), (int) (r.right * factor), (int) (r.bottom * factor));
    }

    /** How many export pixels within the sticker's bounds stand clearly apart from the background colour. */
    static int inkIn(StoryEditActivity2 a, Bitmap export, View sticker) {
        Rect r = exported(a, export, sticker);
        int ink = 0;
        // The loops clamp to the bitmap, so a sticker hanging past the canvas edge never reads
        // outside the export.
        for (int y = Math.max(0, r.top); y < Math.min(export.getHeight(), r.bottom); y++) {
            for (int x = Math.max(0, r.left); x < Math.min(export.getWidth(), r.right); x++) {
                int p = export.getPixel(x, y), bg = a.backgroundColor;
                // A pixel counts only if the summed channel distance from the background exceeds
                // 90. Against (200,200,200), the pixel (170,170,170) sums to exactly 90 and is not
                // counted, so faint anti-aliased edges stay out.
                if (Math.abs(Color.red(p) - Color.red(bg)) + Math.abs(Color.green(p) - Color.green(bg)) + Math.abs(Color.blue(p) - Color.blue(bg)) > 90) ink++;
            }
        }
        return ink;
    }

    /** Drawn pixels need the native canvas (its file decoding needs java.io opened to Robolectric). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void eachFormatIsWrittenAtExportSizeWithTheCanvas() throws Exception {

        // Before the text is added, design() has placed only the shape, so it is the first key in
        // viewSettings.
        StoryEditActivity2 a = design();
        View shape = a.viewSettings.keySet().iterator().next();
        // a text moved into the lower part of the canvas, which is square as the export is
        View canvas = a.findViewById(R.id.root_photo_editor_view);
        // A square canvas gives both axes the same scale factor in exported().
        assertEquals(canvas.getWidth(), canvas.getHeight());
        a.findViewById(R.id.btn_text).performClick();
        idle();
        View text = EditorToolsTest.addText(a, "Bottom line");
        // This centres the text at 90% of the canvas height, checking that the lower part survives
        // the export.
        text.setY(canvas.getHeight() * 0.9f - text.getHeight() / 2f);
        // Both raster formats go to the pictures folder and are checked against the same rules.
        for (int tile : new int[]{R.id.jpg_thumb_holder, R.id.png_thumb_holder}) {
            File file = save(a, tile, false);
            Bitmap b = BitmapFactory.decodeFile(file.getPath());
            assertEquals(2048, b.getWidth());
            assertEquals(2048, b.getHeight());
            // Pixel (5,5) lies in a corner with no sticker, so it must be the background colour.
            assertClose(a.backgroundColor, b.getPixel(5, 5));
            Rect r = exported(a, b, shape);
            int centre = b.getPixel(r.centerX(), r.centerY());
            assertEquals(255, Color.alpha(centre));
            // Masking with 0xF0F0F0 keeps only the high nibble of each channel and drops alpha, so
            // compression noise cannot decide whether the shape's centre differs from the
            // background.
            assertNotEquals(a.backgroundColor & 0xF0F0F0, centre & 0xF0F0F0);
            assertTrue(inkIn(a, b, text) > 50);
            // Back leaves the share screen for the editor, so the next loop round can press save
            // again.
            a.onBackPressed();
            idle();
        }
        File pdf = save(a, R.id.pdf_thumb_holder, true);
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // The page width is 2048 × 0.48 = 983.04 points, allowing half a point either way.
        assertEquals(2048 * 0.48f, reader.getPageSize(1).getWidth(), 0.5f);
        PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
        // One XObject means the page holds the design as a single image.
        assertEquals(1, resources.getAsDict(PdfName.XOBJECT).size());
    }

    @Test
    public void shareScreenSendsTheFileAndBackReturnsToTheEditor() {
        StoryEditActivity2 a = design();
        File file = save(a, R.id.jpg_thumb_holder, false);
        View screen = shareScreen(a).requireView();
        // The ad view must not be shown.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.unifiedNativeAdView).getVisibility());
        // the review prompt's turn, 1 s in: with no store here its failure path runs
        idle();
        idle();

        // The share button starts a chooser that wraps the real ACTION_SEND intent.
        screen.findViewById(R.id.moreShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is passed through a content URI, and the path must end with the saved file's
        // name.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(file.getName()));

        // Back on the share screen removes the fragment and keeps the editor alive, with its save
        // button in place.
        screen.findViewById(R.id.back_in_landing).performClick();
        idle();
        assertNull(shareScreen(a));
        assertFalse(a.isFinishing());
        assertNotNull(a.findViewById(R.id.btn_save));

        // start over, confirmed, leaves the editor for home
        save(a, R.id.png_thumb_holder, false);
        // The home button asks for confirmation, and only the positive button finishes the editor.
        shareScreen(a).requireView().findViewById(R.id.home_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
