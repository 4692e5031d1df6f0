package com.beldano.tvforkids.android.events;

/**
 * Posted by LoadPlaylistByChannelTask: one page of a channel's playlists was stored.
 */
public class LoadPlaylistByChannelEvent extends LoadResultEvent {
    public LoadPlaylistByChannelEvent(boolean success, String message) {
        super(success, message);
    }
}
