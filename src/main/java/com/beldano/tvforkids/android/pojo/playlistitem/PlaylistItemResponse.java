package com.beldano.tvforkids.android.pojo.playlistitem;

import com.beldano.tvforkids.android.pojo.ListResponse;

/**
 * One page of /youtube/v3/playlistItems.
 */
public class PlaylistItemResponse extends ListResponse<Item> {
}
