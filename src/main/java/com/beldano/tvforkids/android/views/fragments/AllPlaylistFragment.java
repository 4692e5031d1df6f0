/*
 * Shows all stored playlists in a staggered grid, read from dataManager with no network load. The
 * view starts in the loading state; onActivityCreated attaches the adapter and listeners, then
 * fills the grid through the inherited updateListPlaylists.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.views.adapters.PlaylistAdapter;

public class AllPlaylistFragment extends ListPlaylistBaseFragment implements PlaylistAdapter.OnFavoritePlaylistListener, AdapterView.OnItemClickListener {

    private static final String STATE_PLAYLIST = "state_playlist";


    public AllPlaylistFragment() {
    }

    public static Fragment newInstance() {
        AllPlaylistFragment f = new AllPlaylistFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_playlist, container, false);
        tvEmpty = (TextView) view.findViewById(R.id.emptyViewAllPlaylist);
        tvVolleyError = (TextView) view.findViewById(R.id.errorViewAllPlaylist);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressAllPlaylist);
        lvAllPlaylists = (StaggeredGridView) view.findViewById(R.id.listViewAllPlaylist);
        // The empty text replaces the grid when it has no playlists.
        lvAllPlaylists.setEmptyView(tvEmpty);
        setupViews(ViewState.LOADING);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached before the playlists are read, so the grid has an adapter even
        // when the read returns nothing; the data then arrives through updateListPlaylists.
        playlistAdapter = new PlaylistAdapter(getActivity(), listPlaylists);
        lvAllPlaylists.setAdapter(playlistAdapter);
        playlistAdapter.setOnFavoritePlaylistListener(this);
        lvAllPlaylists.setOnItemClickListener(this);
        listPlaylists = dataManager.getPlaylists();
        updateListPlaylists(listPlaylists);
    }

}
