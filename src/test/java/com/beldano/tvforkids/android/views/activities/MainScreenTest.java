/*
 * Checks the main screen: the app lock settings, the page titles, the bundled channels on the
 * all-channels and category pages, a first load that ends while paused, pull to refresh, and the
 * options menu. Page 0 lists all channels and page n+1 lists category n, with the playlists and
 * favorites pages after the categories. Tests reach fragments through TestSupport's page helpers
 * and wait for loads with idleUntil. CategoryEvents lets one test run the category load task on
 * its own and read the event it posts.
 */
package com.beldano.tvforkids.android.views.activities;

import static com.beldano.tvforkids.android.TestSupport.idleUntil;
import static com.beldano.tvforkids.android.TestSupport.page;
import static com.beldano.tvforkids.android.TestSupport.pageFragment;
import static com.beldano.tvforkids.android.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.TestSupport;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.events.LoadChannelByCategoryFromDbEvent;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.services.TimerService;
import com.beldano.tvforkids.android.tasks.LoadChannelByCategoryFromDbTask;
import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Keeps the latest category event, which is non-null once the task has posted.
     */
    public static class CategoryEvents {
        LoadChannelByCategoryFromDbEvent event;

        @Subscribe
        public void onEvent(LoadChannelByCategoryFromDbEvent event) {
            this.event = event;
        }
    }

    /**
     * A set drops duplicates, so comparing its size with the adapter's count shows whether any ids
     * repeat.
     */
    private static Set<String> channelIds(Adapter adapter) {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Channel) adapter.getItem(i)).getChannelId());
        }
        return ids;
    }

    @Test
    public void startLocksTheAppAndShowsTheBundledChannelsOnEveryPage() throws Exception {
        LockManager lockManager = LockManager.getInstance();
        // The lock is already enabled before any main screen starts in this test.
        assertTrue(lockManager.isAppLockEnabled());
        assertFalse(lockManager.getAppLock().shouldShowForgot());
        assertEquals(R.mipmap.ic_launcher, lockManager.getAppLock().getLogoId());

        MainActivity main = startMain();
        String[] categories = main.getResources().getStringArray(R.array.categories);
        // The expected titles are All channels, then one per category in the array's order, then
        // the six fixed pages.
        List<String> expected = new ArrayList<>(Arrays.asList("All channels"));
        expected.addAll(Arrays.asList(categories));
        expected.addAll(Arrays.asList("Playlists", "Favorite channels", "Favorite playlists", "Favorite videos",
                "Recently watched", "Most watched"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(expected, titles);

        Adapter all = ((AdapterView<?>) main.findViewById(R.id.listViewAllChannel)).getAdapter();
        // Ten rows with ten distinct ids, so the bundled channels contain no duplicates.
        assertEquals(10, all.getCount());
        assertEquals(10, channelIds(all).size());

        // Each category page, the first one made before the load ended too, shows just its channels.
        Set<String> inCategories = new HashSet<>();
        for (int category = 0; category < categories.length; category++) {
            // Category n is on page n+1, and each page must be non-empty and hold only channels of
            // its own category.
            Adapter adapter = ((AdapterView<?>) page(main, category + 1).findViewById(R.id.listViewCategories)).getAdapter();
            assertTrue(adapter.getCount() > 0);
            for (int i = 0; i < adapter.getCount(); i++) {
                assertEquals(category, ((Channel) adapter.getItem(i)).getCategory().intValue());
            }
            inCategories.addAll(channelIds(adapter));
        }
        // The union of the category pages equals the all-channels list: every channel appears on
        // some category page, and no category page lists a channel that is missing from it.
        assertEquals(channelIds(all), inCategories);

        CategoryEvents events = new CategoryEvents();
        EventBus.getDefault().register(events);
        // Runs the category task directly for category 2; its event must carry two channels, the
        // first of category 2.
        new LoadChannelByCategoryFromDbTask(main, 2).execute();
        idleUntil(() -> events.event != null);
        EventBus.getDefault().unregister(events);
        assertEquals(2, events.event.getChannels().size());
        assertEquals(2, events.event.getChannels().get(0).getCategory().intValue());

        // Opened again, the screen shows the stored channels at once, without loading them again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counted right after setup with no wait, so the stored channels must be shown without a
        // new load.
        assertEquals(10, ((AdapterView<?>) again.findViewById(R.id.listViewAllChannel)).getAdapter().getCount());
    }

    @Test
    public void firstLoadThatEndsWhilePausedShowsOnResume() throws Exception {
        // Holding tasks lets the first load run only after the screen has been paused.
        PausedExecutorService background = TestSupport.holdTasks();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        TestSupport.runHeld(background);
        controller.resume();
        TestSupport.runHeld(background);
        // After resume the all-channels page has all 10 channels and category 0's page has its 2.
        assertEquals(10, ((AdapterView<?>) controller.get().findViewById(R.id.listViewAllChannel)).getAdapter().getCount());
        assertEquals(2, ((AdapterView<?>) page(controller.get(), 1).findViewById(R.id.listViewCategories)).getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReloadsOnlineAndShowsErrorOffline() throws Exception {
        MainActivity main = startMain();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        // The spinner is turned on by hand, so its going off shows that the refresh finished.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pageFragment(main, 0)).onRefresh();
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(10, ((AdapterView<?>) main.findViewById(R.id.listViewAllChannel)).getAdapter().getCount());

        TestSupport.setOffline();
        ((SwipeRefreshLayout.OnRefreshListener) pageFragment(main, 0)).onRefresh();
        // Offline, the error view is checked straight after onRefresh with no wait, so it must
        // show at once.
        TextView error = (TextView) main.findViewById(R.id.errorViewAllChannel);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Error", error.getText().toString());
    }

    @Test
    public void menuOpensThePinSetupAndStoresTheTimer() throws Exception {
        MainActivity main = startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        Intent pin = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomAppLockActivity.class.getName(), pin.getComponent().getClassName());
        // The PIN menu item opens the lock activity in its enable mode.
        assertEquals(AppLock.ENABLE_PINLOCK, pin.getIntExtra(AppLock.EXTRA_TYPE, -1));

        PrefUtils prefs = new PrefUtils(RuntimeEnvironment.getApplication());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_timer));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText minutes = (EditText) shadowOf(dialog).getView();
        // The timer dialog offers 30 minutes by default; confirming 15 must store that value and
        // turn the timer on.
        assertEquals("30", minutes.getText().toString());
        minutes.setText("15");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(15, prefs.getTimerValue());
        assertTrue(prefs.isTimerEnabled());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_timer));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertFalse(prefs.isTimerEnabled());
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimerService.TimerState.STOP, stop.getSerializableExtra(TimerService.KEY_ACTION_TIMER));
    }
}
