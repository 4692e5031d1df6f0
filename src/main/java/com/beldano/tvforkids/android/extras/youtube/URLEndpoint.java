package com.beldano.tvforkids.android.extras.youtube;

public class URLEndpoint {
    /**
     * Where the YouTube Data API is reached; the system property youtube.api.base.url points it
     * elsewhere (the local replacement in runs and tests).
     */
    public static final String BASE_URL = System.getProperty("youtube.api.base.url", "https://www.googleapis.com");
}
