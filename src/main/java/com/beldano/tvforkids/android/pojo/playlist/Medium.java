/*
 * Carries the URL of one thumbnail size, read from JSON.
 */
package com.beldano.tvforkids.android.pojo.playlist;

public class Medium {
    private String url;

    public String getUrl() {
        return url;
    }
}
