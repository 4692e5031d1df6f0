/*
 * Base for fragments that list videos: it holds the list, progress bar, error text and adapter
 * fields that subclasses fill in, and opens the player for a tapped video. It registers with the
 * default EventBus only between onResume and onPause, so @Subscribe methods in subclasses receive
 * events only while the fragment is resumed. setupViews switches which of the list, progress bar
 * and error text is shown.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.views.activities.PlayerActivity;
import com.beldano.tvforkids.android.views.adapters.SearchVideoResultAdapter;
import com.beldano.tvforkids.android.views.custom.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ListVideoBaseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	TextView tvEmpty;
	TextView tvVolleyError;
	ProgressBar mProgressBar;
	LoadMoreListView lvVideos;
	SearchVideoResultAdapter searchVideoResultAdapter;
	/**
	 * Starts empty in onCreate; subclasses replace it with lists read from their data source.
	 */
	ArrayList<Video> listVideos;

	public enum ViewState {
		LOADING, COMPLETE, ERROR
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listVideos = new ArrayList<>();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a connection the tap only shows a toast, since the player needs the network.
		if (MyApplication.hasNetworkConnection()) {
			Video video = searchVideoResultAdapter.getItem(position);

			// The player gets nothing but the video id, under the "videoId" extra.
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
		super.onResume();

		// Paired with the unregister in onPause; events posted while paused reach no subscriber
		// here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);

		super.onPause();
	}

	/**
	 * Exactly one of the three views is visible afterwards; COMPLETE, and any state other than
	 * LOADING or ERROR (null included), shows the list.
	 */
	public void setupViews(ViewState viewState) {

		if (viewState == ViewState.LOADING) {
			lvVideos.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			tvVolleyError.setVisibility(View.GONE);
		} else if (viewState == ViewState.ERROR) {
			lvVideos.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			tvVolleyError.setVisibility(View.VISIBLE);

			tvVolleyError.setText("Error");
		} else {
			lvVideos.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			tvVolleyError.setVisibility(View.GONE);
		}
	}
}
