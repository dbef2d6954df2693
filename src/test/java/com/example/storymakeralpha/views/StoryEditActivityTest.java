/*
 * Runs StoryEditActivity against a ContentServer that serves one pack zip, which openStory builds
 * from the PLIST layout and the diamond shape copied from a sample pack. Before the activity
 * starts, openStory sets up the process-wide state the editor reads: ThemeManager's current name
 * points at the server, FontManager is initialised, and the pack's cache check has run. The pack
 * loads asynchronously, so setup polls until the text layer shows up. Each test then drives that
 * one activity through its views, dialogs and a few non-private members. stop destroys the
 * activity and then shuts the server down.
 */
package com.example.storymakeralpha.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.storymakeralpha.views.StoryEditActivity2Test.touch;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.braderia.logomaker.R;
import com.lantanor.kgspicker.ui.Picker2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.data.StoryDownloader;
import app.data.ThemeManager;
import app.ui.editor.AddTextDialogFragment;
import app.util.FileUtils;
import app.util.FontManager;
import app.picker.PickerLauncher;
import server.ContentServer;

/** The old editor opens a story from the content server, fills a frame with a picked photo and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
public class StoryEditActivityTest {
    /**
     * Started on port 0 in openStory, and stopped in stop only after the activity has been
     * destroyed.
     */
    private ContentServer server;
    private ActivityController<StoryEditActivity> controller;
    private StoryEditActivity activity;

    /** A story with one photo frame (the diamond shape) and one text, in the plist form this editor reads. */
    private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
            + "<key>canvasSizeW</key><integer>1080</integer><key>canvasSizeH</key><integer>1920</integer>"
            + "<key>backgroundInfo</key><dict><key>colorHexCode</key><string>FFF3E0</string><key>image</key><string></string>"
            + "<key>texture</key><string></string><key>type</key><integer>0</integer></dict><key>layerInfo</key><array>"
            + "<dict><key>type</key><integer>1</integer><key>sizeW</key><integer>1000</integer><key>sizeH</key><integer>1000</integer>"
            + "<key>centerX</key><integer>540</integer><key>centerY</key><integer>700</integer><key>angle</key><real>0.0</real>"
            + "<key>shapeInfo</key><dict><key>shape</key><string>diamond.pdf</string><key>color</key><string>#43A047</string>"
            + "<key>texture</key><string></string></dict></dict>"
            + "<dict><key>type</key><integer>0</integer><key>sizeW</key><integer>800</integer><key>sizeH</key><integer>200</integer>"
            + "<key>centerX</key><integer>540</integer><key>centerY</key><integer>1500</integer><key>angle</key><real>0.0</real>"
            + "<key>textInfo</key><dict><key>text</key><string>Keep going</string><key>fontName</key><string>DejaVu Serif</string>"
            + "<key>color</key><string>#1B5E20</string><key>alignment</key><integer>1</integer></dict></dict></array></dict></plist>";

    /**
     * Holds the served content root, so every test gets a fresh pack and the files are removed
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openStory() throws Exception {
        File root = folder.newFolder("content");
        // The server root must contain templates/frame.zip, because the current name ends in
        // /templates/ and the intent names frame.zip.
        new File(root, "templates").mkdirs();
        // The sample zip is opened by a path relative to the working directory, so the test only
        // runs from the project root.
        try (ZipFile sample = new ZipFile("stubs/content/templates/quotes/keep_going.zip");
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "templates/frame.zip")))) {
            // The plist goes first under the name DataSet.plist; the shape entry's name must match
            // shapeInfo's shape value, or the layer would have no drawing to load.
            zip.putNextEntry(new ZipEntry("DataSet.plist"));
            zip.write(PLIST.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("diamond.pdf"));
            sample.getInputStream(sample.getEntry("diamond.pdf")).transferTo(zip);
        }
        // start's return value is joined with /templates/, so ThemeManager's name plus frame.zip
        // resolves to the zip written above.
        server = new ContentServer(root, 0);
        ThemeManager.getInstance().setCurrentName(server.start() + "/templates/");
        // as the home screen does: the preloaded fonts, and the cache check of a template tap, which
        // downloadPack reads
        FontManager.getInstance().setActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // An empty font list: the text layer's DejaVu Serif font is not preloaded.
        FontManager.getInstance().init(new ArrayList<>());
        StoryDownloader.isCached(ThemeManager.getInstance().getCurrentName() + "frame.zip", RuntimeEnvironment.getApplication());
        // Storage permissions are granted before the activity exists, which the save tests rely on
        // when they write under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryEditActivity.class)
                .putExtra("zipUrl", "frame.zip").putExtra("thumb", "");
        // setup() runs create, start and resume; the story only appears after the download and
        // parse finish, hence the waitFor below.
        controller = Robolectric.buildActivity(StoryEditActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> findText(activity.findViewById(R.id.root_photo_editor_view), "Keep going") != null);
    }

    @After
    public void stop() {
        // The activity is taken all the way to destroy before the server goes away.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void showsTheStoryFramesAndTexts() {
        ViewGroup canvas = activity.findViewById(R.id.root_photo_editor_view);
        View frame = canvas.findViewWithTag("photoEditor");
        assertNotNull(frame);
        // the diamond layer is 1000 x 1000 canvas units, laid out at the story image's scale
        double scale = activity.findViewById(R.id.story_edit_image_view).getWidth() / 1080.0;
        assertEquals(1000 * scale, frame.findViewById(R.id.frame_root).getLayoutParams().width, 1);
        // the shape sits over its frame, the text at its layer's centre
        shadowOf(Looper.getMainLooper()).idle();
        View frameRoot = frame.findViewById(R.id.frame_root);
        View shape = canvas.findViewWithTag("image");
        // The centres, not the corners, are compared, because the shape view and frame_root need
        // not be the same size; each axis has a 2 px tolerance.
        assertEquals(frameRoot.getX() + frameRoot.getWidth() / 2f, shape.getX() + shape.getWidth() / 2f, 2);
        assertEquals(frameRoot.getY() + frameRoot.getHeight() / 2f, shape.getY() + shape.getHeight() / 2f, 2);
        View text = canvas.findViewWithTag("text");
        // Only the horizontal centre is checked against the layer's centreX of 540, with 4 px
        // tolerance for the text's measured width.
        assertEquals(540 * scale, text.getX() + text.getWidth() / 2f, 4);
        assertNotNull(findText(text, "Keep going"));
    }

    @Test
    public void aFrameTakesThePickedPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 50 px width is what later shows that this exact file, decoded at full size,
            // ended up in the frame.
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup canvas = activity.findViewById(R.id.root_photo_editor_view);
        View frame = canvas.findViewWithTag("photoEditor");
        frame.findViewById(R.id.photo_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping photo_pick must start Picker2Activity, but the picker never actually runs; the
        // result is injected below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Picker2Activity.class.getName(), started.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Calls the listener the editor registered with PickerLauncher, as the picker does on
        // confirm, passing a Picker2Activity that was built but never set up.
        PickerLauncher.getInstance().getListener().returnSelectedPaths(paths,
                Robolectric.buildActivity(Picker2Activity.class).get());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frameCanvas = frame.findViewById(R.id.photo_editor_view);
        View sticker = frameCanvas.findViewWithTag("image");
        assertNotNull(sticker);
        ImageView photoView = sticker.findViewById(R.id.editorStickerContainer);
        assertEquals(50, ((BitmapDrawable) photoView.getDrawable()).getBitmap().getWidth());

        // the bar's delete (child 1) empties the frame again
        ViewGroup bar = activity.findViewById(R.id.edit_root_view).findViewWithTag("replaceDelete");
        // Delete removes the image sticker from the frame's own canvas, so the frame is empty
        // again.
        bar.getChildAt(1).performClick();
        assertNull(frameCanvas.findViewWithTag("image"));
    }

    @Test
    public void addsTextThroughTheDialog() {
        activity.findViewById(R.id.story_edit_font).performClick();
        // Idling lets the fragment transaction commit, so findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AddTextDialogFragment dialog = (AddTextDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AddTextDialogFragment.TAG);
        ((TextView) dialog.requireView().findViewById(R.id.add_text_edit_text)).setText("Hello");
        // Done commits the typed text; after idling, a new TextView holding Hello is somewhere in
        // the canvas tree.
        dialog.requireView().findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(activity.findViewById(R.id.root_photo_editor_view), "Hello"));
    }

    @Test
    public void anEditedTextTakesTheAlignmentPicked() {
        ViewGroup canvas = activity.findViewById(R.id.root_photo_editor_view);
        // Calls the edit callback directly, as a double tap would, passing the current text and
        // colour.
        activity.onTextEditRequested(canvas.findViewWithTag("text"), "Keep going", Color.BLACK);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((AddTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddTextDialogFragment.TAG)).requireView();
        dialog.findViewById(R.id.text_align_right).performClick();
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = findText(canvas, "Keep going");
        // Exactly one AlignmentSpan must be present, so editing replaces the old alignment instead
        // of stacking a second span; right-align maps to ALIGN_OPPOSITE.
        AlignmentSpan[] spans = new SpannableString(text.getText()).getSpans(0, text.length(), AlignmentSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, spans[0].getAlignment());
    }

    @Test
    public void aTapSelectsATextForTheToolBarAndADragMovesAShape() {
        ViewGroup canvas = activity.findViewById(R.id.root_photo_editor_view);
        View shape = canvas.findViewWithTag("image");
        float shapeX = shape.getX(), shapeY = shape.getY();
        // Uses the touch helper from StoryEditActivity2Test; down at (5,5) and up at (45,65) is a
        // drag of (40,60), so the shape must move by exactly that much.
        touch(shape, MotionEvent.ACTION_DOWN, 5, 5);
        touch(shape, MotionEvent.ACTION_MOVE, 45, 65);
        touch(shape, MotionEvent.ACTION_UP, 45, 65);
        assertEquals(shapeX + 40, shape.getX(), 0.01f);
        assertEquals(shapeY + 60, shape.getY(), 0.01f);

        View sticker = canvas.findViewWithTag("text");
        TextView text = sticker.findViewById(R.id.editorStickerContainer);
        // A down and up at the same point with no move counts as a tap; the 400 ms idle lets any
        // delayed selection handling run before the tool bar is checked.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.findViewById(R.id.text_bottom_layout).isShown());
        float y = sticker.getY();
        activity.findViewById(R.id.text_nudge).performClick();
        activity.findViewById(R.id.nudge_up).performClick();
        // Each nudge_up click moves the selected sticker 5 px up.
        assertEquals(y - 5, sticker.getY(), 0.01f);
        activity.findViewById(R.id.nudge_back).performClick();
        activity.findViewById(R.id.text_opacity).performClick();
        ((SeekBar) activity.findViewById(R.id.opacity_seekbar)).setProgress(40);
        assertEquals(0.4f, text.getAlpha(), 0.01f);
        activity.findViewById(R.id.opacity_back).performClick();
        activity.findViewById(R.id.text_spacing).performClick();
        ((SeekBar) activity.findViewById(R.id.space_seekbar)).setProgress(10);
        assertEquals(0.1f, text.getLetterSpacing(), 0.01f);
    }

    @Test
    public void saturationBarChangesAPickedWhite() {
        TextView text = findText(activity.findViewById(R.id.root_photo_editor_view), "Keep going");
        // Selects the text by setting the field directly, with no tap.
        activity.selectedTextView = text;
        activity.onColorPicked(Color.WHITE, 0, 0);
        ((SeekBar) activity.findViewById(R.id.color_picker_seekbar)).setProgress(50);
        float[] hsv = new float[3];
        Color.colorToHSV(text.getCurrentTextColor(), hsv);
        // White is HSV (0, 0, 1); the bar sets saturation to progress / 100, so 50 must turn it
        // into (0, 0.5, 1), a colour that is no longer white.
        assertEquals(0.5f, hsv[1], 0.01f);
    }

    @Test
    public void previewPlaysAndReturns() throws Exception {
        View previewButton = activity.findViewById(R.id.story_edit_preview);
        ImageView preview = activity.findViewById(R.id.previewImage);
        previewButton.performClick();
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        // The preview button stays unclickable while the animation plays, so a second preview
        // cannot start over the first.
        assertFalse(previewButton.isClickable());
        // 1.5 s hold, 0.5 s zoom, 5 s loader bar, 0.5 s hold, then 0.5 s back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, preview.getVisibility());
        assertTrue(previewButton.isClickable());

        // a second preview plays its own steps once, not the first run's as well
        java.lang.reflect.Field field = StoryEditActivity.class.getDeclaredField("showAnimator");
        field.setAccessible(true);
        int steps = ((AnimatorSet) field.get(activity)).getChildAnimations().size();
        previewButton.performClick();
        assertEquals(steps, ((AnimatorSet) field.get(activity)).getChildAnimations().size());
        assertEquals(1, ((AnimatorSet) field.get(activity)).getListeners().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(previewButton.isClickable());
    }

    @Test
    public void backAsksToDiscard() {
        // Back does not finish the activity at once; only the dialog's positive button does.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesAPngAndSaysSo() {
        File dir = new File(Environment.getExternalStorageDirectory(), "StoryMaker");
        activity.findViewById(R.id.story_edit_save_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only .png files are counted, and exactly one must exist with nonzero length.
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void aFailedSaveSaysNothing() throws Exception {
        // a plain file where the StoryMaker folder should be makes the write fail
        File dir = new File(Environment.getExternalStorageDirectory(), "StoryMaker");
        FileUtils.deleteTree(dir);
        // createNewFile must return true, which proves deleteTree left nothing at that path before
        // the plain file takes its place.
        assertTrue(dir.createNewFile());
        activity.findViewById(R.id.story_edit_save_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null latest toast means no toast was shown at all, not even an error message.
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string character for character (styled text matches too), or null when no view has it.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 15 s of wall-clock time; each round idles the main looper so that work
        // posted from background threads runs, then sleeps 10 ms so those threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
