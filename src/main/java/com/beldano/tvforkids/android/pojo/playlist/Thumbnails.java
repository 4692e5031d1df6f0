package com.beldano.tvforkids.android.pojo.playlist;

/**
 * The thumbnails of an item; the app reads the medium one.
 */
public class Thumbnails {
    private Medium medium;

    public Medium getMedium() {
        return medium;
    }
}
