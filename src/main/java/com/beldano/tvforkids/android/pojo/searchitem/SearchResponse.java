package com.beldano.tvforkids.android.pojo.searchitem;

import java.util.List;

/**
 * One page of /youtube/v3/search. nextPageToken is null on the last page.
 */
public class SearchResponse {
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
