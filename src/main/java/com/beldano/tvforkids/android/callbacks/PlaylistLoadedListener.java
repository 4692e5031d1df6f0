/*
 * Callback that receives the list of loaded database playlist records.
 */
package com.beldano.tvforkids.android.callbacks;

import com.beldano.tvforkids.android.databases.v2.Playlist;

import java.util.List;

public interface PlaylistLoadedListener {
	void onPlaylistLoadedListener(List<Playlist> listPlaylists);
}
