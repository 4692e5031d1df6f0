/*
 * Fullscreen callback for the YouTube player whose empty body ignores every toggle.
 */
package com.beldano.tvforkids.android.callbacks;

import com.google.android.youtube.player.YouTubePlayer;

public class FullScreenListener implements YouTubePlayer.OnFullscreenListener {
	@Override
	public void onFullscreen(boolean fullscreen) {
	}
}
