// Stand-in for the YouTube Android Player API's YouTubeBaseActivity. The real class ties its
// YouTubePlayerViews to the YouTube app's player service; the stand-in player (see
// YouTubePlayerView) needs no service, so this is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
