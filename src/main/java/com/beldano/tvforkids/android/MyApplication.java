/*
 * Process-wide Application subclass that keeps the app's shared static state: YouTube Data API
 * endpoint and query-parameter constants, a list of channel ids, the category list built from a
 * string-array resource, and a list of video ids filled from Video records. onCreate must run
 * before any static getter or helper, because each of them reads fields that onCreate assigns.
 * onCreate also turns on the PIN app lock with a custom lock screen. Static helpers report network
 * availability and whether a given service class is running.
 */
package com.beldano.tvforkids.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.model.Category;
import com.beldano.tvforkids.android.views.activities.CustomAppLockActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application{
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String API_KEY_ANDROID = "YOUR_ANDROID_API_KEY";

	// URL
	public static final String URL_CHANNEL = "https://www.googleapis.com/youtube/v3/channels";
	public static final String URL_PLAYLIST = "https://www.googleapis.com/youtube/v3/playlists";
	public static final String URL_PLAYLIST_ITEM = "https://www.googleapis.com/youtube/v3/playlistItems";
	public static final String URL_SEARCH = "https://www.googleapis.com/youtube/v3/search";

	// URL Params
	public static final String PART_SNIPPET = "snippet";
	public static final String PART_BRANDING_SETTINGS = "brandingSettings";
	public static final String URL_PARAM_PART = "part";
	public static final String URL_PARAM_ID = "id";
	public static final String URL_PARAM_API_KEY = "key";
	public static final String URL_PARAM_CHANNEL_ID = "channelId";
	public static final String URL_PARAM_PLAYLIST_ID = "playlistId";
	public static final String URL_PARAM_PAGE_TOKEN = "pageToken";
	public static final String URL_PARAM_TYPE = "type";
	public static final String URL_PARAM_MAX_RESULT = "maxResults";

	public static final String QUESTION_MARK = "?";
	public static final String AMPERSAND = "&";
	public static final String TYPE_CHANNEL = "channel";
	public static final String TYPE_PLAYLIST = "playlist";
	public static final String TYPE_VIDEO = "video";
	// END URL
	private static MyApplication mInstance;
	private static List<String> mListChannelIds;
	private static List<Category> mListCategories;
	private static List<String> mListVideoPlaying;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set before initListCategories runs, because that method reads resources through
		// getAppContext and therefore through this field.
		mInstance = this;
		mListChannelIds = new ArrayList<>();
		mListCategories = initListCategories();
		mListVideoPlaying = new ArrayList<>();
		// The lock manager comes from a shared getInstance, so these settings apply app-wide: the
		// forgot-PIN option is hidden and the launcher icon is used as the logo.
		LockManager<CustomAppLockActivity> lockManager = LockManager.getInstance();
		lockManager.enableAppLock(this, CustomAppLockActivity.class);
		lockManager.getAppLock().setShouldShowForgot(false);
		lockManager.getAppLock().setLogoId(R.mipmap.ic_launcher);
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	public static Context getAppContext() {
		return mInstance.getApplicationContext();
	}

	/**
	 * Returns the live list rather than a copy, so any change a caller makes is seen by every
	 * other user of it.
	 */
	public static List<String> getListChannelIds() {
		return mListChannelIds;
	}

	public static void clearListChannelIds() {
		mListChannelIds.clear();
	}

	public static void addToListChannelIds(String channelId) {
		mListChannelIds.add(channelId);
	}

	// init categories list
	private static List<Category> initListCategories() {
		// Each category's id is its index in the string array, so the third entry becomes
		// Category(2, name); reordering the resource changes which id each name gets.
		String[] arrCategories = getAppContext().getResources().getStringArray(R.array.categories);
		List<Category> listCategories = new ArrayList<Category>();

		for (int i = 0; i < arrCategories.length; i++) {
			listCategories.add(new Category(i, arrCategories[i]));
		}

		return listCategories;
	}

	public static List<Category> getCategories() {
		return mListCategories;
	}

	// check network is available or not
	public static boolean hasNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available here, while the Context overload
		// below requires isConnected.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the caller's Context rather than mInstance, so it works even when onCreate has not yet
	 * run.
	 */
	public static boolean hasNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	// check if service is running or not
	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Matches on the fully qualified class name, so a same-named class in another package does
		// not match; Integer.MAX_VALUE asks for all running services.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static void updateListVideoPlaying(List<Video> listVideos) {
		// The list is replaced, not appended to: old ids are dropped, then each video's id is
		// added in list order, with duplicates kept.
		mListVideoPlaying.clear();
		for (Video video : listVideos) {
			mListVideoPlaying.add(video.getVideoId());
		}
	}

	public static List<String> getListVideoPlaying() {
		return mListVideoPlaying;
	}

	public static void clearListVideoPlaying() {
		// Logs the size before clearing, which records how many ids are being dropped.
		Log.d("ClearListVideoPlaying", ""  + mListVideoPlaying.size());
		if (!mListVideoPlaying.isEmpty()) {
			mListVideoPlaying.clear();
		}
	}

	@Override
	public void onTerminate() {
		// Resets the stored ads counter through PrefUtils before the framework's own teardown
		// runs.
		PrefUtils adsCounter = new PrefUtils(this);
		adsCounter.clearAdsCounter();
		super.onTerminate();
	}
}
