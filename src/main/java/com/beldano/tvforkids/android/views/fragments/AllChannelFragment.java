/*
 * Shows every channel in a staggered grid with pull-to-refresh and favorite toggling. On start it
 * reads channels from dataManager when the channel database exists; otherwise it runs a
 * LoadAllChannelTask whose LoadAllChannelEvent is heard on the default EventBus while the fragment
 * is resumed. The task reference is shared state: onEvent clears it, onResume reruns a finished
 * one whose event went unheard, and onRefresh and onDestroy cancel it. After each load or favorite
 * change the list is read again from the database rather than taken from the event.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.events.LoadAllChannelEvent;
import com.beldano.tvforkids.android.tasks.LoadAllChannelTask;
import com.beldano.tvforkids.android.views.adapters.ChannelAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllChannelFragment extends ListChannelBaseFragment implements ChannelAdapter.OnFavoriteChannelListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String STATE_CHANNEL = "state_channel";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the newest load; starting another load replaces the reference.
     */
    private LoadAllChannelTask loadAllChannelTask;

    public AllChannelFragment() {
    }

    public static Fragment newInstance() {
        AllChannelFragment f = new AllChannelFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops a load that would otherwise keep running after the
        // fragment is gone.
        if (loadAllChannelTask != null) {
            loadAllChannelTask.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_channel, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        tvEmpty = (TextView) view.findViewById(R.id.emptyViewCategories);
        tvVolleyError = (TextView) view.findViewById(R.id.errorViewAllChannel);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressAllChannel);
        lvAllChannels = (StaggeredGridView) view.findViewById(R.id.listViewAllChannel);
        // The empty text takes the grid's place whenever the adapter has no items.
        lvAllChannels.setEmptyView(tvEmpty);

        // The adapter is built on the inherited listChannels; later data reaches it through
        // updateListChannels or channelAdapter.update.
        channelAdapter = new ChannelAdapter(getActivity(), listChannels);
        lvAllChannels.setAdapter(channelAdapter);
        lvAllChannels.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        channelAdapter.setOnFavoriteChannelListener(this);

        lvAllChannels.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the grid is scrolled to its very top,
                // meaning first visible position 0 and that item's top edge at 0. A grid with no
                // child views leaves enable false, so swiping stays disabled then.
                boolean enable = false;
                if (lvAllChannels != null && lvAllChannels.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvAllChannels.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvAllChannels.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });

        setupViews(ViewState.LOADING);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the channel database already exists, no network load runs and channels come
        // straight from storage. Otherwise the loading state stays until onEvent arrives.
        if (dataManager.isChannelDbExisted()) {
            listChannels = dataManager.getChannels();
            updateListChannels(listChannels);
        } else {
            setupViews(ViewState.LOADING);
            loadAllChannels();
        }
    }

    private void loadAllChannels() {
        loadAllChannelTask = new LoadAllChannelTask(getContext());
        loadAllChannelTask.execute();
    }

    /**
     * Arrives only while registered, between onResume and onPause; onResume runs a load again whose
     * event came while paused. The refresh spinner is stopped whatever the outcome. On success the
     * list is read again from dataManager, because the event itself carries only a success flag
     * here.
     */
    @Subscribe
    public void onEvent(LoadAllChannelEvent event) {
        System.out.println("onEventLoadAllChannelEvent");
        // The load's event is handled.
        loadAllChannelTask = null;
        swipeRefreshLayout.setRefreshing(false);
        // On failure the adapter keeps what it had; only the view state changes.
        if(event.isSuccess()){
            ArrayList<Channel> channels = dataManager.getChannels();
            updateListChannels(channels);
            setupViews(ViewState.COMPLETE);
        }else{
            setupViews(ViewState.ERROR);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A load that ended while paused posted its event to no one: run it again to show it.
        if (loadAllChannelTask != null && loadAllChannelTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadAllChannels();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        System.out.println("onRefresh");
        System.out.println("hasNetworkConnection = " + MyApplication.hasNetworkConnection());
        // With no connection no task starts, so no event will come: the spinner is stopped here by
        // hand and the error view is shown.
        if (!MyApplication.hasNetworkConnection(getContext())) {
            swipeRefreshLayout.setRefreshing(false);
            setupViews(ViewState.ERROR);
        } else {

            // Any running load is cancelled first, so only the newest task is tracked and its
            // event drives the views.
            if (loadAllChannelTask != null) {
                loadAllChannelTask.cancel(true);
            }
            loadAllChannels();
        }

    }

    @Override
    public void onFavoriteChannelListener(int position) {
        // The stored favorite flag picks the action: a tap adds a channel that isn't a favorite
        // and removes one that is.
        Channel channel = channelAdapter.getItem(position);
        String message;
        if (channel.getFavorite()) {
            dataManager.removeFavoriteChannel(channel.getChannelId());
            message = "Removed " + channel.getTitle() + " from favorite";
        } else {
            dataManager.favoriteChannel(channel.getChannelId());
            message = "Added " + channel.getTitle() + " to favorite";
        }
        // The full list is reread so every item, not just the tapped one, shows its stored flag.
        listChannels = dataManager.getChannels();
        channelAdapter.update(listChannels);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
