package com.beldano.tvforkids.android.pojo;

import java.util.List;

/**
 * One page of a YouTube Data API v3 list response: its items, and the token of the next page
 * (null on the last page).
 */
public class ListResponse<T> {
    private String nextPageToken;
    private List<T> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<T> getItems() {
        return items;
    }
}
