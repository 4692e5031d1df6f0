package com.beldano.tvforkids.android.pojo.channel;

import com.beldano.tvforkids.android.pojo.playlist.Item;

import java.util.List;

/**
 * One page of /youtube/v3/channels: each item is a channel id with its snippet.
 */
public class ChannelResponse {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
