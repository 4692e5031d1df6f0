/*
 * Holds one channel record of the bundled list, filled by Gson through its field names, so
 * renaming a field changes which JSON key it reads. Only getters are exposed, and a value stays
 * null when its key is missing.
 */
package com.beldano.tvforkids.android.model;

/**
 * One record of the bundled channel list, read with Gson. The field names are those of
 * Keys.ParseChannel.
 */
public class Channel {
    private String objectId;
    private String channelId;
    private String title;
    private String description;
    private String thumbnail;
    private String cover;
    /**
     * Boxed, so a record without this key keeps null here instead of turning into 0.
     */
    private Integer category;
    private Long publishedAt;
    private String search;

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCover() {
        return cover;
    }

    public Integer getCategory() {
        return category;
    }

    public Long getPublishedAt() {
        return publishedAt;
    }

    public String getSearch() {
        return search;
    }
}
