// Stand-in for the YouTube Android Player API's YouTubePlayerView. The real view plays through the
// YouTube app; this one draws no video. Its player keeps the loaded video ids, the current one and
// whether it is playing, and the view shows that as text ("Playing <id>" / "Paused <id>").
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A black box with one centered TextView child telling which video is on.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView statusView;
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Answers the listener at once: a failure for a missing developer key, otherwise success
     * with this view's player (the same player on every call), never restored.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, false);
    }

    private final class Player implements YouTubePlayer {
        private List<String> videoIds = new ArrayList<>();
        private int currentIndex;
        private boolean playing;

        /**
         * The stand-in never goes to full screen, so there is never anything to tell the
         * listener and it is not kept.
         */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        /**
         * An empty list unloads the player. The start time is not kept, as no video runs.
         */
        @Override
        public void loadVideos(List<String> ids, int startIndex, int timeMillis) {
            if (ids != null && !ids.isEmpty() && (startIndex < 0 || startIndex >= ids.size())) {
                throw new IllegalArgumentException("startIndex " + startIndex + " is outside the "
                        + ids.size() + " videos");
            }
            videoIds = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
            currentIndex = startIndex;
            playing = !videoIds.isEmpty();
            showState();
        }

        @Override
        public void play() {
            playing = !videoIds.isEmpty();
            showState();
        }

        @Override
        public void pause() {
            playing = false;
            showState();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        private void showState() {
            if (videoIds.isEmpty()) {
                statusView.setText("");
            } else {
                statusView.setText((playing ? "Playing " : "Paused ") + videoIds.get(currentIndex));
            }
        }
    }
}
