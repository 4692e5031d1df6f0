/*
 * Declares Retrofit calls to the YouTube Data API search endpoint, restricted by the fixed
 * type=video query to the videos of one channel. Two overloads return a SearchResponse
 * synchronously and two deliver it through a Callback; within each pair, one adds a pageToken.
 */
package com.beldano.tvforkids.android.network.retrofit;

import com.beldano.tvforkids.android.pojo.searchitem.SearchResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SearchItemEndpointInterface {

    @GET("/youtube/v3/search?part=snippet&type=video")
    SearchResponse getVideos(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey
    );

    @GET("/youtube/v3/search?part=snippet&type=video")
    SearchResponse getVideos(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken
    );

    /**
     * Parameter order follows the synchronous form, with the Callback last as Retrofit requires
     * for asynchronous methods.
     */
    @GET("/youtube/v3/search?part=snippet&type=video")
    void getVideos(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken,
            Callback<SearchResponse> callback
    );

    @GET("/youtube/v3/search?part=snippet&type=video")
    void getVideos(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            Callback<SearchResponse> callback
    );

}
