/*
 * Checks the v1 VideoDatabase under Robolectric: single and bulk inserts, rollback of a failed
 * bulk insert, listing by channel and by playlist with offset and limit, favourite flags, and
 * watch tracking. Watch tracking covers the last-watched time, the watch count and a list ordered
 * by recency. Each test inserts fixture videos. It then checks rows through the stored lookup
 * helper or through id lists in stored order.
 */
package com.beldano.tvforkids.android.databases.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.beldano.tvforkids.android.pojo.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V1VideoDatabaseTest {
    private final VideoDatabase db = new VideoDatabase(RuntimeEnvironment.getApplication());

    /**
     * Title, description and thumbnail strings are built from the id; all fixtures share one date
     * and the channel title "ct".
     */
    private static Video video(String id, String channelId, String playlistId) {
        return new Video(id, new Date(1500000000000L), channelId, playlistId, "title " + id, "desc " + id, "thumb " + id, "ct");
    }

    private void insert(Video... videos) {
        db.insertVideos(Arrays.asList(videos));
    }

    private static List<String> ids(List<Video> videos) {
        List<String> ids = new ArrayList<>();
        for (Video v : videos) {
            ids.add(v.getId());
        }
        return ids;
    }

    /**
     * Finds a row by scanning getAllVideos, and returns null when no stored video has the id.
     */
    private Video stored(String id) {
        for (Video v : db.getAllVideos()) {
            if (v.getId().equals(id)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void insertSkipsStoredIdsAndReadsBackEveryField() {
        // The first copy of each id wins, both within a batch and across later bulk or single
        // inserts.
        insert(video("a", "UC1", "PL1"), video("b", "UC1", "PL1"), video("a", "UC2", "PL2"));
        insert(video("b", "UC2", "PL2"), video("c", "UC1", "PL1"));
        db.insertVideo(video("c", "UC2", "PL2"));
        db.insertVideo(video("d", "UC1", "PL1"));

        assertEquals(Arrays.asList("a", "b", "c", "d"), ids(db.getAllVideos()));
        // "c" was stored by the bulk call with UC1, so the later insertVideo with UC2 is ignored.
        assertEquals("UC1", stored("c").getChannelId());
        Video b = stored("b");
        assertEquals(new Date(1500000000000L), b.getPublishedAt());
        assertEquals("UC1", b.getChannelId());
        assertEquals("title b", b.getTitle());
        assertEquals("desc b", b.getDescription());
        assertEquals("thumb b", b.getThumbnailMedium());
        assertEquals("ct", b.getChannelTitle());
        // A fresh row has no last-watched time, a watch count of 0 and no favourite flag.
        assertNull(b.getLastWatched());
        assertEquals(0, b.getCountWatched());
        assertFalse(b.isFavorite());
        assertEquals("PL1", db.getAllVideosByPlaylistId("PL1").get(0).getPlaylistId());
    }

    @Test
    public void failedBulkInsertIsRolledBackAndLeavesTheStoreUsable() {
        Video noTitle = new Video("b", new Date(1500000000000L), "UC1", "PL1", null, "desc", "thumb", "ct");
        try {
            insert(video("a", "UC1", "PL1"), noTitle);
            fail("a null title cannot be bound");
        } catch (IllegalArgumentException expected) {
            // bindString rejects null
        }
        // The "a" row that came before the failing row is absent, so a failed bulk insert keeps
        // none of its rows.
        assertTrue(db.getAllVideos().isEmpty());
        insert(video("c", "UC1", "PL1"));
        // A second VideoDatabase instance sees "c". This shows the rows live in the shared store
        // rather than in one instance, and that the store still works after the failure.
        assertEquals(Arrays.asList("c"), ids(new VideoDatabase(RuntimeEnvironment.getApplication()).getAllVideos()));
    }

    @Test
    public void listByChannelAndPlaylistWithPages() {
        insert(video("a", "UC1", "PL1"), video("b", "UC2", "PL1"), video("c", "UC1", "PL2"),
                video("d", "UC1", "PL1"), video("e", "UC1", "PL1"));

        assertEquals(Arrays.asList("a", "c", "d", "e"), ids(db.getAllVideosByChannelId("UC1")));
        assertEquals(Arrays.asList("a", "b", "d", "e"), ids(db.getAllVideosByPlaylistId("PL1")));
        // arguments are (offset, limit)
        assertEquals(Arrays.asList("c", "d"), ids(db.getAllVideosByChannelId("UC1", 1, 2)));
        // PL1 holds a, b, d, e; offset 2 with limit 1 gives d.
        assertEquals(Arrays.asList("d"), ids(db.getAllVideosByPlaylistId("PL1", 2, 1)));
    }

    @Test
    public void favoritesSetClearedAndListed() {
        insert(video("a", "UC1", "PL1"), video("b", "UC1", "PL1"), video("c", "UC1", "PL1"));
        assertTrue(db.updateFavoriteVideo("b", true));
        assertTrue(db.updateFavoriteVideo("c", true));
        assertFalse(db.updateFavoriteVideo("missing", true));
        assertEquals(Arrays.asList("b", "c"), ids(db.getAllFavoriteVideo()));
        assertTrue(db.getAllFavoriteVideo().get(0).isFavorite());

        assertTrue(db.updateFavoriteVideo("b", false));
        assertEquals(Arrays.asList("c"), ids(db.getAllFavoriteVideo()));
        assertTrue(db.clearFavoriteVideos());
        assertTrue(db.getAllFavoriteVideo().isEmpty());
    }

    @Test
    public void watchedVideosCountedOrderedAndCleared() throws Exception {
        insert(video("a", "UC1", "PL1"), video("b", "UC1", "PL1"), video("c", "UC1", "PL1"));
        db.insertVideo(video("d", "UC1", "PL1"));
        // Each call on a stored id stamps the time and adds one to the count, so two calls on "a"
        // give a count of 2. An unknown id returns false.
        assertTrue(db.updateLastWachedVideo("a"));
        db.updateLastWachedVideo("a");
        assertFalse(db.updateLastWachedVideo("missing"));
        // The pauses make the last-watched times differ, so the recency order checked below is
        // fixed.
        Thread.sleep(5);
        db.updateLastWachedVideo("d");
        Thread.sleep(5);
        db.updateLastWachedVideo("b");
        assertEquals(2, stored("a").getCountWatched());
        assertEquals(1, stored("d").getCountWatched());
        // "c" is never watched, so its last-watched time stays null and it is missing from the
        // watched list.
        assertNull(stored("c").getLastWatched());
        // ordered by last watch time, newest first; never-watched videos left out
        assertEquals(Arrays.asList("b", "d", "a"), ids(db.getAllMostWatchedVideo()));

        // Clearing one video resets both its time and its count to the fresh-row values, leaving
        // b, d in the list.
        assertTrue(db.clearWatchedVideo("a"));
        assertFalse(db.clearWatchedVideo("missing"));
        assertNull(stored("a").getLastWatched());
        assertEquals(0, stored("a").getCountWatched());
        assertEquals(Arrays.asList("b", "d"), ids(db.getAllMostWatchedVideo()));

        // The bulk clear removes last-watched times but keeps counts: "b" still has 1. A second
        // call finds nothing to clear and returns false.
        assertTrue(db.clearWatchedVideos());
        assertTrue(db.getAllMostWatchedVideo().isEmpty());
        assertNull(stored("b").getLastWatched());
        assertEquals(1, stored("b").getCountWatched());
        assertFalse(db.clearWatchedVideos());
    }
}
