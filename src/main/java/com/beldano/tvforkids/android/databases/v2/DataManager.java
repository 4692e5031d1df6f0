/*
 * Stores and queries channels, playlists and videos through one Realm instance opened by the
 * constructor and kept for the object's life. Bulk inserts, favourite toggles and watch-history
 * updates each open their own write transaction, after first cancelling any transaction already
 * open on that instance. They find records through the get...ById queries. Read methods run a
 * query and copy its matches into a new ArrayList. The single-record insert and update methods
 * open no transaction of their own, so they must be called inside one, as the bulk and toggle
 * methods do.
 */
package com.beldano.tvforkids.android.databases.v2;

import android.content.Context;

import com.beldano.tvforkids.android.databases.IData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;

public class DataManager implements IData {
    /**
     * Every method uses this one Realm instance; Realm instances are bound to the thread that
     * opened them, so calls must come from the thread that built this object.
     */
    private Realm realm;

    public DataManager(Context context) {
        // deleteRealmIfMigrationNeeded makes Realm drop the stored data instead of migrating it
        // when the schema no longer matches. The config becomes the process-wide default before
        // the instance is opened from it.
        RealmConfiguration config = new RealmConfiguration.Builder(context).
                deleteRealmIfMigrationNeeded().
                        build();
        // Use the config
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public boolean isChannelDbExisted() {
        // True once at least one Channel row exists, whatever its contents.
        return realm.where(Channel.class).count() > 0;
    }

    @Override
    public void insertChannelsToDb(ArrayList<Channel> channels) {
        // beginTransaction cannot be nested, so any transaction still open on this instance is
        // cancelled first, discarding its uncommitted changes.
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        for (int i = 0; i < channels.size(); ++i) {
            Channel channel = channels.get(i);
            // Only ids not yet stored are copied. The lookup runs inside the open transaction, so
            // it also sees a channel copied earlier from this same list. For example, ids a, b, a
            // with a already stored copy only b.
            if (getChannelById(channel.getChannelId()) == null) {
                insertChannelToDb(channel);
            }
        }
        realm.commitTransaction();
    }

    @Override
    public void insertChannelToDb(Channel channel) {
        // Must run inside a write transaction, which insertChannelsToDb provides.
        realm.copyToRealm(channel);
    }

    @Override
    public void favoriteChannel(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        // getChannelById returns the managed object, so setting favorite already writes it within
        // the transaction. copyToRealmOrUpdate then writes the same values again by primary key. A
        // channel that is already a favourite is left unchanged.
        Channel channel = getChannelById(id);
        if (channel.realmGet$favorite() == false) {
            channel.realmSet$favorite(true);
            updateChannelToDb(channel);
        }
        realm.commitTransaction();
    }

    @Override
    public void updateChannelToDb(Channel channel) {
        // Matches on the primary key: it updates the stored row when the id exists and inserts a
        // new row otherwise, and it needs an open transaction.
        realm.copyToRealmOrUpdate(channel);
    }

    @Override
    public void removeFavoriteChannel(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Channel channel = getChannelById(id);
        // Works like favoriteChannel in reverse: only a channel currently marked as a favourite is
        // changed.
        if (channel.realmGet$favorite() == true) {
            channel.realmSet$favorite(false);
            updateChannelToDb(channel);
        }
        realm.commitTransaction();
    }

    @Override
    public ArrayList<Channel> getChannels() {
        ArrayList<Channel> channels = new ArrayList<>();
        // The list itself is new, but its elements are the managed objects returned by the query,
        // still tied to this Realm instance.
        RealmQuery<Channel> query = RealmQuery.createQuery(realm, Channel.class);
        RealmResults<Channel> channelSet = query.findAll();
        channels.addAll(channelSet);
        return channels;
    }

    @Override
    public ArrayList<Channel> getChannelsByCategoryId(Integer catId) {
        ArrayList<Channel> channels = new ArrayList<>();
        RealmQuery<Channel> query = RealmQuery.createQuery(realm, Channel.class);
        // Field names are passed as strings and must match the model's fields; category is
        // compared against the boxed Integer given.
        query.equalTo("category", catId);
        RealmResults<Channel> channelSet = query.findAll();
        channels.addAll(channelSet);
        return channels;
    }

    @Override
    public ArrayList<Channel> getFavoriteChannels() {
        ArrayList<Channel> channels = new ArrayList<>();
        RealmQuery<Channel> query = RealmQuery.createQuery(realm, Channel.class);
        query.equalTo("favorite", true);
        RealmResults<Channel> channelSet = query.findAll();
        channels.addAll(channelSet);
        return channels;
    }

    @Override
    public Channel getChannelById(String id) {
        // findFirst yields null when no channel has this id; the bulk insert relies on that to
        // spot new records.
        RealmQuery<Channel> query = RealmQuery.createQuery(realm, Channel.class);
        query.equalTo("channelId", id);
        Channel channel = query.findFirst();
        return channel;
    }

    @Override
    public boolean isFavoriteChannel(String id) {
        Channel channel = getChannelById(id);
        return channel.realmGet$favorite();
    }

    @Override
    public void insertPlaylistsToDb(ArrayList<Playlist> playlists) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        for (int i = 0; i < playlists.size(); ++i) {
            Playlist playlist = playlists.get(i);
            // The same skip-if-stored rule as insertChannelsToDb, keyed on playlistId.
            if (getPlaylistById(playlist.getPlaylistId()) == null) {
                insertPlaylistToDb(playlist);
            }
        }
        realm.commitTransaction();
    }

    @Override
    public void insertPlaylistToDb(Playlist playlist) {
        realm.copyToRealm(playlist);
    }

    @Override
    public void updatePlaylistToDb(Playlist playlist) {
        realm.copyToRealmOrUpdate(playlist);
    }

