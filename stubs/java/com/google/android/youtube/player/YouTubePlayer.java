// Stand-in for the YouTube Android Player API's YouTubePlayer interface: the player controls
// PlayerActivity uses. YouTubePlayerView implements it.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    /** Something that can set up a player, such as a YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    /**
     * Loads the videos and starts playing the one at startIndex, timeMillis into it.
     */
    void loadVideos(List<String> videoIds, int startIndex, int timeMillis);

    void play();

    void pause();

    boolean isPlaying();
}
