/*
 * Plays a YouTube video and then the rest of the shared list, and records the video in the watch
 * history as soon as the screen opens. If the timer preference is on and no TimerService is
 * running yet, a START state is sent. While the activity is started, it listens on EventBus for
 * TimerFinishEvent. That event pauses playback and opens the PIN screen in unlock mode. When the
 * activity comes back to the front, playback resumes.
 */
package com.beldano.tvforkids.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.callbacks.FullScreenListener;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.events.TimerFinishEvent;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.services.TimerService;
import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Plays the video given in the "videoId" extra, then the rest of the list shown with it
 * (MyApplication.getListVideoPlaying()). When the viewing timer ends, the PIN screen comes up.
 */
public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Read from the extra, then used both to record the watch and to find where playback starts in
     * the list.
     */
    private String videoId;
    /**
     * Stays null until initialization succeeds, which is why onResume checks it.
     */
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoId = getIntent().getStringExtra("videoId");
        new DataManager(this).updateLastWatch(videoId);

        // The running-service check means an earlier video's countdown carries on and no second
        // START is sent.
        if (new PrefUtils(this).isTimerEnabled() && !MyApplication.isMyServiceRunning(TimerService.class)) {
            TimerService.createIntent(this, TimerService.TimerState.START);
        }
        ((YouTubePlayerView) findViewById(R.id.player_view)).initialize(MyApplication.API_KEY_ANDROID, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.setOnFullscreenListener(new FullScreenListener());
        // Starts at the tapped video; a video that is not in the shown list plays alone.
        List<String> videoIds = MyApplication.getListVideoPlaying();
        // Example: with the list [c, a, b] and videoId a, index is 1, so a plays and then b; with
        // videoId z, index is -1, so z plays alone.
        int index = videoIds.indexOf(videoId);
        if (index < 0) {
            player.loadVideos(Collections.singletonList(videoId), 0, 0);
        } else {
            player.loadVideos(videoIds, index, 0);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, R.string.player_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a TimerFinishEvent posted while this
        // screen is stopped reaches no subscriber here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watching goes on when the PIN screen has let the parent back in.
        if (player != null) {
            player.play();
        }
    }

    @Subscribe
    public void onEvent(TimerFinishEvent event) {
        // Paused before the lock screen opens, so the video does not keep playing behind it.
        player.pause();
        Intent intent = new Intent(this, CustomAppLockActivity.class);
        // UNLOCK_PIN makes the lock screen check the stored PIN instead of setting a new one.
        intent.putExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        startActivity(intent);
    }
}
