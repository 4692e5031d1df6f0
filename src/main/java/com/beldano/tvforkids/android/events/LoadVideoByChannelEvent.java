package com.beldano.tvforkids.android.events;

/**
 * Posted by the video load tasks: one page of videos was stored.
 */
public class LoadVideoByChannelEvent extends LoadResultEvent {
    public LoadVideoByChannelEvent(boolean success, String message) {
        super(success, message);
    }
}
