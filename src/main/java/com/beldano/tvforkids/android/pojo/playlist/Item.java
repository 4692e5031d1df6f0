package com.beldano.tvforkids.android.pojo.playlist;

/**
 * One playlist (or channel) of a YouTube Data API v3 list response: its id and snippet.
 */
public class Item {
    private String id;
    private Snippet snippet;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
