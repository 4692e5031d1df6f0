/*
 * Lists the videos of one playlist page by page. loadPage starts a LoadVideoByPlaylistTask; its
 * LoadVideoByChannelEvent reaches onEvent only while the base class has the bus registered, and on
 * success the event's message becomes nextToken and the whole list is read back from dataManager
 * by playlist id. Scrolling to the end calls onLoadMore, which asks for the next page while a
 * token remains. Only the playlist and token are saved across recreation; the videos are read from
 * the database again. The task field marks a page in flight, letting onResume rerun a page whose
 * event was missed and onDestroy cancel it.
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
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.events.LoadVideoByChannelEvent;
import com.beldano.tvforkids.android.tasks.LoadVideoByPlaylistTask;
import com.beldano.tvforkids.android.views.activities.PlayerActivity;
import com.beldano.tvforkids.android.views.activities.PlaylistActivity;
import com.beldano.tvforkids.android.views.adapters.SearchVideoResultAdapter;
import com.beldano.tvforkids.android.views.custom.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class PlaylistListVideoFragment extends ListVideoBaseFragment implements
		SearchVideoResultAdapter.OnFavoriteVideoListener, LoadMoreListView.OnLoadMoreListener {

	private static final String STATE_VIDEOS = "state_videos";
	private static final String STATE_PLAYLIST = "state_playlist";
	/**
	 * Key for nextToken in the saved state.
	 */
	private static final String STATE_TOKEN = "token";
	private static final String ARG_POSITION = "position";

	/**
	 * From PlaylistActivity on first creation, from the saved state after recreation.
	 */
	private Playlist playlist;
	/**
	 * Null asks loadPage for the first page; with videos already shown, onLoadMore treats null as
	 * no further page.
	 */
	private String nextToken;

	private int mPosition;

	/**
	 * Set by loadPage, cleared by onEvent, so non-null means a page whose event has not been
	 * handled.
	 */
	private LoadVideoByPlaylistTask loadVideoByPlaylistTask;

	public PlaylistListVideoFragment() {
	}

	/**
	 * onCreate reads the position from the arguments, so the fragment must be made here rather
	 * than through the bare constructor.
	 */
	public static Fragment newInstance(int position) {
		PlaylistListVideoFragment f = new PlaylistListVideoFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Builds its own DataManager from the context for this fragment.
		this.dataManager = new DataManager(getContext());

		mPosition = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video, container, false);

		tvEmpty = (TextView) view.findViewById(R.id.emptyViewVideo);
		tvVolleyError = (TextView) view.findViewById(R.id.tvVolleyError);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressVideos);
		lvVideos = (LoadMoreListView) view.findViewById(R.id.lvVideos);
		lvVideos.setEmptyView(tvEmpty);

		// Stays in LOADING until the first result or error arrives.
		setupViews(ViewState.LOADING);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A fresh list and adapter each time the activity is created, whether restored or new.
		listVideos = new ArrayList<>();
		searchVideoResultAdapter = new SearchVideoResultAdapter(getActivity(),
				listVideos);
		lvVideos.setAdapter(searchVideoResultAdapter);

		if (savedInstanceState != null) {
			playlist = Parcels.unwrap(savedInstanceState
					.getParcelable(STATE_PLAYLIST));
			nextToken = savedInstanceState.getString(STATE_TOKEN);

			// The saved state holds no videos; they come back from the database by playlist id.
			listVideos = dataManager.getVideoByPlaylistId(playlist
					.getPlaylistId());
			updateListVideos(listVideos);
			// Its task was cancelled with the fragment before it: ask for the first page again.
			if (listVideos.isEmpty() && nextToken == null) {
				setupViews(ViewState.LOADING);
				loadPage();
			}
		} else {
			// The host activity must be a PlaylistActivity, or this cast throws.
			playlist = ((PlaylistActivity) getActivity()).getPlaylist();
			loadPage();
		}

		searchVideoResultAdapter.setOnFavoriteVideoListener(this);
		lvVideos.setOnItemClickListener(this);
		lvVideos.setOnLoadMoreListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Parceler wraps the playlist so it can go into the Bundle.
		outState.putParcelable(STATE_PLAYLIST, Parcels.wrap(playlist));
		outState.putString(STATE_TOKEN, nextToken);
	}

	public void updateListVideos(ArrayList<Video> listVideos) {
		// Sets the list view visible, and replaces the app-wide playing list with this one so
		// playback follows the playlist's order.
		searchVideoResultAdapter.update(listVideos);
		setupViews(ViewState.COMPLETE);

		MyApplication.clearListVideoPlaying();

		MyApplication.updateListVideoPlaying(listVideos);
	}

	@Subscribe
	public void onEvent(LoadVideoByChannelEvent event) {
		// The page's event is handled.
		loadVideoByPlaylistTask = null;
		// Tells the list the load-more request has ended, in either outcome.
		lvVideos.onLoadMoreComplete();

		if (event.isSuccess()) {
			// The event's message carries the token for the following page.
			nextToken = event.getMessage();
			// The list is rebuilt from everything stored for this playlist, not by appending the
			// page.
			listVideos = dataManager.getVideoByPlaylistId(playlist
					.getPlaylistId());
			updateListVideos(listVideos);
		} else {
			// nextToken is left unchanged, so the next load-more asks for the same page again.
			Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
			// A failed first page shows the error view.
			if (listVideos.isEmpty()) {
				setupViews(ViewState.ERROR);
			}
		}
	}

	@Override
	public void onResume() {
		// super registers the bus first, so a page started below can deliver its event.
		super.onResume();

		// A page that ended while paused posted its event to no one: load it again to show it.
		if (loadVideoByPlaylistTask != null
				&& loadVideoByPlaylistTask.getStatus() == AsyncTask.Status.FINISHED) {
			// onEvent nulls the field, so a task still held here with FINISHED status posted while
			// unregistered; loadPage runs it again with the same nextToken.
			loadPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a connection the tap only shows a toast.
		if (MyApplication.hasNetworkConnection()) {

			Video video = searchVideoResultAdapter.getItem(position);

			Intent i = new Intent(getActivity(), PlayerActivity.class);
			i.putExtra("videoId", video.getVideoId());
			// Writes the chosen id to standard output.
			System.out.println("Video Id " + video.getVideoId());
			startActivity(i);
		} else {
			Toast.makeText(getActivity(), "Opps, maybe lost connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	public int getPosition() {
		return mPosition;
	}

	@Override
	public void onFavoriteVideoListener(int position) {
		Video video = searchVideoResultAdapter.getItem(position);
		// The toast follows the flag as it was before the toggle, so a favorite video gives
		// "Remove <title> from favorite list".
		if (video.getFavorite()) {
			dataManager.removeFavoriteVideo(video.getVideoId());

			Toast.makeText(getActivity(),
					"Remove " + video.getTitle() + " from favorite list",
					Toast.LENGTH_SHORT).show();
		} else {
			dataManager.favoriteVideo(video.getVideoId());
			Toast.makeText(getActivity(),
					"added " + video.getTitle() + " to favorite list",
					Toast.LENGTH_SHORT).show();
		}

		// Reloading from the database shows the stored flag and keeps the playing list in step.
		listVideos = dataManager.getVideoByPlaylistId(playlist.getPlaylistId());
		updateListVideos(listVideos);
	}

	@Override
	public void onLoadMore() {
		// With videos shown and a token saved, the next page is asked for; otherwise the request
		// is closed at once so the list does not wait for a load that never starts.
		int size = listVideos.size();
		if (size > 0 && nextToken != null) {
			loadPage();
		} else {
			lvVideos.onLoadMoreComplete();
		}
	}

	/**
	 * Asks for the page that nextToken names, the first one when it is null.
	 */
	private void loadPage() {
		// Overwrites any earlier task reference, so onDestroy cancels only the latest page.
		loadVideoByPlaylistTask = new LoadVideoByPlaylistTask(getContext(),
				playlist.getPlaylistId(), nextToken);
		loadVideoByPlaylistTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (loadVideoByPlaylistTask != null) {
			// cancel(true) also asks AsyncTask to interrupt the worker; after recreation, the
			// restore branch reloads the first page if nothing was stored and no token was saved.
			loadVideoByPlaylistTask.cancel(true);
		}
	}

}
