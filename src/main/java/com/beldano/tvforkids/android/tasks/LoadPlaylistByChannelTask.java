/*
 * Fetches one page of a channel's playlists through a Retrofit RestAdapter and stores the ones
 * that have thumbnails through DataManager. It then posts a LoadPlaylistByChannelEvent carrying
 * the next page token. A caller pages through a channel by starting a new task with that token,
 * while a null token asks for the first page.
 */
package com.beldano.tvforkids.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.events.LoadPlaylistByChannelEvent;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.extras.youtube.URLEndpoint;
import com.beldano.tvforkids.android.network.retrofit.PlaylistEndpointInterface;
import com.beldano.tvforkids.android.pojo.playlist.Item;
import com.beldano.tvforkids.android.pojo.playlist.PlaylistResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class LoadPlaylistByChannelTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String channelId;
    /**
     * Null requests the first page; otherwise it is sent to the API to continue after an earlier
     * response.
     */
    private String nextToken;
    private DataManager dataManager;

    public LoadPlaylistByChannelTask(Context context, String channelId, String nextToken) {
        this.context = context;
        this.channelId = channelId;
        this.nextToken = nextToken;
    }

    @Override
    protected String doInBackground(Void... voids) {
        dataManager = new DataManager(context);
        PlaylistResponse response = null;
        // A fresh adapter and service proxy are built on every run, and the call below is
        // synchronous, which is why it runs in doInBackground.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(URLEndpoint.BASE_URL).build();
        PlaylistEndpointInterface playlistService = restAdapter.create(PlaylistEndpointInterface.class);
        try {
            // The two getPlaylists overloads differ only by the page token argument; page size
            // comes from Constants.LIMIT_PLAYLIST.
            if (nextToken == null) {
                response = playlistService.getPlaylists(channelId, Constants.LIMIT_PLAYLIST, "YOUR_YOUTUBE_API_KEY");
            } else {
                response = playlistService.getPlaylists(channelId, Constants.LIMIT_PLAYLIST, "YOUR_YOUTUBE_API_KEY", nextToken);
            }
        } catch (RetrofitError e) {
            // No connection or an error response: response stays null and the task fails.
            e.printStackTrace();
        }

        ArrayList<Playlist> mListPlaylists = new ArrayList<>();

        // This sentinel is returned when the request failed, and onPostExecute turns it into a
        // failure event.
        String nextPageToken = "ERROR";
        if (response != null) {
            List<Item> items = response.getItems();
            for (Item item : items) {
                // Playlists without thumbnails are dropped, and insertPlaylistsToDb is still
                // called when none remain.
                if (item.getSnippet().getThumbnails() != null) {
                    Playlist playlist = new Playlist(item);
                    mListPlaylists.add(playlist);
                }
            }
            dataManager.insertPlaylistsToDb(mListPlaylists);
            // This can be null when the response has no further page, and that null then replaces
            // the "ERROR" sentinel.
            nextPageToken = response.getNextPageToken();
        }

        return nextPageToken;
    }

    @Override
    protected void onPostExecute(String nextToken) {
        super.onPostExecute(nextToken);
        // The null check must come first because a null token is a normal success; it posts true
        // with a null token.
        if (nextToken != null && nextToken.equals("ERROR")) {
            EventBus.getDefault().post(new LoadPlaylistByChannelEvent(false, "ERROR"));
        } else {
            EventBus.getDefault().post(new LoadPlaylistByChannelEvent(true, nextToken));
        }
    }
}
