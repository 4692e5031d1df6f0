package com.beldano.tvforkids.android.pojo.channel;

import com.beldano.tvforkids.android.pojo.ListResponse;
import com.beldano.tvforkids.android.pojo.playlist.Item;

/**
 * One page of /youtube/v3/channels: each item is a channel id with its snippet.
 */
public class ChannelResponse extends ListResponse<Item> {
}
