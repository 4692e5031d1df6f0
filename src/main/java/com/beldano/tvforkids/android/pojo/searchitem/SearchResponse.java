package com.beldano.tvforkids.android.pojo.searchitem;

import com.beldano.tvforkids.android.pojo.ListResponse;

/**
 * One page of /youtube/v3/search.
 */
public class SearchResponse extends ListResponse<Item> {
}
