/*
 * Represents one video as a Realm-stored record that can also be passed through Parceler or Java
 * serialization. It stores descriptive data, watch statistics, a favorite flag, and the playlist
 * and channel it belongs to. The @Parcel BEAN setting makes Parceler copy it through the public
 * getters and setters, which is how Video$$Parcelable reads and writes it. Each accessor forwards
 * to a realmGet$/realmSet$ method of VideoRealmProxyInterface, and those plain field accesses can
 * be overridden by a subclass. Instances come from explicit values, from a playlist entry or from
 * a search result, and the two API constructors share the same defaults and search-text rule.
 */
package com.beldano.tvforkids.android.databases.v2;

import com.beldano.tvforkids.android.extras.Utils;
import com.beldano.tvforkids.android.pojo.playlistitem.Item;

import io.realm.RealmObject;
import io.realm.VideoRealmProxy;
import io.realm.VideoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.text.ParseException;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN,analyze = {Video.class},implementations = VideoRealmProxy.class)
public class Video extends RealmObject implements Serializable,VideoRealmProxyInterface{
    // Realm primary key, so it must be unique among stored Video objects.
    @PrimaryKey
    String  videoId;
    String  title;
    String  description;
    Long    publishedAt;
    String  thumbnail;
    // Set to 0 rather than null by both API constructors.
    Long    lastWatched;
    // Starts at 0 for videos built from API items; it can be null otherwise.
    Integer countWatched;
    Boolean favorite;
    String  search;
    // Filled by the playlist-item constructor, the full constructor or the setter; the
    // search-result constructor leaves it null.
    String  playlistId;
    String  channelId;

    // No-argument constructor, used by readVideo, which then sets every field through the setters.
    public Video() {
    }

    // Sets only the primary key; every other field stays null.
    public Video(String videoId) {
        this.videoId = videoId;
    }

    public Video(String videoId, String title, String description, Long publishedAt, String thumbnail, Long lastWatched, Integer countWatched, Boolean favorite, String search, String playlistId, String channelId) {
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
        this.lastWatched = lastWatched;
        this.countWatched = countWatched;
        this.favorite = favorite;
        this.search = search;
        this.playlistId = playlistId;
        this.channelId = channelId;
    }

    // Builds a video from a playlist entry. The video id is taken from the snippet's resource id
    // rather than from the item's own id, the watch statistics start at zero and favorite starts
    // at false.
    public Video(Item playlistItem) {
        this.videoId = playlistItem.getSnippet().getResourceId().getVideoId();
        this.title = playlistItem.getSnippet().getTitle();
        this.description = playlistItem.getSnippet().getDescription();
        try {
            // If the date text fails to parse, the stack trace is printed and publishedAt stays
            // null instead of the constructor failing.
            this.publishedAt = Utils.dateFormat.parse(playlistItem.getSnippet().getPublishedAt()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.thumbnail = playlistItem.getSnippet().getThumbnails().getMedium().getUrl();
        this.lastWatched = new Long(0);
        this.countWatched = 0;
        this.favorite = new Boolean(false);
        // Reads the title and description fields assigned above, so it must stay after them;
        // "Cats" and "Funny clip" give "Cats Funny clip", and a null part shows up as the text
        // null.
        this.search = title + " " + description;
        this.playlistId = playlistItem.getSnippet().getPlaylistId();
        channelId = playlistItem.getSnippet().getChannelId();
    }

    // Builds a video from a search result, taking the id from the item's id object; unlike the
    // playlist-entry constructor, it sets no playlistId.
    public Video(com.beldano.tvforkids.android.pojo.searchitem.Item searchItem) {
        this.videoId = searchItem.getId().getVideoId();
        this.title = searchItem.getSnippet().getTitle();
        this.description = searchItem.getSnippet().getDescription();
        try {
            this.publishedAt = Utils.dateFormat.parse(searchItem.getSnippet().getPublishedAt()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.thumbnail = searchItem.getSnippet().getThumbnails().getMedium().getUrl();
        this.lastWatched = new Long(0);
        this.countWatched = 0;
        this.favorite = new Boolean(false);
        // Uses the same search-text rule as the other constructor; a title of "Cats" with an empty
        // description gives "Cats" followed by a trailing space.
        this.search = title + " " + description;
        channelId = searchItem.getSnippet().getChannelId();
    }

    // The public accessors go through the realmGet$/realmSet$ pair rather than the field, so any
    // override of those methods also applies to them.
    public String getVideoId() {
        return realmGet$videoId();
    }

    public void setVideoId(String videoId) {
        realmSet$videoId(videoId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public Long getPublishedAt() {
        return realmGet$publishedAt();
    }

    public void setPublishedAt(Long publishedAt) {
        realmSet$publishedAt(publishedAt);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public Long getLastWatched() {
        return realmGet$lastWatched();
    }

    public void setLastWatched(Long lastWatched) {
        realmSet$lastWatched(lastWatched);
    }

    public Integer getCountWatched() {
        return realmGet$countWatched();
    }

    public void setCountWatched(Integer countWatched) {
        realmSet$countWatched(countWatched);
    }

    public Boolean getFavorite() {
        return realmGet$favorite();
    }

    public void setFavorite(Boolean favorite) {
        realmSet$favorite(favorite);
    }

    public String getSearch() {
        return realmGet$search();
    }

    public void setSearch(String search) {
        realmSet$search(search);
    }

    public String getPlaylistId() {
        return realmGet$playlistId();
    }

    public void setPlaylistId(String playlistId) {
        realmSet$playlistId(playlistId);
    }

    public String getChannelId() {
        return realmGet$channelId();
    }

    public void setChannelId(String channelId) {
        realmSet$channelId(channelId);
    }

    // Plain field reads and writes implementing VideoRealmProxyInterface; a subclass such as
    // VideoRealmProxy can override them, and every public getter and setter will follow the
    // override.
    @Override
    public String realmGet$channelId() {
        return channelId;
    }

    @Override
    public Integer realmGet$countWatched() {
        return countWatched;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public Long realmGet$lastWatched() {
        return lastWatched;
    }

    @Override
    public String realmGet$playlistId() {
        return playlistId;
    }

    @Override
    public Long realmGet$publishedAt() {
        return publishedAt;
    }

    @Override
    public String realmGet$search() {
        return search;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public void realmSet$channelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void realmSet$countWatched(Integer countWatched) {
        this.countWatched = countWatched;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$favorite(Boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void realmSet$lastWatched(Long lastWatched) {
        this.lastWatched = lastWatched;
    }

    @Override
    public void realmSet$playlistId(String playlistId) {
        this.playlistId = playlistId;
    }

    @Override
    public void realmSet$publishedAt(Long publishedAt) {
        this.publishedAt = publishedAt;
    }

    @Override
    public void realmSet$search(String search) {
        this.search = search;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }
}
