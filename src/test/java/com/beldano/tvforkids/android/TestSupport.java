package com.beldano.tvforkids.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.views.activities.MainActivity;
import com.beldano.tvforkids.stubs.YouTubeDataApiStub;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: the local YouTube Data API the app is pointed at, waiting for the load
 * tasks' background threads, and switching the network off.
 */
public final class TestSupport {
    private static YouTubeDataApiStub api;

    private TestSupport() {
    }

    /** Starts the local API once and points the app at it, before any task reads the setting. */
    public static synchronized void startApi() throws Exception {
        if (api == null) {
            api = YouTubeDataApiStub.start();
            System.setProperty("youtube.api.base.url", api.baseUrl());
        }
    }

    /** Something a test does that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    /** Does the action while the local API is stopped, so that every request to it fails. */
    public static synchronized void withApiDown(Action action) throws Exception {
        int port = URI.create(api.baseUrl()).getPort();
        api.stop();
        try {
            action.run();
        } finally {
            api = YouTubeDataApiStub.start(port);
        }
    }

    /** Holds the AsyncTasks started from now on until runHeld runs them. */
    public static PausedExecutorService holdTasks() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    /** Runs the held tasks and lets their results reach the main thread. */
    public static void runHeld(PausedExecutorService background) {
        background.runAll();
        settle();
    }

    /** Runs the main looper until the condition holds; AsyncTasks post their results to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            Thread.sleep(10);
        }
    }

    public static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts the app's main screen and waits until the bundled channels are in its grid. */
    public static MainActivity startMain() throws Exception {
        startApi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.listViewAllChannel);
        idleUntil(() -> grid.getAdapter().getCount() == 10 && grid.getChildCount() > 0);
        return activity;
    }

    /** Turns to a page of the activity's ViewPager and returns that page's view. */
    public static View page(FragmentActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        settle();
        return pageFragment(activity, index).getView();
    }

    /** A page's fragment by the pager's own tag, which also finds a page restored after recreation. */
    public static Fragment pageFragment(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /** Lets posted work and layout passes run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view of a row that is on screen. */
    public static View row(AbsListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Brings a row on screen and taps it. */
    public static void tapRow(AbsListView list, int position) {
        list.setSelection(position);
        settle();
        list.performItemClick(row(list, position), position, position);
    }

    /** Scrolls like a user to the list's last row. */
    public static void scrollToEnd(AbsListView list) {
        list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The rows of a list, less its loading footer. */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
