// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: how a
// YouTubePlayerView.initialize call ended.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    /** The YouTube app that plays the videos is not installed. The stand-in never reports it. */
    SERVICE_MISSING,
    /** The developer key given to initialize was null or empty. */
    DEVELOPER_KEY_INVALID
}
