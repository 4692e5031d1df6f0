package com.beldano.tvforkids.android.extras.youtube;

public class URLEndpoint {
    public static final String BASE_URL = "https://www.googleapis.com";
}
