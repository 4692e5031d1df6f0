/*
 * Fetches one page of a channel's videos through the search endpoint of a Retrofit RestAdapter.
 * Items with thumbnails become Video rows that DataManager inserts. It then posts a
 * LoadVideoByChannelEvent with the next page token, which a caller hands to a new task to load the
 * following page.
 */
package com.beldano.tvforkids.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.events.LoadVideoByChannelEvent;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.extras.youtube.URLEndpoint;
import com.beldano.tvforkids.android.network.retrofit.SearchItemEndpointInterface;
import com.beldano.tvforkids.android.pojo.searchitem.Item;
import com.beldano.tvforkids.android.pojo.searchitem.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class LoadVideoByChannelTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String channelId;
    /**
     * Null requests the first page; otherwise it resumes after the page that returned it.
     */
    private String nextToken;
    private DataManager dataManager;

    public LoadVideoByChannelTask(Context context, String channelId, String nextToken) {
        this.context = context;
        this.channelId = channelId;
        this.nextToken = nextToken;
    }

    @Override
    protected String doInBackground(Void... voids) {
        SearchResponse searchResponse = null;
        dataManager = new DataManager(context);
        // The adapter is rebuilt on every run, and getVideos blocks until the HTTP call completes,
        // so it belongs in doInBackground.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(URLEndpoint.BASE_URL).build();
        SearchItemEndpointInterface searchItemService = restAdapter.create(SearchItemEndpointInterface.class);

        try {
            if (nextToken == null) {
                // Page size comes from Constants.LIMIT_VIDEO, and the overload with nextToken
                // differs only by that extra argument.
                searchResponse = searchItemService.getVideos(channelId, Constants.LIMIT_VIDEO, "YOUR_YOUTUBE_API_KEY");
            } else {
                searchResponse = searchItemService.getVideos(channelId, Constants.LIMIT_VIDEO, "YOUR_YOUTUBE_API_KEY", nextToken);
            }
        } catch (RetrofitError e) {
            // No connection or an error response: searchResponse stays null and the task fails.
            e.printStackTrace();
        }

        ArrayList<Video> mListVideos = new ArrayList<>();
        // This sentinel is returned when the request failed, and onPostExecute turns it into a
        // failure event.
        String nextPageToken = "ERROR";
        if (searchResponse != null) {
            List<Item> items = searchResponse.getItems();
            for (Item item : items) {
                // Search items without thumbnails are skipped before Video rows are built.
                if (item.getSnippet().getThumbnails() != null) {
                    Video video = new Video(item);
                    mListVideos.add(video);
                }
            }

            // The insert runs even for an empty list, so a page whose items all lack thumbnails
            // still counts as success.
            dataManager.insertVideosToDb(mListVideos);
            // This is null on the last page, so onPostExecute posts success with a null token.
            nextPageToken = searchResponse.getNextPageToken();
        }

        return nextPageToken;
    }

    @Override
    protected void onPostExecute(String nextToken) {
        super.onPostExecute(nextToken);
        // Short-circuiting on null keeps equals from being called on the null last-page token.
        if (nextToken != null && nextToken.equals("ERROR")){
            EventBus.getDefault().post(new LoadVideoByChannelEvent(false, "ERROR"));
        } else {
            EventBus.getDefault().post(new LoadVideoByChannelEvent(true, nextToken));
        }
    }
}
