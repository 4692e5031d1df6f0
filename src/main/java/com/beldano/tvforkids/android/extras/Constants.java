/*
 * Shared constants: the text shown for unavailable values, key strings for a playlist and a
 * channel, and upper limits for channel, video and playlist counts.
 */
package com.beldano.tvforkids.android.extras;

public class Constants {
    public static final String NA = "N/A";
    public static final String EXTRA_PLAYLIST = "playlist";
    public static final String EXTRA_CHANNEL = "channel";

    public static final int LIMIT_CHANNEL = 1000;
    public static final int LIMIT_VIDEO = 50;
    public static final int LIMIT_PLAYLIST = 50;


}
