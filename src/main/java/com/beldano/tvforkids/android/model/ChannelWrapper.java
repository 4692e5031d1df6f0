package com.beldano.tvforkids.android.model;

import java.util.List;

/**
 * Top level of the bundled channel list (assets/Channel.json once decrypted).
 */
public class ChannelWrapper {
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }
}
