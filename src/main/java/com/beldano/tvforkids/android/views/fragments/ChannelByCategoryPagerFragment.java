/*
 * Shows the channels of one category as a page, with favorite toggling. The position given to
 * newInstance is used as the category id for dataManager.getChannelsByCategoryId, both on the
 * first fill and after each favorite change. While resumed, the page also listens for
 * LoadAllChannelEvent on the default EventBus.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.events.LoadAllChannelEvent;
import com.beldano.tvforkids.android.views.adapters.ChannelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelByCategoryPagerFragment extends ListChannelBaseFragment implements ChannelAdapter.OnFavoriteChannelListener {
    private static final String ARG_POSITION = "position";
    private static final String STATE_CHANNEL = "state_channel";

    /**
     * Category id for this page, taken from the arguments; 0 when none were set.
     */
    private int mPosition;

    private static final String STATE_POSITION = "position";

    public ChannelByCategoryPagerFragment() {
    }

    /**
     * The position goes into the arguments so it survives the framework recreating the fragment
     * through the empty constructor.
     */
    public static ChannelByCategoryPagerFragment newInstance(int position) {
        ChannelByCategoryPagerFragment fragment = new ChannelByCategoryPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        } else {
            mPosition = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories_pager, container, false);
        tvEmpty = (TextView) view.findViewById(R.id.emptyViewCategories);
        tvVolleyError = (TextView) view.findViewById(R.id.errorViewCategories);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressCategories);
        lvAllChannels = (StaggeredGridView) view.findViewById(R.id.listViewCategories);
        lvAllChannels.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached first and then filled from storage; an empty category leaves the
        // empty text showing.
        channelAdapter = new ChannelAdapter(getActivity(), listChannels);
        lvAllChannels.setAdapter(channelAdapter);
        lvAllChannels.setOnItemClickListener(this);
        channelAdapter.setOnFavoriteChannelListener(this);
        listChannels = dataManager.getChannelsByCategoryId(mPosition);
        updateListChannels(listChannels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because it registers only while resumed, events posted while the page is paused are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A page made before the first start's channel load ended reads its category again once the
     * channels are stored.
     */
    @Subscribe
    public void onEvent(LoadAllChannelEvent event) {
        // The event's success flag isn't checked: the category is reread on either outcome and
        // shows whatever storage holds.
        listChannels = dataManager.getChannelsByCategoryId(mPosition);
        updateListChannels(listChannels);
    }

    @Override
    public void onFavoriteChannelListener(int position) {
        // The stored favorite flag chooses add or remove; the category is then reread so the
        // adapter shows the new flag.
        Channel channel = channelAdapter.getItem(position);
        String message;
        if (channel.getFavorite()) {
            dataManager.removeFavoriteChannel(channel.getChannelId());
            message = "Removed " + channel.getTitle() + " from favorite";
        } else {
            dataManager.favoriteChannel(channel.getChannelId());
            message = "Added " + channel.getTitle() + " to favorite";
        }
        listChannels = dataManager.getChannelsByCategoryId(mPosition);
        channelAdapter.update(listChannels);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
