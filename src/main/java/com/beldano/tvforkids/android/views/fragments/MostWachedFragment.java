/*
 * Shows the most-watched videos read from the inherited dataManager, with a text view shown when
 * the list is empty. onActivityCreated loads the list, makes it the app-wide playing list and
 * binds the adapter and listeners. onResume and each favorite toggle query the database again and
 * hand the new list to the adapter, so counts and flags changed elsewhere appear. Tapping a row
 * opens PlayerActivity for that video's id, but only when a network connection exists.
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
import com.beldano.tvforkids.android.views.adapters.VideoMostWatchedAdapter;

import java.util.ArrayList;

public class MostWachedFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, VideoMostWatchedAdapter.OnFavoriteVideoListener {

	private static final String STATE_MOST_WATCHED_VIDEO = "state_most_wached_video";

	/**
	 * Replaced whole on each reload rather than edited in place.
	 */
	private ArrayList<Video> mListMostWatchedVideo;

	private VideoMostWatchedAdapter mVideoMostWatchedAdapter;
	
	private TextView mTextViewEmptyMostWatchedVideo;

	private ListView mListViewMostWatchedVideo;

	public static MostWachedFragment newInstance() {
		MostWachedFragment fragment = new MostWachedFragment();

		return fragment;
	}

	public MostWachedFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An empty placeholder until onActivityCreated reads the real list.
		mListMostWatchedVideo = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_most_wached_video,
				container, false);

		mListViewMostWatchedVideo = (ListView) view
				.findViewById(R.id.listViewMostWatchedVideo);
		
		mTextViewEmptyMostWatchedVideo = (TextView) view.findViewById(R.id.textViewEmptyMostWatchedVideo);
		// The list view shows this text instead of rows whenever the adapter has zero items.
		mListViewMostWatchedVideo.setEmptyView(mTextViewEmptyMostWatchedVideo);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mListMostWatchedVideo = dataManager.getVideosMostWatched();

		// Clearing before the update makes the app-wide playing list match this fragment's list
		// exactly, rather than adding to what another screen left there.
		MyApplication.clearListVideoPlaying();

		MyApplication.updateListVideoPlaying(mListMostWatchedVideo);

		mVideoMostWatchedAdapter = new VideoMostWatchedAdapter(getActivity(),
				mListMostWatchedVideo);

		mListViewMostWatchedVideo.setAdapter(mVideoMostWatchedAdapter);
		mListViewMostWatchedVideo.setOnItemClickListener(this);
		// The adapter calls onFavoriteVideoListener with the row position when its favorite
		// control is used.
		mVideoMostWatchedAdapter.setOnFavoriteVideoListener(this);

	}

	@Override
	public void onFavoriteVideoListener(int position) {
		Video video = mVideoMostWatchedAdapter.getItem(position);
		// The flag is read before the toggle, so the toast describes the change made: a video that
		// was a favorite is removed and the toast says "Remove <title> from favorite".
		boolean wasFavorite = video.getFavorite();
		if (wasFavorite) {
			dataManager.removeFavoriteVideo(video.getVideoId());
		} else {
			dataManager.favoriteVideo(video.getVideoId());
		}

		// Reloading from the database, not flipping the flag locally, keeps the row in step with
		// what was stored.
		mListMostWatchedVideo = dataManager.getVideosMostWatched();
		mVideoMostWatchedAdapter.update(mListMostWatchedVideo);

		Toast.makeText(getActivity(), wasFavorite
				? "Remove " + video.getTitle() + " from favorite"
				: "added " + video.getTitle() + " to favorite", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a connection the tap only shows a toast.
		if (MyApplication.hasNetworkConnection()) {

			Video video = mVideoMostWatchedAdapter.getItem(position);

			Intent i = new Intent(getActivity(), PlayerActivity.class);
			i.putExtra("videoId", video.getVideoId());
			startActivity(i);
		} else {
			Toast.makeText(getActivity(), "Opps, maybe lost connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onResume() {
		// onActivityCreated has already run before the first onResume, so the adapter exists here.
		super.onResume();
		
		// Picks up views recorded while away, such as after returning from PlayerActivity.
		mListMostWatchedVideo = dataManager.getVideosMostWatched();
		mVideoMostWatchedAdapter.update(mListMostWatchedVideo);
		
	}

}
