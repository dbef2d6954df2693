/*
 * A splash screen that loops a bundled video while waiting to open MainActivity. When online,
 * onStart fetches remote config and the callback schedules navigation 2 s later. When offline it
 * schedules navigation after 1 s. launchMainActivity uses isNavigating so the home screen is
 * opened once, and isStopped so a delayed launch that lands while the screen is stopped only
 * finishes it. onCreate also initialises ads, enables ThemeManager and logs an app event.
 */
package com.example.storymakeralpha.views;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.braderia.logomaker.R;
import com.facebook.appevents.AppEventsLogger;

import com.braderia.logomaker.support.RemoteConfigManager;
import app.util.AdManager;
import app.util.DeviceUtils2;
import app.data.ThemeManager;

public class SplashActivity extends AppCompatActivity {


    public VideoView videoView;

    private boolean isRecreated;
    private boolean isLaunched;
    private boolean isNavigating = false;
    private boolean isStopped = false;
    private int     splashDurationMs = 6000;
    private String logTag = "SplashActivity";



    /**
     * The fetch result is not used; navigation always waits 2 s.
     */
    private void onConfigFetched(boolean fetchSuccessful){
        navigateAfterDelay(2);
    }


    private void navigateAfterDelay(int delaySeconds) {

        Intent intent = new Intent(this, MainActivity.class);
        // Converts seconds to milliseconds, so 2 becomes a 2000 ms delay. The Handler runs on the
        // thread that called this method.
        new Handler().postDelayed(() -> launchMainActivity(intent), delaySeconds * 1000);
    }

    private boolean isLauncherIntent() {
        return !isTaskRoot() && getIntent().hasCategory(android.content.Intent.CATEGORY_LAUNCHER) && android.content.Intent.ACTION_MAIN.equals(getIntent().getAction());
    }


    private void launchMainActivity(Intent intent){

        // If the screen was stopped when the delay ran out, it is finished without opening
        // MainActivity.
        if (isStopped) {
            finish();
            return;
        }
        // Every onStart schedules another delayed launch. This flag lets only the first one
        // through.
        if (isNavigating) return;
        isNavigating = true;

        startActivity(intent);
        finish();
    }



    private void startVideoPlayback(MediaPlayer player) {
        player.start();

        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // On the first rendered video frame, the white background set in onCreate is
                // cleared so the video becomes visible. Until then the white covers the view.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    {
                        VideoView videoView = SplashActivity.this.videoView;
                        if (videoView != null) {
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                        }

                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void logFriendRequestEvent() {
        AppEventsLogger.newLogger(this).logEvent("sentFriendRequest");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same launcher check as MainActivity: when the app's task already exists, this extra
        // instance closes immediately.
        if (isLauncherIntent()) {
            finish();
            return;
        }

        AdManager.getInstance().initAndLoad(this);
        // Measure the height of the status bar for debug/logging purposes
        final int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no status_bar_height dimension.
        final int statusBarHeight = statusBarResId > 0 ? getResources().getDimensionPixelSize(statusBarResId) : 0;
        Log.d("statusBarHeight", "->" + statusBarHeight);

        setContentView(R.layout.activity_splash);

        videoView = findViewById(R.id.splashVideoID);
        videoView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Prepare video URI from raw resource
        Uri videoURI = Uri.parse("android.resource://" + getPackageName() + "/2131689480");

        // Loop video by restarting when completed
        videoView.setOnPreparedListener(this::startVideoPlayback);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                try {
                    // Setting the URI again prepares the video anew. The prepared listener then
                    // calls startVideoPlayback, which restarts playback.
                    videoView.setVideoURI(videoURI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            videoView.setVideoURI(videoURI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThemeManager.setEnabled(true);
        logFriendRequestEvent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is stopped whenever the screen loses focus. Any exception from the video view
        // is only printed.
        try {
            videoView.pause();
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume and set in onStop, so a delayed launch only proceeds while the screen
        // is in the foreground.
        isStopped = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after every restart, so each return to the foreground schedules another
        // navigation; launchMainActivity opens the home screen only once.
        if(DeviceUtils2.isNetworkConnected(getApplicationContext())){
            try {
                RemoteConfigManager.fetchConfig(this::onConfigFetched);
            } catch (Exception e){e.printStackTrace();}
        }
        else {
            navigateAfterDelay(1);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;


    }

}
