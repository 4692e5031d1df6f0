/*
 * Declares Retrofit calls to the YouTube Data API playlists endpoint for one channel, requesting
 * the snippet and contentDetails parts. Overloads that return PlaylistResponse run synchronously
 * on the calling thread and signal failure by throwing. Void overloads that take a Callback run
 * asynchronously. Each style has a first-page form and a form that adds the pageToken from a
 * previous response.
 */
package com.beldano.tvforkids.android.network.retrofit;

import com.beldano.tvforkids.android.pojo.playlist.PlaylistResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface PlaylistEndpointInterface {

    /**
     * Blocks until the response arrives, so it must not run on the Android main thread.
     */
    @GET("/youtube/v3/playlists?part=snippet,contentDetails")
    PlaylistResponse getPlaylists(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey
    );

    @GET("/youtube/v3/playlists?part=snippet,contentDetails")
    PlaylistResponse getPlaylists(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken
    );

    @GET("/youtube/v3/playlists?part=snippet,contentDetails")
    void getPlaylists(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            Callback<PlaylistResponse> callback
    );

    @GET("/youtube/v3/playlists?part=snippet,contentDetails")
    void getPlaylists(
            @Query("channelId") String channelId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken,
            Callback<PlaylistResponse> callback
    );
}
