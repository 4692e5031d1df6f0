/*
 * Base for screens that show playlists in a staggered grid, switching between loading, complete
 * and error views. Its views and adapter are package fields not assigned here, so they must be set
 * before setupViews or updateListPlaylists runs. A tap opens PlaylistActivity by id when a
 * connection is reported. The favorite callback flips a playlist's favorite flag through the
 * DataManager and reloads the grid.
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
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.activities.PlaylistActivity;
import com.beldano.tvforkids.android.views.adapters.PlaylistAdapter;

import java.util.ArrayList;

public class ListPlaylistBaseFragment  extends BaseFragment implements PlaylistAdapter.OnFavoritePlaylistListener, AdapterView.OnItemClickListener {
    TextView tvEmpty;
    StaggeredGridView lvAllPlaylists;
    TextView tvVolleyError;
    PlaylistAdapter playlistAdapter;
    ProgressBar mProgressBar;

    /**
     * Starts empty in onCreate and is replaced by the getPlaylists result after each favorite
     * toggle.
     */
    ArrayList<Playlist> listPlaylists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPlaylists = new ArrayList<>();
    }

    /**
     * Passes the list to the adapter and shows the grid without storing the list in listPlaylists.
     */
    public void updateListPlaylists(ArrayList<Playlist> listPlaylists ){
        playlistAdapter.update(listPlaylists);
        setupViews(ViewState.COMPLETE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    public void onFavoritePlaylistListener(int position) {
        Playlist playlist = playlistAdapter.getItem(position);
        if (playlist.getFavorite()) {
            dataManager.removeFavoritePlaylist(playlist.getPlaylistId());
        } else {
            dataManager.favoritePlaylist(playlist.getPlaylistId());
        }
        listPlaylists = dataManager.getPlaylists();

        playlistAdapter.update(listPlaylists);
        Toast.makeText(getActivity(), "Added "+ playlist.getTitle() +" to favorite", Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one of grid, progress bar and error text is left visible. Every state other than
     * LOADING and ERROR falls to the grid branch, and tvEmpty is not touched.
     */
    public void setupViews(ViewState viewState) {
        if (viewState == ViewState.LOADING) {
            lvAllPlaylists.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvVolleyError.setVisibility(View.GONE);
        } else if (viewState == ViewState.ERROR) {
            lvAllPlaylists.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.VISIBLE);
            tvVolleyError.setText("Error");
        } else {
            lvAllPlaylists.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            tvVolleyError.setVisibility(View.GONE);
        }
    }

    /**
     * A separate type from ListChannelBaseFragment.ViewState despite having the same three
     * constants.
     */
    public enum ViewState {LOADING, COMPLETE, ERROR}
}
