/*
 * Drives the launcher screen through Robolectric. It resolves the package's launch intent, builds
 * SplashActivity from that intent, and advances the main looper's clock to find when the home
 * screen starts. Content is started once for the class, switched online before each test and
 * stopped at the end. The offline test switches it off before building the activity, so the two
 * tests together show that the delay depends on that state.
 */
package com.example.storymakeralpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.braderia.logomaker.R;
import com.braderia.logomaker.support.RemoteConfigManager;
import com.example.storymakeralpha.views.MainActivity;
import com.example.storymakeralpha.views.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The start job: from the manifest's launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, so every test uses the same running instance until
        // stopServer.
        Content.start();
    }

    @Before
    public void online() {
        // Runs before each test, so a test that went offline cannot leave the next one offline.
        Content.device(true);
    }

    @AfterClass
    public static void stopServer() {
        Content.stop();
    }

    @Test
    public void launcherPlaysVideoPreloadsAdFetchesConfigThenOpensHomeAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Proves the manifest's launcher entry is SplashActivity, so the test follows the real
        // start path and not a hand-built intent.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        VideoView video = splash.findViewById(R.id.splashVideoID);
        // VideoView keeps its source in the private field mUri; only the trailing resource number
        // of that path is compared.
        assertTrue(ReflectionHelpers.getField(video, "mUri").toString().endsWith("/2131689480"));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.contains("sentFriendRequest")));

        String served = Content.remoteConfigValue("background_data_upload_date");
        // Waits until RemoteConfigManager reports the value Content serves, so the fetch has
        // completed before the ad log is checked.
        Content.waitFor(() -> served.equals(RemoteConfigManager.getBackgroundDataUploadDate()));
        // the ads stand-in has answered that no ad is available
        assertTrue(ShadowLog.getLogsForTag("dev_debug").stream().anyMatch(l -> l.msg.startsWith("errorcode:")));

        // Idling 1900 ms and then 100 ms more pins the delay between the two points: nothing has
        // started by 1900 ms, and MainActivity has started by 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Starting MainActivity is not enough; the splash must also finish itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineOpensHomeAfterOneSecond() {
        // Must come before buildActivity, because the activity reads the state while it sets up.
        Content.device(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The same split at 900 and 100 ms shows that offline the home screen opens after one
        // second instead of two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
