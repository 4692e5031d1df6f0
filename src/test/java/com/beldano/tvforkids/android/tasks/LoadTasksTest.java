/*
 * Runs the three paging load tasks against the test API started in setUp and checks what each one
 * stores and posts. run registers a Catcher on the default EventBus, executes the task and waits
 * until the catcher has seen the task's event. page then asserts success and the stored row count,
 * and returns the posted message as the next page token for the following task to start from. A
 * null token marks the last page. A separate test calls the channel endpoint through Retrofit
 * directly and reads the titles it returns.
 */
package com.beldano.tvforkids.android.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.TestSupport;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.events.LoadPlaylistByChannelEvent;
import com.beldano.tvforkids.android.events.LoadVideoByChannelEvent;
import com.beldano.tvforkids.android.extras.youtube.URLEndpoint;
import com.beldano.tvforkids.android.network.retrofit.ChannelEndpointInterface;
import com.beldano.tvforkids.android.pojo.channel.ChannelResponse;
import com.beldano.tvforkids.android.pojo.playlist.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class LoadTasksTest {
    // 120 videos (50/50/20, #3 and #81 without thumbnails), 60 playlists (50/10, #3 without).
    private static final String CHANNEL = "UCTQopQTlRGhkfUeOBj6fa1w";
    // 105 items (50/50/5, #64 without thumbnails).
    private static final String PLAYLIST = "PL0SJS_zvfEe8xmDWac6cvorChwNf9THUH";

    private Context context;
    /**
     * The stored suppliers read this after every page, so each count is cumulative across the
     * pages of one test.
     */
    private DataManager db;

    /** Records the one event a task posts; the tasks post on the main thread. */
    public static class Catcher {
        /**
         * Every handler sets all three fields together, so success and message only mean something
         * once done is true.
         */
        boolean done;
        boolean success;
        String message;

        @Subscribe
        public void onVideos(LoadVideoByChannelEvent e) {
            done = true;
            success = e.isSuccess();
            message = e.getMessage();
        }

        @Subscribe
        public void onPlaylists(LoadPlaylistByChannelEvent e) {
            done = true;
            success = e.isSuccess();
            message = e.getMessage();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        context = RuntimeEnvironment.getApplication();
        db = new DataManager(context);
    }

    /** Runs the task and returns the event it posted. */
    private static Catcher run(AsyncTask<Void, Void, String> task) throws Exception {
        // Registered before execute so an event posted as soon as the task ends is not missed;
        // unregistered in finally so a catcher left by a failed wait gets no events from later
        // tasks.
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            task.execute();
            TestSupport.idleUntil(() -> catcher.done);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        return catcher;
    }

    /** Runs the task, checks it posted success and the stored count, returns the posted token. */
    private String page(AsyncTask<Void, Void, String> task, IntSupplier stored, int expected)
            throws Exception {
        Catcher catcher = run(task);
        assertTrue(catcher.success);
        assertEquals(expected, stored.getAsInt());
        // On success the message is the next page token, or null when this page was the last.
        return catcher.message;
    }

    @Test
    public void videoByChannelPagesThroughTheChannelsVideos() throws Exception {
        // Pages of 50 with #3 and #81 lacking thumbnails: 50-1=49 after the first page, 49+49=98
        // after the second, 98+20=118 after the third, whose null token ends the paging.
        IntSupplier stored = () -> db.getVideoByChannelId(CHANNEL).size();
        String token = page(new LoadVideoByChannelTask(context, CHANNEL, null), stored, 49);
        assertNotNull(token);
        token = page(new LoadVideoByChannelTask(context, CHANNEL, token), stored, 98);
        assertNotNull(token);
        assertNull(page(new LoadVideoByChannelTask(context, CHANNEL, token), stored, 118));
    }

    @Test
    public void playlistByChannelPagesThroughTheChannelsPlaylists() throws Exception {
        // 50-1=49 after the first page, then 49+10=59 with a null token after the second.
        IntSupplier stored = () -> db.getPlaylistByChannelId(CHANNEL).size();
        String token = page(new LoadPlaylistByChannelTask(context, CHANNEL, null), stored, 49);
        assertNotNull(token);
        assertNull(page(new LoadPlaylistByChannelTask(context, CHANNEL, token), stored, 59));
    }

    @Test
    public void videoByPlaylistPagesThroughThePlaylistsItems() throws Exception {
        // 105 items at 50 a page, and #64 falls on the second page: 50, then 50+49=99, then
        // 99+5=104.
        IntSupplier stored = () -> db.getVideoByPlaylistId(PLAYLIST).size();
        String token = page(new LoadVideoByPlaylistTask(context, PLAYLIST, null), stored, 50);
        assertNotNull(token);
        token = page(new LoadVideoByPlaylistTask(context, PLAYLIST, token), stored, 99);
        assertNotNull(token);
        assertNull(page(new LoadVideoByPlaylistTask(context, PLAYLIST, token), stored, 104));
    }

    @Test
    public void failedRequestsPostTheFailureEvent() throws Exception {
        // The API answers an unknown page token with an error response.
        for (AsyncTask<Void, Void, String> task : Arrays.asList(
                new LoadVideoByChannelTask(context, CHANNEL, "bogus"),
                new LoadPlaylistByChannelTask(context, CHANNEL, "bogus"),
                new LoadVideoByPlaylistTask(context, PLAYLIST, "bogus"))) {
            // On failure each of the three tasks posts success false with the message ERROR in
            // place of a token.
            Catcher catcher = run(task);
            assertFalse(catcher.success);
            assertEquals("ERROR", catcher.message);
        }
    }

    @Test
    public void channelEndpointCallbackReceivesTheRequestedChannels() throws Exception {
        // One-element arrays act as final holders that the anonymous callback can write into.
        ChannelResponse[] response = new ChannelResponse[1];
        RetrofitError[] error = new RetrofitError[1];
        new RestAdapter.Builder().setEndpoint(URLEndpoint.BASE_URL).build()
                .create(ChannelEndpointInterface.class)
                .getChannel("UCmwivhNdF-iF_oI2O0-fq-w," + CHANNEL, 50, "some-key",
                        new Callback<ChannelResponse>() {
                            @Override
                            public void success(ChannelResponse r, Response raw) {
                                response[0] = r;
                            }

                            @Override
                            public void failure(RetrofitError e) {
                                error[0] = e;
                            }
                        });
        // Either callback satisfies the condition, so a failure shows up in the assertNull below
        // rather than as a wait that never ends.
        TestSupport.idleUntil(() -> response[0] != null || error[0] != null);

        assertNull(error[0]);
        List<String> titles = new ArrayList<>();
        for (Item item : response[0].getItems()) {
            titles.add(item.getSnippet().getTitle());
        }
        // The titles come back in the order the ids were requested, the small channel's first.
        assertEquals(Arrays.asList("Pebble and Puff Cartoons", "Hummingbird Singalong Club"), titles);
    }
}
