/*
 * Declares Retrofit calls to the YouTube Data API playlistItems endpoint, which lists the entries
 * of one playlist with only the snippet part. Synchronous overloads return a PlaylistItemResponse
 * and throw on failure, while void overloads deliver it through a Callback. maxResults sets the
 * page size, and the pageToken forms fetch the page that follows a previous response.
 */
package com.beldano.tvforkids.android.network.retrofit;

import com.beldano.tvforkids.android.pojo.playlistitem.PlaylistItemResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface PlaylistItemEndpointInterface {

    @GET("/youtube/v3/playlistItems?part=snippet")
    PlaylistItemResponse getPlaylistItems(
            @Query("playlistId") String playlistId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey
    );

    /**
     * Pass the next-page token taken from the previous response to walk through longer playlists.
     */
    @GET("/youtube/v3/playlistItems?part=snippet")
    PlaylistItemResponse getPlaylistItems(
            @Query("playlistId") String playlistId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken
    );

    @GET("/youtube/v3/playlistItems?part=snippet")
    void getPlaylistItems(
            @Query("playlistId") String playlistId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            Callback<PlaylistItemResponse> callback
    );

    @GET("/youtube/v3/playlistItems?part=snippet")
    void getPlaylistItems(
            @Query("playlistId") String playlistId,
            @Query("maxResults") int maxResults,
            @Query("key") String apiKey,
            @Query("pageToken") String pageToken,
            Callback<PlaylistItemResponse> callback
    );
}
