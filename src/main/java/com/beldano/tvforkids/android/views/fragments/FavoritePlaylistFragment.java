/*
 * Lists the favorite playlists and lets the user remove one or open it. onCreate starts an empty
 * list and onCreateView inflates the layout and sets the empty-text view. onActivityCreated then
 * creates a DataManager, reads the favorites and binds them to the adapter. Each removal writes to
 * the DataManager and reloads the whole favorite list into the adapter. On save, the current list
 * is wrapped with Parceler into the bundle, while onActivityCreated always reads from the
 * DataManager whether or not a bundle is present.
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
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.activities.PlaylistActivity;
import com.beldano.tvforkids.android.views.adapters.PlaylistFavoriteAdapter;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FavoritePlaylistFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PlaylistFavoriteAdapter.OnDeleteItemFavoritePlaylistListener {
    private static final String STATE_LIST_FAVORITE_PLAYLIST = "list_favorite_PLAYLIST";

    private TextView mTextViewEmptyFavoritePlaylist;
    private ListView mListViewFavoritePlaylist;
    private PlaylistFavoriteAdapter mPlaylistFavoriteAdapter;
    /**
     * Holds the last list read from the DataManager. onSaveInstanceState wraps this reference, so
     * it is reassigned after every change to keep the saved copy in step with the screen.
     */
    private ArrayList<Playlist> mListFavoritePlaylist;

    public FavoritePlaylistFragment() {
    }

    public static FavoritePlaylistFragment newInstance() {
        FavoritePlaylistFragment fragment = new FavoritePlaylistFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListFavoritePlaylist = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_playlist, container, false);
        mListViewFavoritePlaylist = (ListView) view.findViewById(R.id.listViewFavoritePlaylist);
        mTextViewEmptyFavoritePlaylist = (TextView) view.findViewById(R.id.textViewEmptyFavoritePlaylist);
        // The ListView shows this text in place of rows while the adapter has no playlists.
        mListViewFavoritePlaylist.setEmptyView(mTextViewEmptyFavoritePlaylist);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the DataManager that the removal handler uses, so deletions depend on
        // onActivityCreated having run.
        dataManager = new DataManager(getContext());
        mListFavoritePlaylist = dataManager.getFavoritePlaylist();
        mPlaylistFavoriteAdapter = new PlaylistFavoriteAdapter(getActivity(), mListFavoritePlaylist);
        mListViewFavoritePlaylist.setAdapter(mPlaylistFavoriteAdapter);
        mListViewFavoritePlaylist.setOnItemClickListener(this);
        mPlaylistFavoriteAdapter.setOnDeleteItemFavoritePlaylistListener(this);
    }


    @Override
    public void onDeleteItemFavoritePlaylistListener(int position) {
        Playlist playlist = mPlaylistFavoriteAdapter.getItem(position);
        dataManager.removeFavoritePlaylist(playlist.getPlaylistId());
        mListFavoritePlaylist = dataManager.getFavoritePlaylist();
        mPlaylistFavoriteAdapter.update(mListFavoritePlaylist);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Parcels.wrap turns the ArrayList of Playlist into a Parcelable for the bundle. It is
        // stored before super runs.
        outState.putParcelable(STATE_LIST_FAVORITE_PLAYLIST, Parcels.wrap(mListFavoritePlaylist));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens PlaylistActivity with only the playlist id as an extra. With no connection, a
        // toast is shown instead.
        if (MyApplication.hasNetworkConnection()) {
        Playlist playlist = mPlaylistFavoriteAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), PlaylistActivity.class);
            intent.putExtra(Constants.EXTRA_PLAYLIST, playlist.getPlaylistId());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Opps, maybe lost connection", Toast.LENGTH_SHORT).show();
        }
    }
}
