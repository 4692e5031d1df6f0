package com.beldano.tvforkids.android.views.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.events.LoadVideoByChannelEvent;
import com.beldano.tvforkids.android.tasks.LoadVideoByChannelTask;
import com.beldano.tvforkids.android.views.activities.ChannelActivity;
import com.beldano.tvforkids.android.views.adapters.SearchVideoResultAdapter;
import com.beldano.tvforkids.android.views.custom.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Lists the videos of the channel held by the hosting ChannelActivity, fetched page by page. Only
 * the channel and the next page token are saved across recreation; the videos are re-read from
 * dataManager.
 */
public class ChannelListVideoFragment extends ListVideoBaseFragment implements
        SearchVideoResultAdapter.OnFavoriteVideoListener, LoadMoreListView.OnLoadMoreListener {
    private static final String STATE_VIDEOS = "state_videos";
    private static final String STATE_TOKEN = "state_token";
    private static final String STATE_CHANNEL = "state_channel";

    private LoadVideoByChannelTask loadVideoByChannelTask;

    /**
     * Null until the first successful load, so the first task is started with a null token.
     * onLoadMore fetches nothing further while it is null.
     */
    private String nextToken;
    private Channel channel;

    public ChannelListVideoFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        ChannelListVideoFragment fragment = new ChannelListVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        tvEmpty = (TextView) view.findViewById(R.id.emptyViewVideo);
        tvVolleyError = (TextView) view.findViewById(R.id.tvVolleyError);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressVideos);
        lvVideos = (LoadMoreListView) view.findViewById(R.id.lvVideos);
        lvVideos.setEmptyView(tvEmpty);
        // The view starts in LOADING and stays there until updateListVideos switches it to
        // COMPLETE.
        setupViews(ViewState.LOADING);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before either branch below, because both the restore path and the
        // load event feed it through updateListVideos.
        listVideos = new ArrayList<Video>();
        searchVideoResultAdapter = new SearchVideoResultAdapter(getActivity(), listVideos);
        lvVideos.setAdapter(searchVideoResultAdapter);

        // On recreation no network load is started unless the first page never arrived. The
        // channel and token come from the bundle, and the list is rebuilt from the videos already
        // stored for that channel.
        if (savedInstanceState != null) {
            channel = Parcels.unwrap(savedInstanceState.getParcelable(STATE_CHANNEL));
            nextToken = savedInstanceState.getString(STATE_TOKEN);
            listVideos = dataManager.getVideoByChannelId(channel.getChannelId());
            updateListVideos(listVideos);
            // Its task was cancelled with the fragment before it: ask for the first page again.
            if (listVideos.isEmpty() && nextToken == null) {
                setupViews(ViewState.LOADING);
                loadPage();
            }
        } else {
            // The host must be a ChannelActivity, or this cast throws ClassCastException.
            channel = ((ChannelActivity) getActivity()).getChannel();
            loadPage();
        }
        searchVideoResultAdapter.setOnFavoriteVideoListener(this);
        lvVideos.setOnItemClickListener(this);
        lvVideos.setOnLoadMoreListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TOKEN, nextToken);
        outState.putParcelable(STATE_CHANNEL, Parcels.wrap(channel));
    }

    /**
     * Also replaces the app-wide playing list, so playback follows the list shown here.
     */
    public void updateListVideos(ArrayList<Video> listVideos) {
        searchVideoResultAdapter.update(listVideos);
        setupViews(ViewState.COMPLETE);
        MyApplication.clearListVideoPlaying();
        MyApplication.updateListVideoPlaying(listVideos);
    }

    /**
     * Handles both the first page and later pages. The load-more state is ended before the success
     * check, so the footer stops even when the load fails; a failed first page shows the error
     * view.
     */
    @Subscribe
    public void onEvent(LoadVideoByChannelEvent event) {
        // The page's event is handled.
        loadVideoByChannelTask = null;
        lvVideos.onLoadMoreComplete();
        if (event.isSuccess()) {
            // On success the event message carries the token for the next page.
            nextToken = event.getMessage();
            listVideos = dataManager.getVideoByChannelId(channel.getChannelId());
            updateListVideos(listVideos);
        } else {
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            if (listVideos.isEmpty()) {
                setupViews(ViewState.ERROR);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that ended while paused posted its event to no one: load it again to show it.
        if (loadVideoByChannelTask != null && loadVideoByChannelTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadPage();
        }
    }

    @Override
    public void onFavoriteVideoListener(int position) {
        Video video = searchVideoResultAdapter.getItem(position);
        if (video.getFavorite()) {
            dataManager.removeFavoriteVideo(video.getVideoId());
            Toast.makeText(getActivity(), "Remove " + video.getTitle() + " from favorite list", Toast.LENGTH_SHORT).show();
        } else {
            dataManager.favoriteVideo(video.getVideoId());
            Toast.makeText(getActivity(), "added " + video.getTitle() + " to favorite list", Toast.LENGTH_SHORT).show();
        }
        // Reloading from dataManager refreshes the favorite flag on every row, not only the
        // toggled one.
        listVideos = dataManager.getVideoByChannelId(channel.getChannelId());
        updateListVideos(listVideos);
    }

    @Override
    public void onLoadMore() {
        System.out.println("onLoadMore");
        System.out.println("nextToken = " + nextToken);
        System.out.println("listVideos.size() = " + listVideos.size());
        int size = listVideos.size();
        // Only fetch another page when there are videos and a page token to continue from
        if (size > 0 && nextToken != null) {
            loadPage();
        } else {
            // Ending the load-more state here keeps the list from waiting on a fetch that is never
            // started.
            lvVideos.onLoadMoreComplete();
        }
    }

    /**
     * Asks for the page that nextToken names, the first one when it is null.
     */
    private void loadPage() {
        loadVideoByChannelTask = new LoadVideoByChannelTask(getContext(), channel.getChannelId(), nextToken);
        loadVideoByChannelTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no page is loading: none was asked for, or its event was handled.
        if(loadVideoByChannelTask != null){
            loadVideoByChannelTask.cancel(true);
        }
    }
}
