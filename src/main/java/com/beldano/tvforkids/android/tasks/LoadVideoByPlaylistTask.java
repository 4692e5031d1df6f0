/*
 * Fetches one page of a playlist's items through a Retrofit RestAdapter and inserts those with
 * thumbnails as Video rows through DataManager. It reports the outcome as a
 * LoadVideoByChannelEvent, the same event type the channel video task posts. The event carries the
 * next page token, which a caller can pass to a new task to continue.
 */
package com.beldano.tvforkids.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.events.LoadVideoByChannelEvent;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.extras.youtube.URLEndpoint;
import com.beldano.tvforkids.android.network.retrofit.PlaylistItemEndpointInterface;
import com.beldano.tvforkids.android.pojo.playlistitem.Item;
import com.beldano.tvforkids.android.pojo.playlistitem.PlaylistItemResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class LoadVideoByPlaylistTask extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * This is the playlist whose items are listed; it is sent to getPlaylistItems in place of a
     * channel ID.
     */
    private String playlistId;
    /**
     * Null requests the first page; otherwise it continues after the earlier response that
     * returned it.
     */
    private String nextToken;
    private DataManager dataManager;

    public LoadVideoByPlaylistTask(Context context, String playlistId, String nextToken) {
        this.context = context;
        this.playlistId = playlistId;
        this.nextToken = nextToken;
    }

    @Override
    protected String doInBackground(Void... voids) {
        PlaylistItemResponse response = null;
        dataManager = new DataManager(context);
        // A new adapter is built per run, and the blocking getPlaylistItems call needs this
        // background thread.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(URLEndpoint.BASE_URL).build();
        PlaylistItemEndpointInterface playlistItemService = restAdapter.create(PlaylistItemEndpointInterface.class);

        try {
            if (nextToken == null) {
                // The page size reuses Constants.LIMIT_VIDEO, the same limit as the channel video
                // search.
                response = playlistItemService.getPlaylistItems(playlistId, Constants.LIMIT_VIDEO, "YOUR_YOUTUBE_API_KEY");
            } else {
                response = playlistItemService.getPlaylistItems(playlistId, Constants.LIMIT_VIDEO, "YOUR_YOUTUBE_API_KEY", nextToken);
            }
        } catch (RetrofitError e) {
            // No connection or an error response: response stays null and the task fails.
            e.printStackTrace();
        }

        ArrayList<Video> mListVideos = new ArrayList<>();
        // This sentinel is returned when the request failed, and onPostExecute turns it into a
        // failure event.
        String nextPageToken = "ERROR";
        if (response != null) {
            List<Item> items = response.getItems();
            for (Item item : items) {
                // Items without thumbnails are left out, and an empty list is still passed to
                // insertVideosToDb.
                if (item.getSnippet().getThumbnails() != null) {
                    Video video = new Video(item);
                    mListVideos.add(video);
                }
            }

            dataManager.insertVideosToDb(mListVideos);
            // This is null when the playlist has no further page, and it replaces the "ERROR"
            // sentinel.
            nextPageToken = response.getNextPageToken();
        }

        return nextPageToken;
    }

    @Override
    protected void onPostExecute(String nextToken) {
        super.onPostExecute(nextToken);
        if (nextToken != null && nextToken.equals("ERROR")){
            // Subscribers get playlist results as a LoadVideoByChannelEvent, with false and
            // "ERROR" on failure and true with the token otherwise.
            EventBus.getDefault().post(new LoadVideoByChannelEvent(false, "ERROR"));
        } else {
            EventBus.getDefault().post(new LoadVideoByChannelEvent(true, nextToken));
        }
    }
}
