/*
 * Shows the playlists of one channel in a list that asks for more when scrolled to its end. Each
 * page is fetched by a LoadPlaylistByChannelTask, and its LoadPlaylistByChannelEvent, heard only
 * while resumed, carries the token for the following page; the list itself is always reread from
 * dataManager for the channel. nextToken and the task reference are the shared state. loadPage
 * needs channel set first, onLoadMore continues only while a token exists, and onSaveInstanceState
 * keeps the channel and token so a recreated fragment restores from storage.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.events.LoadPlaylistByChannelEvent;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.tasks.LoadPlaylistByChannelTask;
import com.beldano.tvforkids.android.views.activities.ChannelActivity;
import com.beldano.tvforkids.android.views.activities.PlaylistActivity;
import com.beldano.tvforkids.android.views.adapters.PlaylistAdapter;
import com.beldano.tvforkids.android.views.custom.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class ChannelListPlaylistFragment extends BaseFragment implements
        PlaylistAdapter.OnFavoritePlaylistListener
        , AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {


    private static final String STATE_CHANNEL = "state_channel";

    private Channel channel;
    /**
     * Token of the next page to request: null before the first page arrives, or when the last
     * successful event's message was null.
     */
    private String nextToken;

    private PlaylistAdapter playlistAdapter;
    private TextView tvEmpty, tvVolleyError;
    private LoadMoreListView lvPlaylist;
    private ProgressBar mProgressBar;
    private static final String STATE_PLAYLISTS = "state_playlists";
    private static final String STATE_TOKEN = "state_token";
    private ArrayList<Playlist> listPlaylists;

    private LoadPlaylistByChannelTask loadPlaylistByChannelTask;

    public ChannelListPlaylistFragment() {
    }

    public static Fragment newInstance() {
        ChannelListPlaylistFragment f = new ChannelListPlaylistFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPlaylists = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        tvEmpty = (TextView) view.findViewById(R.id.emptyViewPlaylist);
        tvVolleyError = (TextView) view.findViewById(R.id.errorViewPlaylist);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressPlaylist);
        lvPlaylist = (LoadMoreListView) view.findViewById(R.id.listViewPlaylist);
        lvPlaylist.setEmptyView(tvEmpty);
        setupViews(ViewState.LOADING);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts empty; every later change goes through updateListPlaylists.
        listPlaylists = new ArrayList<Playlist>();
        playlistAdapter = new PlaylistAdapter(getActivity(), listPlaylists);
        lvPlaylist.setAdapter(playlistAdapter);

        System.out.println("List playlist before "+listPlaylists.size());

        // After recreation, the channel and token come from saved state and the playlists come
        // from the database, with no new request unless the first page never arrived. Otherwise
        // the channel comes from the host, which must be a ChannelActivity or the cast throws.
        if (savedInstanceState != null) {
            channel = Parcels.unwrap(savedInstanceState.getParcelable(STATE_CHANNEL));
            nextToken = savedInstanceState.getString(STATE_TOKEN);
            listPlaylists = dataManager.getPlaylistByChannelId(channel.getChannelId());
            updateListPlaylists(listPlaylists);
            // Its task was cancelled with the fragment before it: ask for the first page again.
            if (listPlaylists.isEmpty() && nextToken == null) {
                setupViews(ViewState.LOADING);
                loadPage();
            }

        } else {
            channel = ((ChannelActivity) getActivity()).getChannel();
            // A first start always fetches the first page, since nextToken is still null.
            loadPage();
        }
        System.out.println("List playlist fater "+ listPlaylists.size());

        playlistAdapter.setOnFavoritePlaylistListener(this);
        lvPlaylist.setOnItemClickListener(this);
        lvPlaylist.setOnLoadMoreListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The channel is wrapped with Parceler so it fits in the Bundle; the playlists aren't
        // saved because they are reread from dataManager.
        outState.putParcelable(STATE_CHANNEL, Parcels.wrap(channel));
        outState.putString(STATE_TOKEN, nextToken);
    }

    /**
     * Replaces the adapter's items and always switches to the list view, even for an empty list,
     * where the empty text then shows.
     */
    public void updateListPlaylists(ArrayList<Playlist> listPlaylists) {
        playlistAdapter.update(listPlaylists);
        setupViews(ViewState.COMPLETE);
    }

    @Override
    public void onFavoritePlaylistListener(int position) {


        Playlist playlist = playlistAdapter.getItem(position);

        // The stored favorite flag picks add or remove.
        if (playlist.getFavorite()) {
            dataManager.removeFavoritePlaylist(playlist.getPlaylistId());
            Toast.makeText(getActivity(), "removed " + playlist.getTitle() + " from favorite list", Toast.LENGTH_SHORT).show();
        } else {
            dataManager.favoritePlaylist(playlist.getPlaylistId());
            Toast.makeText(getActivity(), "added " + playlist.getTitle() + " to favorite list", Toast.LENGTH_SHORT).show();
        }
        // Rereading the channel's playlists refreshes every row's flag, and updateListPlaylists
        // also moves the view to COMPLETE.
        listPlaylists = dataManager.getPlaylistByChannelId(channel.getChannelId());

        updateListPlaylists(listPlaylists);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening a playlist needs a connection; only the playlist id is passed, under
        // Constants.EXTRA_PLAYLIST.
        if (MyApplication.hasNetworkConnection()) {
            Playlist playlist = playlistAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), PlaylistActivity.class);
            intent.putExtra(Constants.EXTRA_PLAYLIST, playlist.getPlaylistId());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Opps, maybe lost connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        int size = listPlaylists.size();
        // Another page is requested only when a page is already shown and a token exists. A null
        // token here means no further page, and loading would fetch the first page again, so the
        // footer is just completed. Example: the first page arrives with a null message, nextToken
        // becomes null, and scrolling to the end stops at once.
        if (size > 0 && nextToken != null) {
            loadPage();
        } else {
            lvPlaylist.onLoadMoreComplete();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onEvent clears the task reference, so a FINISHED task still held here is one whose event
        // was never handled.
        EventBus.getDefault().register(this);
        // A page that ended while paused posted its event to no one: load it again to show it.
        if (loadPlaylistByChannelTask != null && loadPlaylistByChannelTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadPage();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Asks for the page that nextToken names, the first one when it is null.
     */
    private void loadPage() {
        loadPlaylistByChannelTask = new LoadPlaylistByChannelTask(getContext(), channel.getChannelId(), nextToken);
        loadPlaylistByChannelTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops a page request that would otherwise outlive the
        // fragment.
        if (loadPlaylistByChannelTask != null) {
            loadPlaylistByChannelTask.cancel(true);
        }
    }

    /**
     * Load-more is completed on both outcomes. On success the event message is kept as the
     * next-page token, and the list is reloaded from the database. On failure a shown list stays
     * as it was; with none shown yet, the error view shows.
     */
    @Subscribe
    public void onEvent(LoadPlaylistByChannelEvent event){
        // The page's event is handled.
        loadPlaylistByChannelTask = null;
        lvPlaylist.onLoadMoreComplete();
        if(event.isSuccess()){
            nextToken = event.getMessage();
            listPlaylists = dataManager.getPlaylistByChannelId(channel.getChannelId());
            updateListPlaylists(listPlaylists);
        }else{
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            if (listPlaylists.isEmpty()) {
                setupViews(ViewState.ERROR);
            }
        }
    }

    /**
     * Each state shows exactly one of the list, the progress bar and the error text; the empty
     * text is left to the list's empty-view handling.
     */
    public void setupViews(ViewState viewState){
        if (viewState == ViewState.LOADING) {
            lvPlaylist.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvVolleyError.setVisibility(View.GONE);
        } else if (viewState == ViewState.ERROR) {
            lvPlaylist.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.VISIBLE);
            tvVolleyError.setText("Error");
        } else {
            lvPlaylist.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than LOADING or ERROR, null included, falls into the COMPLETE branch of
     * setupViews.
     */
    public enum ViewState {
        LOADING, COMPLETE, ERROR
    }
}
