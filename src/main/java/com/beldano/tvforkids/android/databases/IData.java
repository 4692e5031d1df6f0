/*
 * Declares the storage contract for the v2 channel, playlist and video records. It covers bulk and
 * single inserts and updates, full listings, lookups by id, and child lookups by category, channel
 * or playlist. It also declares favorite flags for each of the three kinds, plus history and
 * most-watched video queries. The interface fixes only the signatures; ordering, duplicate
 * handling and missing-id results are left to the implementation.
 */
package com.beldano.tvforkids.android.databases;

import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.databases.v2.Video;

import java.util.ArrayList;

public interface IData {
	boolean isChannelDbExisted();

	void insertChannelsToDb(ArrayList<Channel> listChannels);

	void insertChannelToDb(Channel channel);

	void updateChannelToDb(Channel channel);

	void insertPlaylistsToDb(ArrayList<Playlist> listPlaylists);

	void insertPlaylistToDb(Playlist playlist);

	void updatePlaylistToDb(Playlist playlist);

	void insertVideosToDb(ArrayList<Video> listVideos);

	void insertVideoToDb(Video video);

	void updateVideoToDb(Video video);

	ArrayList<Channel> getChannels();

	ArrayList<Playlist> getPlaylists();

	ArrayList<Video> getVideos();

	ArrayList<Channel> getChannelsByCategoryId(Integer categoryId);

	ArrayList<Video> getVideoByChannelId(String channelId);

	ArrayList<Playlist> getPlaylistByChannelId(String channelId);

	ArrayList<Video> getVideoByPlaylistId(String playlistId);

	Channel getChannelById(String channelId);

	Playlist getPlaylistById(String channelId);

	Video getVideoById(String videoId);

	/**
	 * Each of the three record kinds has the same four favorite operations, set, check, remove and
	 * list, keyed by the record's string id.
	 */
	void favoritePlaylist(String playlistId);

	boolean isFavoritePlaylist(String playlistId);

	void removeFavoritePlaylist(String playlistId);

	ArrayList<Playlist> getFavoritePlaylist();

	void favoriteChannel(String channelId);

	boolean isFavoriteChannel(String channelId);

	void removeFavoriteChannel(String channelId);

	ArrayList<Channel> getFavoriteChannels();

	void favoriteVideo(String videoId);

	boolean isFavoriteVideo(String videoId);

	void removeFavoriteVideo(String videoId);

	ArrayList<Video> getFavoriteVideos();

	/**
	 * The history and most-watched queries take no paging arguments and return a whole list at
	 * once.
	 */
	void clearVideosHistory();

	ArrayList<Video> getVideosHistory();

	void updateLastWatch(String videoId);

	ArrayList<Video> getVideosMostWatched();
}
