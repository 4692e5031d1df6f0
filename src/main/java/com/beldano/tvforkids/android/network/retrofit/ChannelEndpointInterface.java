/*
 * Declares Retrofit calls to the YouTube Data API channels endpoint, asking for the snippet and
 * brandingSettings parts. Both overloads are asynchronous: a void return with a Callback makes
 * Retrofit run the request away from the caller and hand the ChannelResponse or the error to the
 * callback.
 */
package com.beldano.tvforkids.android.network.retrofit;

import com.beldano.tvforkids.android.pojo.channel.ChannelResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ChannelEndpointInterface {

    @GET("/youtube/v3/channels?part=snippet,brandingSettings")
    void getChannel(
            @Query("id") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String key,
            @Query("pageToken") String pageToken,
            Callback<ChannelResponse> callback
            );

    /**
     * Same request without pageToken, used for the first page.
     */
    @GET("/youtube/v3/channels?part=snippet,brandingSettings")
    void getChannel(
            @Query("id") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String key,
            Callback<ChannelResponse> callback
    );
}
