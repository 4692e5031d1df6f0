package com.beldano.tvforkids.android.pojo.playlistitem;

import java.util.List;

/**
 * One page of /youtube/v3/playlistItems. nextPageToken is null on the last page.
 */
public class PlaylistItemResponse {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
