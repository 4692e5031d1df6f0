package com.beldano.tvforkids.android.pojo.playlist;

/**
 * The video a playlist item or a search result points at.
 */
public class ResourceId {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
