package com.beldano.tvforkids.android.pojo.playlist;

import com.beldano.tvforkids.android.pojo.ListResponse;

/**
 * One page of /youtube/v3/playlists.
 */
public class PlaylistResponse extends ListResponse<Item> {
}
