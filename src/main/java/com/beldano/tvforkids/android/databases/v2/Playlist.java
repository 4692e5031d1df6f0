/*
 * Holds one playlist as a Realm-stored record that can also be passed between components through
 * Parceler or Java serialization. The @Parcel BEAN setting makes Parceler copy it through the
 * public getters and setters, which is what Playlist$$Parcelable does. Each getter and setter
 * forwards to a realmGet$/realmSet$ method from PlaylistRealmProxyInterface, which in this class
 * simply reads or writes the field. Instances are built either from explicit values or from an API
 * Item, which also fills a combined search text.
 */
package com.beldano.tvforkids.android.databases.v2;

import com.beldano.tvforkids.android.extras.Utils;
import com.beldano.tvforkids.android.pojo.playlist.Item;

import io.realm.PlaylistRealmProxy;
import io.realm.PlaylistRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.text.ParseException;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN,analyze = {Playlist.class},implementations = PlaylistRealmProxy.class)
public class Playlist extends RealmObject implements Serializable, PlaylistRealmProxyInterface {
    // Realm primary key, so it must be unique among stored Playlist objects.
    @PrimaryKey
    String    playlistId;
    String    title;
    String    description;
    Long      publishedAt;
    String    thumbnail;
    // Nullable Boolean; the Item constructor starts it at false.
    Boolean   favorite;
    // When built from an Item, holds the title and description joined by one space.
    String    search;
    String    channelId;

    // No-argument constructor, used by readPlaylist, which then fills every field through the
    // setters.
    public Playlist() {
    }

    // Sets only the primary key; every other field stays null.
    public Playlist(String playlistId) {
        this.playlistId = playlistId;
    }


    public Playlist(String playlistId, String title, String description, Long publishedAt, String thumbnail, Boolean favorite, String search,
            String channelId) {
        this.playlistId = playlistId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
        this.favorite = favorite;
        this.search = search;
        this.channelId = channelId;
    }

    // Copies the id, snippet text, thumbnail URL and channel from an API item; a null snippet,
    // thumbnails or medium entry in the call chain throws NullPointerException.
    public Playlist(Item item) {
        this.playlistId = item.getId();
        this.title = item.getSnippet().getTitle();
        this.description = item.getSnippet().getDescription();
        try {
            // If the date text cannot be parsed, the stack trace is printed and publishedAt stays
            // null instead of the constructor failing.
            this.publishedAt = Utils.dateFormat.parse(item.getSnippet().getPublishedAt()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.thumbnail = item.getSnippet().getThumbnails().getMedium().getUrl();
        this.favorite = new Boolean(false);
        // Reads the fields assigned just above, so it must stay after them; title "Songs" and
        // description "Fun" give "Songs Fun", and a null part shows up as the text null.
        this.search = title+" "+description;
        channelId = item.getSnippet().getChannelId();
    }



    // The public accessors go through the realmGet$/realmSet$ pair rather than the field, so any
    // override of those methods also applies to them.
    public String getPlaylistId() {
        return realmGet$playlistId();
    }

    public void setPlaylistId(String playlistId) {
        realmSet$playlistId(playlistId);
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

    public String getChannelId() {
        return realmGet$channelId();
    }

    public void setChannelId(String channelId) {
        realmSet$channelId(channelId);
    }

    // Plain field access implementing PlaylistRealmProxyInterface; a subclass such as
    // PlaylistRealmProxy can override these methods, and every public getter and setter will then
    // follow the override.
    @Override
    public String realmGet$channelId() {
        return channelId;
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
    public void realmSet$channelId(String channelId) {
        this.channelId = channelId;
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
}
