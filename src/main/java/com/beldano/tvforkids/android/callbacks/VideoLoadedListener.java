/*
 * Callback that receives an ArrayList of loaded database video records.
 */
package com.beldano.tvforkids.android.callbacks;

import com.beldano.tvforkids.android.databases.v2.Video;

import java.util.ArrayList;

public interface VideoLoadedListener {
	void onVideoLoadedListener(ArrayList<Video> listVideos);
}
