/*
 * Starts the app the way a launcher does and saves a screenshot of each screen reached. The class
 * starts the local content server, resolves the manifest's launcher intent, and builds that
 * activity. It then pumps the looper until the splash screen starts the next activity, and builds
 * MainActivity from that intent. It waits until the first template thumbnail has a drawable, then
 * opens the settings drawer and captures its slide. save() pumps the looper, draws the window's
 * root view into a bitmap, and writes a PNG under target/screenshots.
 */
package com.example.storymakeralpha;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.braderia.logomaker.R;
import com.example.storymakeralpha.views.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does (the README's start command, mvn -B test -Dtest=LaunchApp): the
 * content stand-in server, then the manifest's LAUNCHER activity; the clock runs on to the home
 * screen, and each screen reached is saved as target/screenshots/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    /** The server is up before the app starts (the home screen loads the catalogue from it). */
    @BeforeClass
    public static void startServer() throws Exception {
        Content.start();
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    @Test
    public void launch() throws Exception {
        // Connectivity is set to online before launch, so the app starts on the online path.
        Content.device(true);
        Content.decodeOnMainThreadFirst();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest and is null when no LAUNCHER activity is
        // declared.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("manifest has a LAUNCHER activity", intent);
        // The class is loaded from the intent's component, so the test follows whatever activity
        // the manifest declares.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
        save(splash, "splash");

        Intent next = null;
        // Each of up to 1000 rounds sleeps 10 ms of real time for worker threads and then advances
        // the looper clock by 50 ms. That allows at most 50 s of app time before giving up.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened the next screen", next);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home screen is ready once page 0's fragment exists, its grid has laid out a row, and
        // the first thumbnail has a drawable.
        Content.waitFor(() -> home.pagerAdapter.fragments.get(0) != null
                && ((app.ui.editor.TemplateFragment) home.pagerAdapter.fragments.get(0)).mRecyclerView.getChildCount() > 0
                && ((ImageView) ((app.ui.editor.TemplateFragment) home.pagerAdapter.fragments.get(0)).mRecyclerView
                .getChildAt(0).findViewById(R.id.template_image)).getDrawable() != null);
        save(home, "home");

        home.findViewById(R.id.main_settings).performClick();
        for (int frame = 0; frame < 3; frame++) { // the drawer slides in frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Each frame overwrites drawer.png, so only the last frame stays on disk.
            save(home, "drawer");
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        // Pending layout and posts run first, so the drawing shows the current state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap is the size of the laid-out root view. The root must have been measured, or
        // the width is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // This creates target/screenshots on the first save.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + out.getAbsolutePath());
    }
}