    @Override
    public void favoritePlaylist(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Playlist playlist = getPlaylistById(id);
        // As with channels, the flag is written only when it differs, all inside this one
        // transaction.
        if (playlist.realmGet$favorite() == false) {
            playlist.realmSet$favorite(true);
            updatePlaylistToDb(playlist);
        }
        realm.commitTransaction();
    }

    @Override
    public void removeFavoritePlaylist(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Playlist playlist = getPlaylistById(id);
        if (playlist.realmGet$favorite() == true) {
            playlist.realmSet$favorite(false);
            updatePlaylistToDb(playlist);
        }
        realm.commitTransaction();
    }

    @Override
    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        RealmQuery<Playlist> query = RealmQuery.createQuery(realm, Playlist.class);
        RealmResults<Playlist> playlistSet = query.findAll();
        playlists.addAll(playlistSet);
        return playlists;
    }

    @Override
    public ArrayList<Playlist> getPlaylistByChannelId(String id) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        RealmQuery<Playlist> query = RealmQuery.createQuery(realm, Playlist.class);
        query.equalTo("channelId", id);
        RealmResults<Playlist> playlistSet = query.findAll();
        playlists.addAll(playlistSet);
        return playlists;
    }

    @Override
    public ArrayList<Playlist> getFavoritePlaylist() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        RealmQuery<Playlist> query = RealmQuery.createQuery(realm, Playlist.class);
        query.equalTo("favorite", true);
        RealmResults<Playlist> playlistSet = query.findAll();
        playlists.addAll(playlistSet);
        return playlists;
    }

    @Override
    public Playlist getPlaylistById(String id) {
        RealmQuery<Playlist> query = RealmQuery.createQuery(realm, Playlist.class);
        query.equalTo("playlistId", id);
        Playlist playlist = query.findFirst();
        return playlist;
    }

    @Override
    public boolean isFavoritePlaylist(String id) {
        Playlist playlist = getPlaylistById(id);
        return playlist.realmGet$favorite();
    }

    @Override
    public void insertVideosToDb(ArrayList<Video> videos) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        for (int i = 0; i < videos.size(); ++i) {
            Video video = videos.get(i);
            // Skips videos whose videoId is already stored, as for channels.
            if (getVideoById(video.getVideoId()) == null) {
                insertVideoToDb(video);
            }
        }
        realm.commitTransaction();
    }

    @Override
    public void insertVideoToDb(Video video) {
        realm.copyToRealm(video);
    }

    @Override
    public void updateVideoToDb(Video video) {
        realm.copyToRealmOrUpdate(video);
    }

    @Override
    public void favoriteVideo(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Video video = getVideoById(id);
        if (video.realmGet$favorite() == false) {
            video.realmSet$favorite(true);
            updateVideoToDb(video);
        }
        realm.commitTransaction();
    }

    @Override
    public void removeFavoriteVideo(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Video video = getVideoById(id);
        if (video.realmGet$favorite() == true) {
            video.realmSet$favorite(false);
            updateVideoToDb(video);
        }
        realm.commitTransaction();
    }

    @Override
    public void clearVideosHistory() {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        // Resets every stored video, not only watched ones, setting lastWatched and countWatched
        // to 0. This removes them from getVideosHistory and getVideosMostWatched, because both
        // require countWatched above 0.
        ArrayList<Video> videos = getVideos();
        for (int i = 0; i < videos.size(); ++i) {
            Video video = videos.get(i);
            video.realmSet$lastWatched(0L);
            video.realmSet$countWatched(0);
            updateVideoToDb(video);
        }
        realm.commitTransaction();
    }

    @Override
    public void updateLastWatch(String id) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        realm.beginTransaction();
        Video video = getVideoById(id);
        // Each call adds one view and stamps the current time in epoch milliseconds. For example,
        // a video watched twice goes to 3 and moves to the front of getVideosHistory.
        video.setCountWatched(video.getCountWatched() + 1);
        video.setLastWatched(new Date().getTime());
        updateVideoToDb(video);
        realm.commitTransaction();
    }

    @Override
    public ArrayList<Video> getVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        RealmResults<Video> videoSet = query.findAll();
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public ArrayList<Video> getVideosHistory() {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        // Only videos watched at least once are returned, with the most recent lastWatched first.
        query.greaterThan("countWatched", 0);
        RealmResults<Video> videoSet = query.findAllSorted("lastWatched", Sort.DESCENDING);
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public ArrayList<Video> getVideosMostWatched() {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        query.greaterThan("countWatched", 0);
        // Sorted by view count, highest first: counts 5, 1 and 3 come back as 5, 3, 1.
        RealmResults<Video> videoSet = query.findAllSorted("countWatched", Sort.DESCENDING);
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public ArrayList<Video> getVideoByChannelId(String id) {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        query.equalTo("channelId", id);
        RealmResults<Video> videoSet = query.findAll();
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public ArrayList<Video> getVideoByPlaylistId(String id) {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        // Matches videos on playlistId; an id with no videos gives an empty list.
        query.equalTo("playlistId", id);
        RealmResults<Video> videoSet = query.findAll();
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public ArrayList<Video> getFavoriteVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        query.equalTo("favorite", true);
        RealmResults<Video> videoSet = query.findAll();
        videos.addAll(videoSet);
        return videos;
    }

    @Override
    public Video getVideoById(String id) {
        RealmQuery<Video> query = RealmQuery.createQuery(realm, Video.class);
        // Returns null for an unknown id, which insertVideosToDb uses to skip videos already
        // stored.
        query.equalTo("videoId", id);
        Video video = query.findFirst();
        return video;
    }

    @Override
    public boolean isFavoriteVideo(String id) {
        Video video = getVideoById(id);
        return video.realmGet$favorite();
    }

}
