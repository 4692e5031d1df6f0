package com.beldano.tvforkids.android.events;

import com.beldano.tvforkids.android.databases.v2.Channel;

import java.util.ArrayList;

/**
 * Carries the channels of one category, read from the database.
 */
public class LoadChannelByCategoryFromDbEvent {
    private ArrayList<Channel> channels;

    public LoadChannelByCategoryFromDbEvent(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
