/*
 * Shared helpers and tests for the editor's tool panels on StoryEditActivity2. editor builds and
 * resumes the activity. tap lays out a RecyclerView at a fixed size so its rows have view holders,
 * clicks a row or a view inside it, and then idles. The text and background helpers reach tools
 * through their strips by position. Layers are the keys of the activity's viewSettings, and tests
 * read the effects from sticker views, the view model's LiveData or the activity's background
 * fields. ArtworkToolTest imports editor, idle and tap, so changing them affects both classes.
 */
package app.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;
import com.example.storymakeralpha.views.StoryEditActivity2;
import com.karumi.dexter.DexterActivity;
import com.lantanor.kgspicker.ui.Picker2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.picker.PickerLauncher;
import app.util.FontManager;


/** The editor's tool panels change the selected layer or the canvas. */
@RunWith(RobolectricTestRunner.class)


public class EditorToolsTest {

    static void idle() {
        // Advances the main looper clock by 600 ms, running the posted and delayed tasks due in
        // that time; every helper idles after acting so that the next read sees the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static StoryEditActivity2 editor() {
        StoryEditActivity2 a = Robolectric.buildActivity(StoryEditActivity2.class).setup().get();
        idle();
        return a;
    }

    /** Taps the item at position of the list with this id (or its view targetId), every row laid out. */
    static void tap(View root, int listId, int position, int targetId) {
        RecyclerView list = root.findViewById(listId);
        // An exact 4000×400 measure and layout makes the list bind rows up to that size; without
        // it, the view holder lookup can return null and the click throws. A targetId of 0 clicks
        // the row itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (targetId == 0 ? item : item.findViewById(targetId)).performClick();
        idle();
    }

    static void tap(View root, int listId, int position) {
        tap(root, listId, position, 0);
    }

    /** The text tool strip: 0 add text, 1 fonts, 2 opacity, 3 colour, 4 spacing, 5 nudge. */
    static void textTool(StoryEditActivity2 a, int position) {
        tap(a.findViewById(R.id.tools_item_container), R.id.text_item_recyclerview, position);
    }

    static AddTextDialogFragment dialog(StoryEditActivity2 a) {
        // Returns null while the dialog is not shown, so callers of requireView need the text tool
        // opened first.
        return (AddTextDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddTextDialogFragment.TAG);
    }

    static void typeAndDone(StoryEditActivity2 a, String text) {
        View d = dialog(a).requireView();
        ((EditText) d.findViewById(R.id.add_text_edit_text)).setText(text);
        d.findViewById(R.id.add_text_done_tv).performClick();
        idle();
    }

    /** Adds a text through the text tool and returns its sticker. */
    static View addText(StoryEditActivity2 a, String text) {
        // Snapshot of the existing layers; the first key not in it is the new sticker, or null is
        // returned when nothing was added.
        Set<View> before = new HashSet<>(a.viewSettings.keySet());
        textTool(a, 0);
        typeAndDone(a, text);
        for (View v : a.viewSettings.keySet()) if (!before.contains(v)) return v;
        return null;
    }

    static TextView textOf(View sticker) {
        return sticker.findViewById(R.id.editorStickerContainer);
    }

    static View panel(StoryEditActivity2 a) {
        return a.findViewById(R.id.tools_fragment_container);
    }

