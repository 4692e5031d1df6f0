/*
 * Drives the app through Robolectric, from tapping a video in a channel's list to what follows.
 * The tap starts PlayerActivity with that video's id, and each play is recorded so that
 * MainActivity's recent and most-watched pages list it. An enabled viewing timer ends by pausing
 * the player and starting the PIN lock screen. The helpers chain: channelVideos gives a loaded
 * list, play taps a row and builds the player from the intent the tap started, and shown reads
 * what the player view displays.
 */
package com.beldano.tvforkids.android.views.activities;

import static com.beldano.tvforkids.android.TestSupport.idleUntil;
import static com.beldano.tvforkids.android.TestSupport.page;
import static com.beldano.tvforkids.android.TestSupport.row;
import static com.beldano.tvforkids.android.TestSupport.rows;
import static com.beldano.tvforkids.android.TestSupport.startMain;
import static com.beldano.tvforkids.android.TestSupport.tapRow;
import static com.beldano.tvforkids.android.views.activities.ChannelScreenTest.BIG_CHANNEL;
import static com.beldano.tvforkids.android.views.activities.ChannelScreenTest.openChannel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.services.TimerService;
import com.github.orangegangsters.lollipin.lib.managers.AppLock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchingTest {

    /**
     * Opens BIG_CHANNEL from a freshly started MainActivity and waits until its first page's video
     * list has all 49 rows, so positions such as 3 and 5 exist before a test taps them.
     */
    private static ListView channelVideos() throws Exception {
        ChannelActivity channel = openChannel(startMain(), BIG_CHANNEL).get();
        final ListView videos = (ListView) page(channel, 0).findViewById(R.id.lvVideos);
        idleUntil(() -> rows(videos) == 49);
        return videos;
    }

    /** Taps a video and starts the player the tap asks for. */
    private static PlayerActivity play(ListView videos, int position) {
        tapRow(videos, position);
        // The tap only asks for an activity; the test takes that intent, checks it names the
        // tapped video, and builds the player from it itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(((Video) videos.getAdapter().getItem(position)).getVideoId(), intent.getStringExtra("videoId"));
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static String shown(PlayerActivity player) {
        // The player view's first child is a TextView whose text reads "Playing <id>" or "Paused
        // <id>".
        return ((TextView) ((ViewGroup) player.findViewById(R.id.player_view)).getChildAt(0)).getText().toString();
    }

    @Test
    public void tappedVideoPlaysFromItsListAndShowsInHistory() throws Exception {
        ListView videos = channelVideos();
        String third = ((Video) videos.getAdapter().getItem(3)).getVideoId();
        String fifth = ((Video) videos.getAdapter().getItem(5)).getVideoId();
        PlayerActivity player = play(videos, 3);
        assertEquals("Playing " + third, shown(player));
        // The app keeps the whole list being played, with the tapped video at its own position.
        assertEquals(third, MyApplication.getListVideoPlaying().get(3));
        // Video 3 is played twice and video 5 once, which gives the counts checked below: "2
        // views" and "1 views".
        play(videos, 3);
        // The pause before the last play gives video 5 a later watch time than video 3, and the
        // recent list shows video 5 first.
        Thread.sleep(5);
        play(videos, 5);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView recent = (ListView) page(main, 10).findViewById(R.id.listViewRecentWatchedVideo);
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals(fifth, ((Video) recent.getAdapter().getItem(0)).getVideoId());
        assertEquals("just now", ((TextView) row(recent, 0).findViewById(R.id.tvPublishedAtItemVideo)).getText());
        // Row 1 of the recent list is video 3, the earlier of the two; tapping its heart marks it
        // as a favorite in the database.
        row(recent, 1).findViewById(R.id.ivFavoriteItemVideo).performClick();
        assertTrue(new DataManager(main).isFavoriteVideo(third));

        ListView most = (ListView) page(main, 11).findViewById(R.id.listViewMostWatchedVideo);
        assertEquals(third, ((Video) most.getAdapter().getItem(0)).getVideoId());
        assertEquals("2 views", ((TextView) row(most, 0).findViewById(R.id.tvPublishedAtItemVideo)).getText());
        assertEquals("1 views", ((TextView) row(most, 1).findViewById(R.id.tvPublishedAtItemVideo)).getText());
    }

    @Test
    public void timerEndPausesThePlayerAndAsksForThePin() throws Exception {
        PrefUtils prefs = new PrefUtils(RuntimeEnvironment.getApplication());
        prefs.setTimerValue(1);
        prefs.setTimerEnabled(true);
        PlayerActivity player = play(channelVideos(), 0);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimerService.TimerState.START, start.getSerializableExtra(TimerService.KEY_ACTION_TIMER));
        Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1);
        // Sixty-one seconds on the main looper's clock is enough for a timer set to 1 to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertTrue(shown(player).startsWith("Paused "));
        Intent lock = shadowOf(player).getNextStartedActivity();
        assertEquals(CustomAppLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(AppLock.UNLOCK_PIN, lock.getIntExtra(AppLock.EXTRA_TYPE, -1));
    }
}
