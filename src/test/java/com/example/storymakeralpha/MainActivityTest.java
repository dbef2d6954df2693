/*
 * Covers the home screen using data from the local content server. home() builds MainActivity and
 * waits until the category tabs exist and page 0's grid has bound its first item. grid(), tab(),
 * idle() and drawFrames() then reach into the pager, tab list, clock and drawer animation. Every
 * test starts online. ThemeManager is a singleton that keeps the loaded categories across tests in
 * the class, so a test that changes them must restore them.
 */
package com.example.storymakeralpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.logomaker.R;
import com.braderia.logomaker.model.TemplateGroup;
import com.braderia.logomaker.model.TemplateInfo;
import com.example.storymakeralpha.views.MainActivity;
import com.example.storymakeralpha.utils.SnappyRecyclerView;
import com.example.storymakeralpha.views.StoryEditActivity2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.ThemeManager;
import app.navdrawer.NavigationDrawerController;

/** The home screen's jobs, on the content stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Content.start();
    }

    @Before
    public void online() {
        Content.device(true);
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    /** The home screen once the categories have arrived as tabs and the first page's grid is bound. */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three things must be ready: tabs exist, the first page's fragment exists, and its first
        // template is bound.
        Content.waitFor(() -> home.templateAdapter.getItemCount() > 0 && grid(home, 0) != null
                && grid(home, 0).findViewHolderForAdapterPosition(0) != null);
        return home;
    }

    static RecyclerView grid(MainActivity home, int page) {
        // Pages are created lazily, so a page not yet in the fragments map gives null rather than
        // an exception.
        return home.pagerAdapter.fragments.containsKey(page)
                ? ((app.ui.editor.TemplateFragment) home.pagerAdapter.fragments.get(page)).mRecyclerView : null;
    }

    static TextView tab(MainActivity home, int index) {
        // This throws if the tab at index is not laid out, since its view holder is then null.
        return (TextView) home.mainRecyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tab_item_name);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer's slide run: it moves on each drawn frame. */
    static void drawFrames(MainActivity home) {
        // The slide advances only when a frame is drawn. Each round advances 500 ms and then draws
        // the decor into a throwaway bitmap, for 1.5 s in total.
        android.view.View decor = home.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            idle(500);
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        // This runs any work the last frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesBecomeTabsOverPagesOfTwoColumnGrids() {
        MainActivity home = home();
        // The categories are taken in the map's iteration order, which must match the tab and page
        // order.
        List<TemplateGroup> groups = new ArrayList<>(ThemeManager.getInstance().getTemplateCategories().values());
        assertTrue(groups.size() > 1);
        assertEquals(groups.size(), home.templateAdapter.getItemCount());
        assertEquals(groups.size(), home.pagerAdapter.getCount());
        // The first tab's label is the first category's display name.
        assertEquals(groups.get(0).getDisplayName(), tab(home, 0).getText().toString());

        RecyclerView grid = grid(home, 0);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<TemplateInfo> shown = ((app.editor.adapter.TemplateAdapter) grid.getAdapter()).templates;
        int active = 0;
        // Only active templates are counted, and the grid must show exactly that many.
        for (TemplateInfo t : groups.get(0).getTemplates().values()) {
            if (t.getIs_active()) active++;
        }
        assertEquals(active, shown.size());
        // Positions must strictly increase along the grid.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getPosition() < shown.get(i).getPosition());
        }
        // the first thumbnail arrives from the server and the spinner goes away
        ImageView thumb = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.template_image);
        Content.waitFor(() -> thumb.getDrawable() != null);
        assertEquals(android.view.View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void templatesSharingPositionsStillShowInPositionOrder() {
        MainActivity home = home();
        Map<String, TemplateInfo> templates = ThemeManager.getInstance().getTemplateCategories()
                .get(ThemeManager.getInstance().getCategoryKey(0)).getTemplates();
        // 32 extra active templates get the repeating positions 0, 1, 2, so each position is
        // shared by about ten of them.
        for (int i = 0; i < 32; i++) {
            TemplateInfo template = new TemplateInfo();
            template.setPosition(i % 3);
            template.setIs_active(true);
            templates.put("same" + i, template);
        }
        // as when the database sends the categories again
        home.pagerAdapter.refresh();
        List<TemplateInfo> shown = ((app.editor.adapter.TemplateAdapter) grid(home, 0).getAdapter()).templates;
        // Every template in the category must stay listed, so entries sharing a position are not
        // collapsed.
        assertEquals(templates.size(), shown.size());
        for (int i = 1; i < shown.size(); i++) {
            // Ties are allowed here, so the order only has to be non-decreasing.
            assertTrue(shown.get(i - 1).getPosition() <= shown.get(i).getPosition());
        }
        // the other cases share the loaded categories
        templates.keySet().removeIf(k -> k.startsWith("same"));
    }

    @Test
    public void tabTapAndSwipeMoveTheHighlight() {
        MainActivity home = home();
        // Tapping a tab moves the pager, and white text marks the highlighted tab.
        tab(home, 1).performClick();
        idle(1000);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, tab(home, 1).getCurrentTextColor());

        home.viewPager.setCurrentItem(0, true);
        idle(1000);
        assertEquals(Color.WHITE, tab(home, 0).getCurrentTextColor());

        // tapping the tab already shown must not stop the next swipe from moving the highlight
        tab(home, 0).performClick();
        idle(1000);
        home.viewPager.setCurrentItem(1, true);
        idle(1000);
        // selectedIndex is what the swipe must update after a tap on the tab already shown.
        assertEquals(1, home.templateAdapter.selectedIndex);
        assertEquals(Color.WHITE, tab(home, 1).getCurrentTextColor());
    }

    @Test
    public void thumbnailTapDownloadsParsesAndOpensTheEditor() {
        MainActivity home = home();
        // The selected template is cleared first, so the checks below can only pass if the tap
        // sets it.
        ThemeManager.getInstance().setSelectedTemplate(null);
        grid(home, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.template_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Processing...", ((TextView) dialog.findViewById(R.id.loading_message)).getText().toString());

        // The editor is started for a result, which becomes visible only after the download and
        // parse finish on other threads.
        Content.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StoryEditActivity2.class.getName(), started.intent.getComponent().getClassName());
        // The editor must be started with an options bundle.
        assertNotNull(started.options);
        // The parsed template must have at least one image child or one text child. Only both
        // lists being empty fails.
        assertFalse(ThemeManager.getInstance().getSelectedTemplate().getChildImageInfoList().isEmpty()
                && ThemeManager.getInstance().getSelectedTemplate().getChildTextInfoList().isEmpty());
        assertNotNull(ThemeManager.getInstance().getPreviewBitmap());
        // The processing dialog is dismissed once the editor has been started.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void snappingListWithNoItemsYetTakesASwipe() {
        SnappyRecyclerView list = new SnappyRecyclerView(org.robolectric.RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A fling and then an idle scroll state on a list with a layout manager but no adapter.
        // The test passes if neither call throws.
        list.fling(2000, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void createNewOpensAnEmptyEditor() {
        MainActivity home = home();
        home.findViewById(R.id.create_new).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryEditActivity2.class.getName(), started.getComponent().getClassName());
        // The editor is started with is_create_new set, and no template is selected.
        assertTrue(started.getBooleanExtra("is_create_new", false));
        assertNull(ThemeManager.getInstance().getSelectedTemplate());
    }

    @Test
    public void drawerOpensAndItsItemsShareTheAppAndOpenTheStorePage() {
        MainActivity home = home();
        home.findViewById(R.id.main_settings).performClick();
        drawFrames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        RecyclerView list = home.drawerRecyclerView;
        // The drawer lists two items: 0 shares the app and 1 opens the store page.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must contain the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data is exactly the DEVELOPER_PAGE_URL constant.
        assertEquals(Uri.parse(NavigationDrawerController.DEVELOPER_PAGE_URL), store.getData());
        // Tapping an item closes the drawer, which needs frames drawn to finish sliding out.
        drawFrames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast.
        home.onBackPressed();
        assertEquals("Double tap to exit!", ShadowToast.getTextOfLatestToast());
        // 1600 ms is past the 1.5 s window, so this press counts as a new first press.
        idle(1600);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // 1000 ms after that press is inside the window, so the third press finishes the activity.
        idle(1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineShowsNoInternetToast() {
        // Connectivity is set offline before the activity is built, so the toast appears during
        // setup.
        Content.device(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("No Internet available", ShadowToast.getTextOfLatestToast());
    }
}
