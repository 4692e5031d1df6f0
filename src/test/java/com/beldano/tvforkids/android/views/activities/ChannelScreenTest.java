/*
 * Drives the channel and playlist screens from a started main screen by following the intents that
 * taps start. openChannel and positionOf find a row by its id, and tapRow records the intent for
 * the next activity. That intent is passed to Robolectric.buildActivity(...).setup() to bring up
 * the following screen. The tests check paged row counts as a list is scrolled to its end,
 * survival across recreation, results that arrive while a screen is paused, error views while the
 * API is down, and toasts while offline. Page 0 of a channel screen holds its videos and page 1
 * its playlists.
 */
package com.beldano.tvforkids.android.views.activities;

import static com.beldano.tvforkids.android.TestSupport.idleUntil;
import static com.beldano.tvforkids.android.TestSupport.page;
import static com.beldano.tvforkids.android.TestSupport.rows;
import static com.beldano.tvforkids.android.TestSupport.runHeld;
import static com.beldano.tvforkids.android.TestSupport.scrollToEnd;
import static com.beldano.tvforkids.android.TestSupport.settle;
import static com.beldano.tvforkids.android.TestSupport.startMain;
import static com.beldano.tvforkids.android.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.TestSupport;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {
    /**
     * The same channel and playlist as in LoadTasksTest, so the counts traced there hold: 49, 98
     * and 118 videos, 49 and 59 playlists, and 50, 99 and 104 playlist items.
     */
    static final String BIG_CHANNEL = "UCTQopQTlRGhkfUeOBj6fa1w";
    static final String BIG_PLAYLIST = "PL0SJS_zvfEe8xmDWac6cvorChwNf9THUH";
    // 3 videos, 2 playlists.
    static final String SMALL_CHANNEL = "UCmwivhNdF-iF_oI2O0-fq-w";

    /** Opens the channel from the main screen's grid, as a tap does. */
    static ActivityController<ChannelActivity> openChannel(MainActivity main, String channelId) {
        AbsListView grid = (AbsListView) main.findViewById(R.id.listViewAllChannel);
        int position = 0;
        // Linear search by id; the channel must be in the grid, because nothing stops the loop at
        // the adapter's end.
        while (!((Channel) grid.getAdapter().getItem(position)).getChannelId().equals(channelId)) {
            position++;
        }
        tapRow(grid, position);
        // The tap only records the intent; the next screen is built from it below, after its
        // channel extra is checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(channelId, intent.getStringExtra("channel"));
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup();
    }

    static int positionOf(Adapter adapter, String playlistId) {
        int position = 0;
        // The same search as in openChannel, over a playlist adapter; the id must be present.
        while (!((Playlist) adapter.getItem(position)).getPlaylistId().equals(playlistId)) {
            position++;
        }
        return position;
    }

    @Test
    public void channelScreenPagesVideosAndPlaylistsAndKeepsThemWhenRecreated() throws Exception {
        ActivityController<ChannelActivity> controller = openChannel(startMain(), BIG_CHANNEL);
        assertEquals("Hummingbird Singalong Club", controller.get().getTitle().toString());

        // 120 videos, 50 a page; two have no thumbnail and are skipped.
        final ListView videos = (ListView) page(controller.get(), 0).findViewById(R.id.lvVideos);
        // Each scroll to the end asks for the next page: 49, then 49+49=98, then 98+20=118.
        idleUntil(() -> rows(videos) == 49);
        scrollToEnd(videos);
        idleUntil(() -> rows(videos) == 98);
        scrollToEnd(videos);
        idleUntil(() -> rows(videos) == 118);
        // One more scroll after the last page must add nothing, which settle and the fixed count
        // of 118 then check.
        scrollToEnd(videos);
        settle();
        assertEquals(118, rows(videos));

        // 60 playlists, one without a thumbnail.
        final ListView playlists = (ListView) page(controller.get(), 1).findViewById(R.id.listViewPlaylist);
        idleUntil(() -> rows(playlists) == 49);
        scrollToEnd(playlists);
        idleUntil(() -> rows(playlists) == 59);

        // After recreation both lists must still show their full counts without the test scrolling
        // again.
        controller.recreate();
        settle();
        assertEquals(118, rows((ListView) page(controller.get(), 0).findViewById(R.id.lvVideos)));
        assertEquals(59, rows((ListView) page(controller.get(), 1).findViewById(R.id.listViewPlaylist)));
    }

    @Test
    public void pagesThatEndWhilePausedOrRecreatedStillShow() throws Exception {
        MainActivity main = startMain();
        // From here on, background tasks are held and run only when runHeld is called, so the test
        // decides whether they end while a screen is paused or resumed.
        PausedExecutorService background = TestSupport.holdTasks();
        ActivityController<ChannelActivity> channel = openChannel(main, BIG_CHANNEL).pause();
        // The first pages finish while the channel screen is paused; the resume below must still
        // show them.
        runHeld(background);
        channel.resume();
        runHeld(background);
        ListView playlists = (ListView) page(channel.get(), 1).findViewById(R.id.listViewPlaylist);
        assertEquals(49, rows(playlists));
        assertEquals(49, rows((ListView) page(channel.get(), 0).findViewById(R.id.lvVideos)));

        // BIG_PLAYLIST is among the first 49 playlists, so the search finds it without more
        // paging.
        tapRow(playlists, positionOf(playlists.getAdapter(), BIG_PLAYLIST));
        ActivityController<PlaylistActivity> playlist = Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(channel.get()).getNextStartedActivity()).setup().pause();
        runHeld(background);
        playlist.resume();
        runHeld(background);
        // The playlist's first page shows all 50 rows because its item without a thumbnail, #64,
        // is on the second page.
        assertEquals(50, rows((ListView) playlist.get().findViewById(R.id.lvVideos)));

        // Recreated before its first pages came, the screen asks for them again.
        ActivityController<ChannelActivity> small = openChannel(main, SMALL_CHANNEL);
        // Nothing has run for this screen yet, so the recreated instance must request both first
        // pages itself: 3 videos and 2 playlists.
        small.recreate();
        runHeld(background);
        assertEquals(3, rows((ListView) page(small.get(), 0).findViewById(R.id.lvVideos)));
        assertEquals(2, rows((ListView) page(small.get(), 1).findViewById(R.id.listViewPlaylist)));
    }

    @Test
    public void firstPagesThatFailShowTheErrorView() throws Exception {
        MainActivity main = startMain();
        ChannelActivity big = openChannel(main, BIG_CHANNEL).get();
        final ListView playlists = (ListView) page(big, 1).findViewById(R.id.listViewPlaylist);
        idleUntil(() -> rows(playlists) == 49);
        tapRow(playlists, positionOf(playlists.getAdapter(), BIG_PLAYLIST));
        // The playlist intent is taken while the API is still up, because finding the playlist's
        // row needs a loaded list.
        Intent playlistIntent = shadowOf(big).getNextStartedActivity();

        // All three screens request their first pages while the API is down, and each must show
        // its own error view.
        TestSupport.withApiDown(() -> {
            ChannelActivity channel = openChannel(main, SMALL_CHANNEL).get();
            final View videosError = page(channel, 0).findViewById(R.id.tvVolleyError);
            final View playlistsError = page(channel, 1).findViewById(R.id.errorViewPlaylist);
            PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, playlistIntent).setup().get();
            final View itemsError = playlist.findViewById(R.id.tvVolleyError);
            idleUntil(() -> videosError.getVisibility() == View.VISIBLE
                    && playlistsError.getVisibility() == View.VISIBLE && itemsError.getVisibility() == View.VISIBLE);
        });
    }

    @Test
    public void playlistScreenPagesItsVideos() throws Exception {
        ChannelActivity channel = openChannel(startMain(), BIG_CHANNEL).get();
        final ListView playlists = (ListView) page(channel, 1).findViewById(R.id.listViewPlaylist);
        idleUntil(() -> rows(playlists) == 49);
        tapRow(playlists, positionOf(playlists.getAdapter(), BIG_PLAYLIST));
        Intent intent = shadowOf(channel).getNextStartedActivity();
        // The tap passes the playlist id as the playlist extra, and PlaylistActivity is built from
        // that intent.
        assertEquals(BIG_PLAYLIST, intent.getStringExtra("playlist"));

        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        assertEquals("Morning Songs", playlist.getTitle().toString());
        // 105 items, one without a thumbnail.
        final ListView videos = (ListView) playlist.findViewById(R.id.lvVideos);
        // 50 rows, then 50+49=99, then 99+5=104.
        idleUntil(() -> rows(videos) == 50);
        scrollToEnd(videos);
        idleUntil(() -> rows(videos) == 99);
        scrollToEnd(videos);
        idleUntil(() -> rows(videos) == 104);
    }

    @Test
    public void offlineTapsShowAMessageAndOpenNothing() throws Exception {
        MainActivity main = startMain();
        ChannelActivity channel = openChannel(main, BIG_CHANNEL).get();
        final ListView videos = (ListView) page(channel, 0).findViewById(R.id.lvVideos);
        final ListView playlists = (ListView) page(channel, 1).findViewById(R.id.listViewPlaylist);
        idleUntil(() -> rows(videos) == 49 && rows(playlists) == 49);

        // Once offline, a tap on a channel, a video or a playlist must start no activity on either
        // screen and show a toast instead.
        TestSupport.setOffline();
        tapRow((AbsListView) main.findViewById(R.id.listViewAllChannel), 0);
        tapRow(videos, 0);
        tapRow(playlists, 0);
        for (Activity activity : new Activity[] {main, channel}) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // One toast per tap gives three in all, the latest carrying the offline message.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Opps, maybe lost connection", ShadowToast.getTextOfLatestToast());
    }
}
