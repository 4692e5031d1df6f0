/*
 * Holds one channel record for the Realm database, keyed by channelId, and also serves as a
 * Parceler bean and a Serializable. Each public getter and setter goes through a matching
 * realmGet$/realmSet$ method instead of touching the field. A subclass that overrides those
 * methods, such as the ChannelRealmProxy named in the @Parcel annotation, therefore decides where
 * values are actually read and written. The implementations here just use the fields, which is
 * what an instance not stored in Realm sees.
 */
package com.beldano.tvforkids.android.databases.v2;

import io.realm.ChannelRealmProxy;
import io.realm.ChannelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler copy values through the getters and setters rather than the
 * fields, so the realmGet$/realmSet$ routing also applies when the object is parcelled.
 */
@Parcel(analyze = {Channel.class}, value = Parcel.Serialization.BEAN, implementations = {ChannelRealmProxy.class})
public class Channel extends RealmObject implements Serializable, ChannelRealmProxyInterface
{
    // DataManager looks channels up by this value and skips inserting one whose id is already
    // stored.
    @PrimaryKey
    String channelId;
    String title;
    String description;
    // Boxed types let publishedAt, category and favorite hold null, which the parcel wrapper
    // encodes with its -1 markers.
    Long publishedAt;
    String thumbnail;
    String cover;
    Integer category;
    Boolean favorite;
    String search;

    public Channel() {
    }

    public Channel(String id) {
        this.channelId = id;
    }

    public Channel(String channelId, String title, String description,
                   Long publishedAt, String thumbnail, String cover,
                   Integer category, Boolean favorite, String search) {
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
        this.cover = cover;
        this.category = category;
        this.favorite = favorite;
        this.search = search;
    }

    // In this constructor favorite starts false and search is built as title, a space, then
    // description. For example, title "Cartoons" and description "Fun for all" give search
    // "Cartoons Fun for all". The primitive publishedAt is boxed into the Long field.
    public Channel(String channelId, String title, String description,
                   long publishedAt, String thumbnail, String cover,
                   Integer category) {
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
        this.cover = cover;
        this.category = category;
        this.favorite = new Boolean(false);
        this.search = this.title + " " + this.description;
    }


    // Reads through realmGet$channelId so an overriding subclass supplies the stored value; every
    // getter and setter below follows the same pattern.
    public String getChannelId() {
        return realmGet$channelId();
    }

    public void setChannelId(String id) {
        realmSet$channelId(id);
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

    public String getCover() {
        return realmGet$cover();
    }

    public void setCover(String cover) {
        realmSet$cover(cover);
    }

    public Integer getCategory() {
        return realmGet$category();
    }

    public void setCategory(Integer category) {
        realmSet$category(category);
    }

    public Boolean getFavorite() {
        return realmGet$favorite();
    }

    public void setFavorite(Boolean isFav) {
        realmSet$favorite(isFav);
    }

    public String getSearch() {
        return realmGet$search();
    }

    public void setSearch(String search) {
        realmSet$search(search);
    }

    // These default accessors use the fields directly; on a plain, unstored instance this is where
    // the public getters and setters end up.
    @Override
    public Integer realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$channelId() {
        return channelId;
    }

    @Override
    public String realmGet$cover() {
        return cover;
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
    public void realmSet$category(Integer category) {
        this.category = category;
    }

    @Override
    public void realmSet$channelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void realmSet$cover(String cover) {
        this.cover = cover;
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
