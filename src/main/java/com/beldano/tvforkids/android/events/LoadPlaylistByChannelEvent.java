package com.beldano.tvforkids.android.events;

/**
 * Posted when a load task ends: whether it succeeded, and its message (the next page token, or the
 * error text).
 */
public class LoadPlaylistByChannelEvent {
    private boolean success;
    private String message;

    public LoadPlaylistByChannelEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
