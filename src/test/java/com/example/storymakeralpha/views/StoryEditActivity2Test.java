/*
 * Runs StoryEditActivity2 with native graphics against sample templates unpacked into a temporary
 * folder. load sets StoryDownloader.extractedPath, preloads fonts and stores the template parsed
 * by MainActivity's private parsePlist in ThemeManager. open then builds the editor, which reads
 * that selection, and idles the looper so that layout and delayed work finish. Helpers find
 * stickers as canvas children with a String tag, synthesize one- and two-finger touches, and map a
 * sticker to its row in layerItems, so the tests can compare canvas order, panel rows and
 * viewSettings.
 */
package com.example.storymakeralpha.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;
import com.braderia.logomaker.model.LayerInfo;
import com.braderia.logomaker.model.ViewState;
import com.example.storymakeralpha.photoeditor.PhotoEditorView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.data.StoryDownloader;
import app.data.ThemeManager;
import app.util.FontManager;
import com.braderia.logomaker.support.FragmentNavigator;

/**
 * The editor canvas and its layer panel, run the way a user runs them: the sample template
 * good_morning (a green star shape and the text "Good morning") is unpacked as a download is, parsed
 * by the home screen's parser and opened in StoryEditActivity2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryEditActivity2Test {
    /**
     * Gives each test a fresh directory that is deleted afterwards, so unpacked files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both fields are set by open and stay null until a test calls it.
     */
    private StoryEditActivity2 activity;
    private PhotoEditorView canvas;

    @Before
    public void unpackTemplate() throws Exception {
        // Every test starts with good_morning; a test that needs another template calls load
        // again, which overwrites the shared path and the selection.
        load("quotes/good_morning.zip");
    }

    /** Unpacks a sample template as its download does and makes it the home screen's choice. */
    private void load(String template) throws Exception {
        File dir = folder.newFolder();
        // The path is relative to the working directory of the test run.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/content/templates/" + template))) {
            // Entries are written flat under dir by their names, so an entry with a folder in its
            // name would need that folder to exist first.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, e.getName()))) {
                    // transferTo reads only up to the end of the current entry, so each file gets
                    // only its own bytes.
                    zip.transferTo(out);
                }
            }
        }
        // A static field, set before parsing so that the unpacked folder is the one in effect when
        // parsePlist runs.
        StoryDownloader.extractedPath = dir.getPath();
        // A bare, never-started Activity serves only as the host that FontManager is given before
        // it preloads fonts.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        FontManager.getInstance().setActivity(host);
        FontManager.getInstance().loadPreloadedFonts();
        // parsePlist is private, so it is called by reflection on a MainActivity that is
        // constructed but never created.
        Method parse = MainActivity.class.getDeclaredMethod("parsePlist");
        parse.setAccessible(true);
        ThemeManager.getInstance().setSelectedTemplate((LayerInfo) parse.invoke(new MainActivity()));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(StoryEditActivity2.class, intent).setup().get();
        canvas = activity.findViewById(R.id.root_photo_editor_view);
        // 500 ms lets the work posted during setup run before any assertion reads the canvas.
        idle(500);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The stickers on the canvas, back to front. */
    private List<View> stickers() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Children without a String tag are not counted, and the list keeps the canvas's child
            // order.
            if (canvas.getChildAt(i).getTag() instanceof String) list.add(canvas.getChildAt(i));
        }
        return list;
    }

    private View sticker(String tag) {
        // Returns the first match, which is the backmost one, or null if no sticker has the tag.
        for (View v : stickers()) if (tag.equals(v.getTag())) return v;
        return null;
    }

    /** Dispatches one touch to v: one finger at (x, y), or two fingers given as x0, y0, x1, y1. */
    static void touch(View v, int action, float... xy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e;
        // Four numbers mean two pointers; any other length uses only xy[0] and xy[1].
        if (xy.length == 4) {
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            // Gives the second pointer id 1, so the two pointers are told apart across events.
            props[1].id = 1;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = xy[0]; coords[0].y = xy[1]; coords[1].x = xy[2]; coords[1].y = xy[3];
            // Both fingers share down time and event time t, and the pointer count is 2.
            e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        } else {
            e = MotionEvent.obtain(t, t, action, xy[0], xy[1], 0);
        }
        v.dispatchTouchEvent(e);
        // The event goes back to the pool after dispatch and must not be used afterwards.
        e.recycle();
    }

    private static void tap(View v) {
        // (5, 5) is in the view's own coordinates, just inside its top-left corner.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
        // The 400 ms idle lets any delayed tap handling run before the caller checks selection.
        idle(400);
    }

    /**
     * Returns -1 when the sticker has no row, which the delete tests use to prove that the row is
     * gone.
     */
    private int row(View sticker) {
        for (int i = 0; i < activity.layerItems.size(); i++) {
            if (activity.layerItems.get(i).getView() == sticker) return i;
        }
        return -1;
    }

    /** A tap on the sticker's row in the layer panel. */
    private void clickRow(View sticker) {
        // Calls the adapter's click handler directly instead of touching the RecyclerView row.
        activity.layerAdapter.onItemClick(row(sticker));
        idle(50);
    }

    private boolean selected(View sticker) {
        // Selection is read from the close control's visibility, the same signal the editor shows
        // the user.
        return sticker.findViewById(R.id.imgPhotoEditorClose).getVisibility() == View.VISIBLE;
    }

    private static void assertPixel(int expected, int actual) {
        // Tolerances of 1 for alpha and 2 for the colour channels absorb rounding from blending
        // and scaling.
        assertEquals(Color.alpha(expected), Color.alpha(actual), 1);
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    private static Bitmap bitmapOf(View sticker) {
        // Only image stickers fit these casts; a text sticker holds a TextView under the same id.
        return ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.editorStickerContainer)).getDrawable()).getBitmap();
    }

    @Test
    public void templateAppearsScaledInItsLayerOrderWithThePanel() throws Exception {
        // summer_sale, front first: two texts over a red circle and a textured square at 0.9 opacity turned -5 degrees
        load("sale/summer_sale.zip");
        LayerInfo template = ThemeManager.getInstance().getSelectedTemplate();
        open(new Intent());
        assertEquals(0xFFFFC400, ((ColorDrawable) activity.findViewById(R.id.story_edit_image_view).getBackground()).getColor());
        // Four template layers give four panel rows.
        assertEquals(4, activity.layerItems.size());
        View title = activity.layerItems.get(0).getView(), line = activity.layerItems.get(1).getView();
        View circle = activity.layerItems.get(2).getView(), square = activity.layerItems.get(3).getView();
        // row 0 is in front: the canvas holds the stickers back to front
        List<View> backToFront = new ArrayList<>(stickers());
        // Reverses a copy, so the list that stickers() returns stays in canvas order.
        Collections.reverse(backToFront);
        assertEquals(java.util.Arrays.asList(title, line, circle, square), backToFront);
        // unselected texts show none of their controls
        for (View text : new View[]{title, line}) {
            for (int control : new int[]{R.id.imgPhotoEditorClose, R.id.imgPhotoDuplicate, R.id.imgPhotoEditorResize}) {
                assertFalse(text.findViewById(control).isShown());
            }
        }

        Bitmap shape = bitmapOf(circle);
        // The circle's centre pixel must be the template's red fill.
        assertPixel(0xFFE53935, shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
        shape = bitmapOf(square);
        // The expected colour of the square is the asset texture resized to the sticker bitmap's
        // size and sampled at the same centre point.
        Bitmap texture = app.imaging.BitmapUtils.resizeBitmap(app.imaging.BitmapUtils.loadAssetBitmap(activity,
                "artwork_texture/artworktexture2.png"), shape.getWidth(), shape.getHeight());
        int texturePixel = texture.getPixel(shape.getWidth() / 2, shape.getHeight() / 2);
        // An opacity of 0.9 becomes alpha 230 (0.9 × 255 = 229.5, rounded), while red, green and
        // blue come from the texture.
        assertPixel(Color.argb(230, Color.red(texturePixel), Color.green(texturePixel), Color.blue(texturePixel)), shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
        assertEquals(-5, square.getRotation(), 0.01);

        // centres scaled from template units to the canvas
        double scale = canvas.getHeight() / template.getHeight();
        LayerInfo circleLayer = template.getChildImageInfoList().get(0);
        // Compared at the view's centre, within 2 px.
        assertEquals(circleLayer.getCenterX() * scale, circle.getX() + circle.getWidth() / 2.0, 2);
        assertEquals(circleLayer.getCenterY() * scale, circle.getY() + circle.getHeight() / 2.0, 2);

        TextView tv = title.findViewById(R.id.editorStickerContainer);
        assertEquals("SUMMER SALE", tv.getText().toString());
        assertEquals(Color.WHITE, tv.getCurrentTextColor());
        // assertSame requires the editor to use the very Typeface instance that FontManager
        // returns.
        assertSame(FontManager.getInstance().getTypeface("DejaVu Serif"), tv.getTypeface());
        // The alignment is kept as text in the sticker's align_tag_container view.
        assertEquals("center_align", ((TextView) title.findViewById(R.id.align_tag_container)).getText().toString());
        assertEquals(0xFF212121, ((TextView) line.findViewById(R.id.editorStickerContainer)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layer_panel_container).getVisibility());
    }

    @Test
    public void templateWithTextsAndNoShapeListLoadsItsTexts() {
        // Clearing the shape list before open checks that the editor accepts a null list and still
        // builds the one text layer.
        ThemeManager.getInstance().getSelectedTemplate().setChildImageInfoList(null);
        open(new Intent());
        assertEquals(1, activity.layerItems.size());
        assertEquals("text", activity.layerItems.get(0).getView().getTag());
    }

    @Test
    public void newDesignStartsEmpty() {
        // No template is selected and is_create_new is set, so the editor must build no stickers
        // and no rows.
        ThemeManager.getInstance().setSelectedTemplate(null);
        open(new Intent().putExtra("is_create_new", true));
        assertEquals(0, stickers().size());
        assertEquals(0, activity.layerItems.size());
    }

    @Test
    public void tapSelectsAStickerAndItsRowAndEmptyCanvasDeselects() {
        open(new Intent());
        View star = sticker("image");
        tap(star);
        assertTrue(selected(star));
        assertTrue(activity.layerItems.get(row(star)).isSelected());
        // A point 2 px inside the canvas's bottom-left corner is expected to hold no sticker, so
        // the tap lands on the empty canvas.
        touch(canvas, MotionEvent.ACTION_DOWN, 2, canvas.getHeight() - 2);
        touch(canvas, MotionEvent.ACTION_UP, 2, canvas.getHeight() - 2);
        idle(100);
        assertFalse(selected(star));
        for (ViewState s : activity.layerItems) assertFalse(s.isSelected());
    }

    @Test
    public void dragMovesAndSnapsToTheCentreWithGuidesPinchScalesAndRotates() {
        open(new Intent());
        View star = sticker("image");
        SnappingView guides = activity.findViewById(R.id.snapping_layer);
        float x = star.getX(), y = star.getY();
        touch(star, MotionEvent.ACTION_DOWN, 5, 5);
        // A 40 px finger move shifts the sticker down by exactly 40 and leaves x unchanged.
        touch(star, MotionEvent.ACTION_MOVE, 5, 45);
        assertEquals(x, star.getX(), 0.5);
        assertEquals(y + 40, star.getY(), 0.5);
        // 3 px off the vertical centre line: it snaps onto it and the vertical guide shows
        float dx = canvas.getWidth() / 2f - (star.getX() + star.getWidth() / 2f) + 3;
        touch(star, MotionEvent.ACTION_MOVE, 5 + dx, 45);
        assertEquals(canvas.getWidth() / 2f, star.getX() + star.getWidth() / 2f, 0.5);
        assertEquals(SnappingView.GuideMode.VERTICAL, guides.guideMode);
        touch(star, MotionEvent.ACTION_UP, 5 + dx, 45);
        // Lifting the finger hides the guides again.
        assertEquals(SnappingView.GuideMode.HIDE, guides.guideMode);

        float scale = star.getScaleX();
        touch(star, MotionEvent.ACTION_DOWN, 0, 0);
        // Puts pointer index 1 into the action bits: a second finger comes down at (100, 0), 100
        // px right of the first.
        touch(star, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        // The finger spread grows from 100 to 200 px, so the scale doubles, and the angle between
        // the fingers turns from 0 to 90 degrees.
        touch(star, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(2 * scale, star.getScaleX(), 0.01);
        assertEquals(90, star.getRotation(), 0.5);
        // the close control keeps its size on screen
        assertEquals(1 / star.getScaleX(), star.findViewById(R.id.imgPhotoEditorClose).getScaleX(), 0.01);
    }

    @Test
    public void resizeHandleScalesAndRotatesAboutTheCentre() {
        open(new Intent());
        View star = sticker("image");
        tap(star);
        View handle = star.findViewById(R.id.imgPhotoEditorResize);
        int[] at = new int[2];
        canvas.getLocationOnScreen(at);
        // The sticker's centre on screen is the canvas's screen position plus the sticker's
        // position and half its size, matching the raw coordinates the handle reads.
        float cx = at[0] + star.getX() + star.getWidth() / 2f, cy = at[1] + star.getY() + star.getHeight() / 2f;
        float scale = star.getScaleX();
        // The handle starts 50 px right of the centre and moves to 150 px below it: distance 50 to
        // 150 gives 3 times the scale, and the angle turns from 0 to 90 degrees.
        touch(handle, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(handle, MotionEvent.ACTION_MOVE, cx, cy + 150);
        assertEquals(3 * scale, star.getScaleX(), 0.01);
        assertEquals(90, star.getRotation(), 0.5);
    }

    @Test
    public void layerPanelTogglesSelectsOpensThePopupAndReordersTheCanvas() {
        open(new Intent());
        View panel = activity.findViewById(R.id.layer_panel_container);
        View toggle = activity.findViewById(R.id.layer_menu_iv);
        // The first click hides the panel and the second shows it again.
        toggle.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        View text = sticker("text");
        // The first click on a row selects the sticker; a second click on the row that is already
        // selected opens layer_view.
        clickRow(text);
        assertTrue(selected(text));
        assertEquals(View.GONE, activity.findViewById(R.id.layer_view).getVisibility());
        clickRow(text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layer_view).getVisibility());

        // drag the text's row below the star's: the star becomes row 0 and comes to the front
        idle(100);
        RecyclerView rows = activity.findViewById(R.id.layer_rv);
        // Assumes the ItemTouchHelper is the list's first item decoration.
        ItemTouchHelper helper = (ItemTouchHelper) rows.getItemDecorationAt(0);
        View from = rows.findViewHolderForAdapterPosition(0).itemView;
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        // startDrag needs the helper to have seen a down event first, hence the touch just before
        // it.
        helper.startDrag(rows.getChildViewHolder(from));
        // the first move hands the gesture to the drag helper, the second one moves the row
        touch(rows, MotionEvent.ACTION_MOVE, x, y + 1);
        // Moving 1.5 row heights carries row 0 past the middle of row 1, so the two rows swap.
        touch(rows, MotionEvent.ACTION_MOVE, x, y + 1.5f * from.getHeight());
        touch(rows, MotionEvent.ACTION_UP, x, y + 1.5f * from.getHeight());
        idle(500);
        View star = sticker("image");
        assertEquals(0, row(star));
        // The star is now the last canvas child, which is the front.
        assertSame(star, stickers().get(stickers().size() - 1));
    }

    @Test
    public void popupDuplicatesWithTheCurrentRotationHidesAndDeletes() {
        open(new Intent());
        View star = sticker("image");
        // The first click selects the star, the rotation is changed while it is selected, and the
        // second click opens the popup.
        clickRow(star);
        star.setRotation(30);
        clickRow(star);
        activity.findViewById(R.id.duplicate_ll).performClick();
        idle(500);
        // The copy adds one sticker and one row, and it takes row 0, the front.
        assertEquals(3, stickers().size());
        assertEquals(3, activity.layerItems.size());
        View copy = activity.layerItems.get(0).getView();
        assertNotEquals(star, copy);
        // The copy keeps the current rotation of 30, not the template's rotation.
        assertEquals(30, copy.getRotation(), 0.01);

        // Each popup action needs the row selected again and the popup reopened.
        clickRow(star);
        clickRow(star);
        activity.findViewById(R.id.hide_unhide_ll).performClick();
        // Hiding makes only the content invisible; the sticker stays on the canvas, and its
        // viewSettings entry is flagged not visible.
        assertEquals(View.INVISIBLE, star.findViewById(R.id.editorStickerContainer).getVisibility());
        assertFalse(activity.viewSettings.get(star).isVisibleFlag());

        clickRow(star);
        clickRow(star);
        activity.findViewById(R.id.delete_ll).performClick();
        // Deleting removes the layer in three places: the canvas, the panel rows and viewSettings.
        assertFalse(stickers().contains(star));
        assertEquals(-1, row(star));
        assertNull(activity.viewSettings.get(star));
    }

    @Test
    public void closeControlRemovesTheLayerFromCanvasPanelAndExport() {
        open(new Intent());
        View star = sticker("image");
        tap(star);
        // The tap first makes the close control visible, and performClick then runs its listener
        // without a touch.
        star.findViewById(R.id.imgPhotoEditorClose).performClick();
        idle(100);
        assertFalse(stickers().contains(star));
        assertEquals(-1, row(star));
        assertNull(activity.viewSettings.get(star));
    }

    @Test
    public void previewTogglesBackClosesAPanelThenAsksToDiscard() {
        open(new Intent());
        // Adds a blank fragment under the back-stack name add_symbol_fragment to act as an open
        // panel.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.symbol_data_container, new Fragment())
                .addToBackStack("add_symbol_fragment").commit();
        // idle(0) runs the pending commit so the back stack holds the entry.
        idle(0);
        activity.findViewById(R.id.btn_back).performClick();
        idle(0);
        // The first back press only pops the panel and shows no discard dialog.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(ShadowDialog.getLatestDialog());
        // with no panel left there is nothing on top to pop
        assertFalse(FragmentNavigator.getInstance().popIfTopIsOneOf(Collections.singletonList(Fragment.class)));

        View preview = activity.findViewById(R.id.btn_grid);
        preview.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_view).getVisibility());
        preview.performClick();
        // The preview toggles the grid between VISIBLE and INVISIBLE, never GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.grid_view).getVisibility());
        // a grid laid out with no height has no cells and draws no lines
        GridView grid = activity.findViewById(R.id.grid_view);
        // Keeps the width but forces the height to 0.
        grid.layout(0, 0, grid.getWidth(), 0);
        int[] lines = {0};
        grid.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                // Fails once 1000 lines are drawn, so a drawing loop that never ends stops the
                // test instead of hanging it.
                assertTrue(++lines[0] < 1000);
            }
        });
        assertEquals(0, lines[0]);

        // With no panel left to pop, back now shows the discard dialog.
        activity.findViewById(R.id.btn_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button confirms the discard and finishes the editor.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
