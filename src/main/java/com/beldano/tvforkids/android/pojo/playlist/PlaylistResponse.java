package com.beldano.tvforkids.android.pojo.playlist;

import java.util.List;

/**
 * One page of /youtube/v3/playlists. nextPageToken is null on the last page.
 */
public class PlaylistResponse {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
