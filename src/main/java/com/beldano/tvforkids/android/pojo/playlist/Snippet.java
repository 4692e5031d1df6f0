package com.beldano.tvforkids.android.pojo.playlist;

/**
 * The snippet of a YouTube Data API v3 item. Playlists, playlist items, search results and
 * channels share it; each fills the fields it has (playlistId and resourceId only in playlist
 * items).
 */
public class Snippet {
    private String publishedAt;
    private String channelId;
    private String title;
    private String description;
    private Thumbnails thumbnails;
    private String playlistId;
    private ResourceId resourceId;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }
}
