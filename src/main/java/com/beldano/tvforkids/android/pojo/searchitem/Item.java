/*
 * One search result, whose id is a ResourceId object rather than a string, so its video id is read
 * through getId().getVideoId().
 */
package com.beldano.tvforkids.android.pojo.searchitem;

import com.beldano.tvforkids.android.pojo.playlist.ResourceId;
import com.beldano.tvforkids.android.pojo.playlist.Snippet;

/**
 * One search result: id holds the videoId.
 */
public class Item {
    private ResourceId id;
    private Snippet snippet;

    public ResourceId getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
