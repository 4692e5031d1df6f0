/*
 * Looks up the playlist named by the intent extra, titles the screen with it, and shows its videos
 * in one PlaylistListVideoFragment. getPlaylist() gives the loaded playlist to any code holding
 * this activity.
 */
package com.beldano.tvforkids.android.views.activities;

import android.os.Bundle;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.fragments.PlaylistListVideoFragment;
import com.github.orangegangsters.lollipin.lib.PinFragmentActivity;

/**
 * The videos of one playlist, given by its id in the "playlist" extra.
 */
public class PlaylistActivity extends PinFragmentActivity {

    private Playlist playlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, which restores saved fragments, so the playlist is already
        // set if they read it then.
        playlist = new DataManager(this).getPlaylistById(getIntent().getStringExtra(Constants.EXTRA_PLAYLIST));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        setTitle(playlist.getTitle());
        // On recreation the fragment manager brings back the fragment it had, and adding another
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PlaylistListVideoFragment.newInstance(0))
                    .commit();
        }
    }

    public Playlist getPlaylist() {
        return playlist;
    }
}
