/*
 * Shows the watch history read from the inherited dataManager, with a text view shown when the
 * history is empty. onActivityCreated loads the history, makes it the app-wide playing list, binds
 * the adapter and sets this fragment as the row-tap and favorite listener. Each favorite toggle
 * and each onResume reads the history again and hands it to the adapter, so videos watched since,
 * or flags changed elsewhere, appear. Tapping a row opens PlayerActivity with that video's id, but
 * only when a network connection exists.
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
import com.beldano.tvforkids.android.views.adapters.VideoRecentWatchedAdapter;

import java.util.ArrayList;

public class RecentWachedFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, VideoRecentWatchedAdapter.OnFavoriteVideoListener {

	/**
	 * Replaced whole by each database read rather than edited in place.
	 */
	private ArrayList<Video> mListRecentWatchedVideo;
	private VideoRecentWatchedAdapter mVideoRecentWatchedAdapter;

	private ListView mListViewRecentWatchedVideo;
	
	private TextView mTextViewEmptyRecentWatchedVideo;

	public static RecentWachedFragment newInstance() {
		RecentWachedFragment fragment = new RecentWachedFragment();

		return fragment;
	}

	public RecentWachedFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An empty placeholder until onActivityCreated reads the history.
		mListRecentWatchedVideo = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recent_wached_video,
				container, false);

		mListViewRecentWatchedVideo = (ListView) view
				.findViewById(R.id.listViewRecentWatchedVideo);

		mTextViewEmptyRecentWatchedVideo = (TextView) view.findViewById(R.id.textViewEmptyRecentWatchedVideo);
		// The list view shows this text instead of rows whenever the adapter has zero items.
		mListViewRecentWatchedVideo.setEmptyView(mTextViewEmptyRecentWatchedVideo);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mListRecentWatchedVideo = dataManager.getVideosHistory();

		// Clearing before the update makes the app-wide playing list match the history exactly,
		// rather than adding to what another screen left there.
		MyApplication.clearListVideoPlaying();

		MyApplication.updateListVideoPlaying(mListRecentWatchedVideo);

		mVideoRecentWatchedAdapter = new VideoRecentWatchedAdapter(
				getActivity(), mListRecentWatchedVideo);

		mListViewRecentWatchedVideo.setAdapter(mVideoRecentWatchedAdapter);
		mListViewRecentWatchedVideo.setOnItemClickListener(this);
		// The adapter calls onFavoriteVideoListener with the row position when its favorite
		// control is used.
		mVideoRecentWatchedAdapter.setOnFavoriteVideoListener(this);

	}

	@Override
	public void onFavoriteVideoListener(int position) {
		Video video = mVideoRecentWatchedAdapter.getItem(position);
		// The flag is read before the toggle, so the toast names the change made: a video that was
		// not a favorite is added and the toast says "added <title> to favorite".
		boolean wasFavorite = video.getFavorite();
		if (wasFavorite) {
			dataManager.removeFavoriteVideo(video.getVideoId());
		} else {
			dataManager.favoriteVideo(video.getVideoId());
		}

		// Reading the history again, not flipping the flag locally, shows exactly what was stored.
		mListRecentWatchedVideo = dataManager.getVideosHistory();
		mVideoRecentWatchedAdapter.update(mListRecentWatchedVideo);
		
		Toast.makeText(getActivity(), wasFavorite
				? "Remove " + video.getTitle() + " from favorite"
				: "added " + video.getTitle() + " to favorite", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a connection the tap only shows a toast.
		if (MyApplication.hasNetworkConnection()) {

			Video video = mVideoRecentWatchedAdapter.getItem(position);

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
		// onActivityCreated has run before the first onResume, so the adapter exists here.
		super.onResume();
		
		// Picks up videos watched while away, such as after returning from PlayerActivity.
		mListRecentWatchedVideo = dataManager.getVideosHistory();
		mVideoRecentWatchedAdapter.update(mListRecentWatchedVideo);
		
	}

}