    @Test
    public void addTextPutsANewTopLayerAndEmptyTextAddsNothing() {
        StoryEditActivity2 a = editor();
        textTool(a, 0);
        typeAndDone(a, "");
        assertTrue(a.viewSettings.isEmpty());

        View sticker = addText(a, "Hello");
        assertEquals("Hello", textOf(sticker).getText().toString());
        ViewGroup canvas = (ViewGroup) sticker.getParent();
        // The new sticker is the canvas's last child, so it draws above every other layer.
        assertSame(sticker, canvas.getChildAt(canvas.getChildCount() - 1));

        // the Colors tab lists the colours, and the one tapped colours the new text
        textTool(a, 0);
        View d = dialog(a).requireView();
        d.findViewById(R.id.select_colors).performClick();
        assertTrue(d.findViewById(R.id.add_text_color_picker_recycler_view).isShown());
        EditText edit = d.findViewById(R.id.add_text_edit_text);
        int before = edit.getCurrentTextColor();
        // Row 6 of the colour list is used as a colour different from the current one; picked is
        // then compared with the colour of the next added text.
        tap(d, R.id.add_text_color_picker_recycler_view, 6);
        int picked = edit.getCurrentTextColor();
        assertNotEquals(before, picked);
        typeAndDone(a, "Red");
        assertEquals(picked, textOf(canvas.getChildAt(canvas.getChildCount() - 1)).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void addTextDialogTypesAt14sp() {
        StoryEditActivity2 a = editor();
        textTool(a, 0);
        // 14 sp at density 3
        assertEquals(42f, ((EditText) dialog(a).requireView().findViewById(R.id.add_text_edit_text)).getTextSize(), 0.5f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextTallerThanTheCanvasShrinksWithoutBeingScaledUp() {
        StoryEditActivity2 a = editor();
        View sticker = addText(a, "one\ntwo\nthree\nfour\nfive\nsix\nseven\neight\nnine\nten\neleven\ntwelve\nthirteen\nfourteen\nfifteen\nsixteen\nseventeen\neighteen\nnineteen\ntwenty");
        // Only the view scale is checked: twenty lines of text must leave scaleY at exactly 1.
        assertEquals(1f, sticker.getScaleY(), 0.001f);
    }

    @Test
    public void editTextOpensTheDialogWithTheTextAndUpdatesItInPlace() {
        StoryEditActivity2 a = editor();
        View sticker = addText(a, "Hello");
        // what a double tap or a long press on the sticker reports
        a.onTextEditRequested(sticker, "Hello", Color.BLACK);
        idle();
        assertEquals("Hello", ((EditText) dialog(a).requireView().findViewById(R.id.add_text_edit_text)).getText().toString());
        typeAndDone(a, "World");
        assertEquals(1, a.viewSettings.size());
        assertEquals("World", textOf(sticker).getText().toString());
    }

    @Test
    public void fontPanelSetsTheSelectedTextsTypeface() {
        StoryEditActivity2 a = editor();
        // FontManager is a singleton tied to the activity; preloaded fonts fill it when it is
        // empty, so the font list has rows 0 and 1 to tap.
        FontManager.getInstance().setActivity(a);
        if (FontManager.getInstance().getFonts().isEmpty()) FontManager.getInstance().loadPreloadedFonts();
        textTool(a, 0);
        // Left alignment is chosen before Done, so the later check shows that a font change keeps
        // it.
        dialog(a).requireView().findViewById(R.id.text_align_left).performClick();
        typeAndDone(a, "Hello");
        View sticker = a.viewSettings.keySet().iterator().next();
        textTool(a, 1);
        RecyclerView fonts = panel(a).findViewById(R.id.font_recycler);
        tap(panel(a), R.id.font_recycler, 1);
        // The row's own typeface is compared by identity with the sticker's, so the same Typeface
        // object must be applied.
        TextView font = fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.font_picker_view);
        Typeface picked = font.getTypeface();
        assertNotNull(picked);
        assertSame(picked, textOf(sticker).getTypeface());
        // the font keeps the text's alignment (slip 6.8)
        assertEquals("left_align", ((TextView) sticker.findViewById(R.id.align_tag_container)).getText().toString());
        // a tap on the empty canvas deselects the text; a font picked then leaves it as it is
        a.findViewById(R.id.root_photo_editor_view).performClick();
        tap(panel(a), R.id.font_recycler, 0);
        assertSame(picked, textOf(sticker).getTypeface());
    }

    /** Touches the palette of the colour panel open in the tool area at its centre. */
    static void pickCentreColour(StoryEditActivity2 a) {
        ViewGroup palette = panel(a).findViewById(R.id.color_picker_container);
        // The colour picker is the palette container's last child; a single ACTION_DOWN at its
        // centre picks a colour.
        View picker = palette.getChildAt(palette.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void colourPanelColoursTheSelectedText() {
        StoryEditActivity2 a = editor();
        View sticker = addText(a, "Hello");
        textTool(a, 3);
        pickCentreColour(a);
        // The view model's layer colour is the value the panel publishes; the text must carry that
        // same value.
        int colour = a.viewModel.getLayerColor().getValue().getColor();
        assertNotEquals(Color.BLACK, colour);
        assertEquals(colour, textOf(sticker).getCurrentTextColor());
    }

    @Test
    public void opacitySpacingAndNudgeChangeTheSelectedText() {
        StoryEditActivity2 a = editor();
        View sticker = addText(a, "Hello");
        textTool(a, 2);
        ((SeekBar) panel(a).findViewById(R.id.seekBar)).setProgress(40);
        idle();
        // Opacity is progress / 100, so the 40 set above gives 0.4.
        assertEquals(0.4f, textOf(sticker).getAlpha(), 0.001f);

        textTool(a, 4);
        ((SeekBar) panel(a).findViewById(R.id.seekBar2)).setProgress(25);
        idle();
        // Spacing is also progress / 100 (25 gives 0.25), and the 0.4 alpha must survive the
        // spacing change.
        assertEquals(0.25f, textOf(sticker).getLetterSpacing(), 0.001f);
        assertEquals(0.4f, textOf(sticker).getAlpha(), 0.001f);

        textTool(a, 5);
        float x = sticker.getTranslationX(), y = sticker.getTranslationY();
        // Each arrow moves the sticker 5 px: right adds to x, and up subtracts from y.
        panel(a).findViewById(R.id.arrow_right).performClick();
        panel(a).findViewById(R.id.arrow_up).performClick();
        idle();
        assertEquals(x + 5, sticker.getTranslationX(), 0.01f);
        assertEquals(y - 5, sticker.getTranslationY(), 0.01f);
        // a nudge that would take the centre off the canvas is undone
        sticker.setTranslationX(-sticker.getLeft() - sticker.getWidth() / 2f + 2);
        // The sticker's centre now sits 2 px inside the canvas's left edge (left + translationX +
        // width / 2 = 2); a left nudge of 5 would take it to −3, so the move is undone.
        float edge = sticker.getTranslationX();
        panel(a).findViewById(R.id.arrow_left).performClick();
        idle();
        assertEquals(edge, sticker.getTranslationX(), 0.01f);
    }

    /** The background strip: 0 gallery photo, 1 transparent, 2 colour panel, 3.. textures. */
    static void backgroundTool(StoryEditActivity2 a, int position) {
        // The background button swaps in the background strip before the row is tapped.
        a.findViewById(R.id.btn_background).performClick();
        idle();
        tap(a.findViewById(R.id.tools_item_container), R.id.background_item_recyclerview, position, R.id.background_item_imageview);

    }

    @Test
    public void backgroundPanelSetsTransparentColourAndTexture() {
        StoryEditActivity2 a = editor();
        // Position 4 is the second texture row; it sets the texture name and bitmap and adds no
        // layer.
        backgroundTool(a, 4);
        assertEquals("background_texture/bgtexture2.png", a.backgroundTextureName);
        assertNotNull(a.backgroundBitmap);
        assertTrue(a.viewSettings.isEmpty());

        // Opening the colour panel alone sets no background colour; only a pick does, and the pick
        // also clears the background bitmap.
        backgroundTool(a, 2);
        assertEquals(false, a.hasBackgroundColor);
        pickCentreColour(a);
        assertTrue(a.hasBackgroundColor);
        assertNull(a.backgroundBitmap);
        assertEquals(a.viewModel.getBackgroundColor().getValue().getColor(), a.backgroundColor);
        assertNotEquals(0, Color.alpha(a.backgroundColor));

        backgroundTool(a, 1);
        assertEquals("transparent_bg.png", a.backgroundTextureName);
    }

    @Test
    public void galleryPhotoFromThePickerBecomesTheBackground() throws Exception {
        // Both storage permissions are granted, but the picker may still be reached through
        // Dexter's activity, which is handled below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoryEditActivity2 a = editor();
        File photo = File.createTempFile("photo", ".png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backgroundTool(a, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // When Dexter's activity was started, building it lets its check finish and start the
        // picker next.
        if (DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(Picker2Activity.class.getName(), next.getComponent().getClassName());
        // what the picker hands back when the photo is tapped (the picker's own tests tap it)
        Picker2Activity picker = Robolectric.buildActivity(Picker2Activity.class, next).get();
        PickerLauncher.getInstance().getListener().returnSelectedPaths(new ArrayList<>(Arrays.asList(photo.getPath())), picker);
        idle();
        // The 40×30 red photo comes back as a background 30 wide, red at (5, 5).
        assertEquals(30, a.backgroundBitmap.getWidth());
        assertEquals(Color.RED, a.backgroundBitmap.getPixel(5, 5));
    }

}
