/*
 * Shows the channels marked as favorite in a list and lets the user remove one or open it.
 * onCreate starts with an empty list and onCreateView inflates the layout and wires the empty-text
 * view. onActivityCreated then builds a DataManager, reads the favorites and binds them through
 * the adapter, so the list fills only once the activity exists. A removal goes through the
 * DataManager and then rereads the whole favorite list, which keeps the adapter matched to
 * storage. A tap opens the channel screen only when a network connection is reported.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.activities.ChannelActivity;
import com.beldano.tvforkids.android.views.adapters.ChannelFavoriteAdapter;

import java.util.ArrayList;

public class FavoriteChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ChannelFavoriteAdapter.OnDeleteItemFavoriteChannelListener {
    private static final String STATE_LIST_FAVORITE_CHANNEL = "list_favorite_channel";

    private TextView mTextViewEmptyFavoriteChannel;
    private ListView mListViewFavoriteChannel;
    private ChannelFavoriteAdapter mChannelFavoriteAdapter;
    /**
     * Replaced by the DataManager result in onActivityCreated and after each removal. The empty
     * list from onCreate covers only the time before that.
     */
    private ArrayList<Channel> mListFavoriteChannel;

    public FavoriteChannelFragment() {
    }

    public static FavoriteChannelFragment newInstance() {
        FavoriteChannelFragment fragment = new FavoriteChannelFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListFavoriteChannel = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_channel, container, false);
        mListViewFavoriteChannel = (ListView) view.findViewById(R.id.listViewFavoriteChannel);
        mTextViewEmptyFavoriteChannel = (TextView) view.findViewById(R.id.textViewEmptyFavoriteChannel);
        // Whenever the adapter holds no channels, the ListView shows this text instead of rows,
        // for example after the last favorite is removed.
        mListViewFavoriteChannel.setEmptyView(mTextViewEmptyFavoriteChannel);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the inherited dataManager field here, so the removal handler below relies on
        // onActivityCreated having run first.
        dataManager = new DataManager(getContext());
        mListFavoriteChannel = dataManager.getFavoriteChannels();
        mChannelFavoriteAdapter = new ChannelFavoriteAdapter(getActivity(), mListFavoriteChannel);
        mListViewFavoriteChannel.setAdapter(mChannelFavoriteAdapter);
        mListViewFavoriteChannel.setOnItemClickListener(this);
        mChannelFavoriteAdapter.setOnDeleteItemFavoriteChannelListener(this);
    }


    @Override
    public void onDeleteItemFavoriteChannelListener(int position) {
        Channel channel = mChannelFavoriteAdapter.getItem(position);
        dataManager.removeFavoriteChannel(channel.getChannelId());
        mListFavoriteChannel = dataManager.getFavoriteChannels();
        mChannelFavoriteAdapter.update(mListFavoriteChannel);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a connection, a toast is shown and no activity starts. Only the channel id goes
        // in the intent extra.
        if (MyApplication.hasNetworkConnection()) {
        Channel channel = mChannelFavoriteAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), ChannelActivity.class);
            intent.putExtra(Constants.EXTRA_CHANNEL, channel.getChannelId());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Opps, maybe lost connection", Toast.LENGTH_SHORT).show();
        }
    }
}
