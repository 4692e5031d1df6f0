package com.beldano.tvforkids.android.events;

/**
 * Posted by LoadAllChannelTask: the bundled channel list was stored (or not).
 */
public class LoadAllChannelEvent extends LoadResultEvent {
    public LoadAllChannelEvent(boolean success, String message) {
        super(success, message);
    }
}
