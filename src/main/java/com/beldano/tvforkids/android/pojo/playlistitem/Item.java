package com.beldano.tvforkids.android.pojo.playlistitem;

import com.beldano.tvforkids.android.pojo.playlist.Snippet;

/**
 * One item of a playlist; the video id is in snippet.resourceId.
 */
public class Item {
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
