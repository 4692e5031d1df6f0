/*
 * Base for screens that show channels in a staggered grid with a progress bar and an error text.
 * Its views and adapter are package-level fields it never assigns, so they must be set before
 * setupViews or updateListChannels is called. A tapped channel opens ChannelActivity by id when a
 * connection is reported. setupViews switches the screen between loading, complete and error.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.activities.ChannelActivity;
import com.beldano.tvforkids.android.views.adapters.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListChannelBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    TextView tvEmpty;
    StaggeredGridView lvAllChannels;
    TextView tvVolleyError;
    ChannelAdapter channelAdapter;
    ProgressBar mProgressBar;
    List<Channel> listChannels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listChannels = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyApplication.hasNetworkConnection()) {
            Channel channel = channelAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), ChannelActivity.class);
            intent.putExtra(Constants.EXTRA_CHANNEL, channel.getChannelId());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Opps, maybe lost connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the list to the adapter and then shows the grid. The list passed in is not stored in
     * listChannels.
     */
    public void updateListChannels(List<Channel> listChannels) {
        channelAdapter.update(listChannels);
        setupViews(ViewState.COMPLETE);
    }

    /**
     * Exactly one of the grid, progress bar and error text ends up visible. COMPLETE is the final
     * else, so any state other than LOADING or ERROR, null included, shows the grid. tvEmpty is
     * not touched.
     */
    public void setupViews(ViewState viewState) {
        if (viewState == ViewState.LOADING) {
            lvAllChannels.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvVolleyError.setVisibility(View.GONE);
        } else if (viewState == ViewState.ERROR) {
            lvAllChannels.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.VISIBLE);
            tvVolleyError.setText("Error");
        } else {
            lvAllChannels.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.GONE);
        }
    }

    /**
     * Nested in this class, so it is a different type from the playlist base's ViewState even
     * though the constants match.
     */
    public enum ViewState {LOADING, COMPLETE, ERROR}
}
