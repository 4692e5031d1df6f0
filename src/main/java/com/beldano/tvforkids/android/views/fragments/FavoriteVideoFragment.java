/*
 * Shows the favorite videos, lets the user remove one and opens the player for a tapped video.
 * onCreateView sets up the list and empty view. onActivityCreated then reads the favorites from
 * the inherited dataManager, passes them to MyApplication as its playing list and binds them to
 * the adapter. Removing a favorite writes to storage and reloads the list into the adapter. The
 * playing list set during creation is not touched by a removal.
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
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.views.activities.PlayerActivity;
import com.beldano.tvforkids.android.views.adapters.VideoFavoriteAdapter;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FavoriteVideoFragment extends BaseFragment implements
        VideoFavoriteAdapter.OnDeleteItemFavoriteVideoListener, AdapterView.OnItemClickListener {
    private static final String STATE_FAVORITE_VIDEO = "state_favorite_video";

    private TextView mTextViewEmptyFavoriteVideo;
    private ListView mListViewFavoriteVideo;
    private VideoFavoriteAdapter mVideoFavoriteAdapter;
    /**
     * Reassigned from the DataManager on creation and after each removal. This is the reference
     * wrapped into the bundle on save.
     */
    private ArrayList<Video> mListFavoriteVideo;

    public FavoriteVideoFragment() {
    }

    public static FavoriteVideoFragment newInstance() {
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListFavoriteVideo = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_video, container, false);
        mListViewFavoriteVideo = (ListView) view.findViewById(R.id.listViewFavoriteVideo);
        mTextViewEmptyFavoriteVideo = (TextView) view.findViewById(R.id.textViewEmptyFavoriteVideo);
        mListViewFavoriteVideo.setEmptyView(mTextViewEmptyFavoriteVideo);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Wraps the current favorite list with Parceler under STATE_FAVORITE_VIDEO before calling
        // super.
        outState.putParcelable(STATE_FAVORITE_VIDEO,Parcels.wrap(mListFavoriteVideo));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the channel and playlist favorite screens, no DataManager is created here. The
        // inherited dataManager field is used as it stands.
        mListFavoriteVideo = dataManager.getFavoriteVideos();
        // The application-wide playing list is cleared before these favorites are passed to it,
        // the same clear-then-update pair the channel video list uses.
        MyApplication.clearListVideoPlaying();
        MyApplication.updateListVideoPlaying(mListFavoriteVideo);
        mVideoFavoriteAdapter = new VideoFavoriteAdapter(getActivity(), mListFavoriteVideo);
        mListViewFavoriteVideo.setAdapter(mVideoFavoriteAdapter);
        mListViewFavoriteVideo.setOnItemClickListener(this);
        mVideoFavoriteAdapter.setOnDeleteItemFavoriteVideoListener(this);
    }

    @Override
    public void onDeleteItemFavoriteVideoListener(int position) {
        Video video = mVideoFavoriteAdapter.getItem(position);
        dataManager.removeFavoriteVideo(video.getVideoId());
        mListFavoriteVideo = dataManager.getFavoriteVideos();
        mVideoFavoriteAdapter.update(mListFavoriteVideo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the video id goes to PlayerActivity, under the literal key "videoId" rather than a
        // Constants entry. Without a connection, a toast is shown instead.
        if (MyApplication.hasNetworkConnection()) {
            Video video = mVideoFavoriteAdapter.getItem(position);
            Intent i = new Intent(getActivity(), PlayerActivity.class);
            i.putExtra("videoId", video.getVideoId());
            startActivity(i);
        } else {
            Toast.makeText(getActivity(), "Opps, maybe lost connection", Toast.LENGTH_SHORT).show();
        }
    }
}
