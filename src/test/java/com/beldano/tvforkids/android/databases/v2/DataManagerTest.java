/*
 * Exercises the v2 DataManager under Robolectric across channels, playlists and videos. It covers
 * duplicate-skipping bulk inserts, favourite and unfavourite for each kind, watch history newest
 * first, the most-watched ranking, and clearing history. The static fixture builders and the list
 * helper are package-visible, so ParcelsTest reuses them to fill a DataManager.
 */
package com.beldano.tvforkids.android.databases.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final DataManager dm = new DataManager(RuntimeEnvironment.getApplication());

    static Channel channel(String id, String title) {
        return new Channel(id, title, "desc", 1L, "thumb", "cover", 1);
    }

    static Playlist playlist(String id, String title) {
        return new Playlist(id, title, "desc", 1L, "thumb", false, "search", "UC1");
    }

    static Video video(String id, String title) {
        return new Video(id, title, "desc", 1L, "thumb", 0L, 0, false, "search", "PL1", "UC1");
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Marks each id as watched in turn and pauses 2 ms after each, so every watch gets a distinct
     * time and the history order is fixed.
     */
    private void watch(String... ids) throws InterruptedException {
        for (String id : ids) {
            dm.updateLastWatch(id);
            Thread.sleep(2);
        }
    }

    private static List<String> videoIds(List<Video> videos) {
        List<String> ids = new ArrayList<>();
        for (Video v : videos) {
            ids.add(v.getVideoId());
        }
        return ids;
    }

    @Test
    public void bulkInsertsSkipExistingIds() {
        // "a" appears twice in this batch and again in the next one; only the first copy, titled
        // "first", is kept, giving 3 channels.
        dm.insertChannelsToDb(list(channel("a", "first"), channel("b", "b"), channel("a", "dup")));
        dm.insertChannelsToDb(list(channel("a", "again"), channel("c", "c")));
        assertEquals(3, dm.getChannels().size());
        assertEquals("first", dm.getChannelById("a").getTitle());

        // The same first-wins rule holds for playlists, with "p" keeping the title "first".
        dm.insertPlaylistsToDb(list(playlist("p", "first"), playlist("p", "dup")));
        dm.insertPlaylistsToDb(list(playlist("p", "again"), playlist("q", "q")));
        assertEquals(2, dm.getPlaylists().size());
        assertEquals("first", dm.getPlaylistById("p").getTitle());

        dm.insertVideosToDb(list(video("v", "first"), video("v", "dup")));
        dm.insertVideosToDb(list(video("v", "again"), video("w", "w")));
        // Videos keep stored order v, w, and the first title survives.
        assertEquals(Arrays.asList("v", "w"), videoIds(dm.getVideos()));
        assertEquals("first", dm.getVideoById("v").getTitle());
    }

    @Test
    public void favoriteAndUnfavoriteChannelPlaylistVideo() {
        dm.insertChannelsToDb(list(channel("a", "a"), channel("b", "b")));
        dm.insertPlaylistsToDb(list(playlist("p", "p"), playlist("q", "q")));
        dm.insertVideosToDb(list(video("v", "v"), video("w", "w")));

        dm.favoriteChannel("b");
        dm.favoritePlaylist("q");
        dm.favoriteVideo("w");
        assertTrue(dm.isFavoriteChannel("b"));
        assertFalse(dm.isFavoriteChannel("a"));
        // The favourite list holds only "b" and is compared with the row read back by id.
        assertEquals(Arrays.asList(dm.getChannelById("b")), dm.getFavoriteChannels());
        assertTrue(dm.isFavoritePlaylist("q"));
        assertEquals(Arrays.asList(dm.getPlaylistById("q")), dm.getFavoritePlaylist());
        assertTrue(dm.isFavoriteVideo("w"));
        assertEquals(Arrays.asList("w"), videoIds(dm.getFavoriteVideos()));

        dm.removeFavoriteChannel("b");
        dm.removeFavoritePlaylist("q");
        dm.removeFavoriteVideo("w");
        // Removing each favourite clears the flag, and all three favourite lists end up empty.
        assertFalse(dm.isFavoriteChannel("b") || dm.isFavoritePlaylist("q") || dm.isFavoriteVideo("w"));
        assertTrue(dm.getFavoriteChannels().isEmpty());
        assertTrue(dm.getFavoritePlaylist().isEmpty());
        assertTrue(dm.getFavoriteVideos().isEmpty());
    }

    @Test
    public void historyHoldsWatchedVideosNewestFirst() throws Exception {
        dm.insertVideosToDb(list(video("a", "a"), video("b", "b"), video("c", "c")));
        watch("a", "b");
        // History is newest first: "b" was watched after "a".
        assertEquals(Arrays.asList("b", "a"), videoIds(dm.getVideosHistory()));

        watch("a");
        // Watching "a" again moves it to the front and raises its count to 2; the count comes back
        // as an Integer.
        assertEquals(Arrays.asList("a", "b"), videoIds(dm.getVideosHistory()));
        assertEquals(Integer.valueOf(2), dm.getVideoById("a").getCountWatched());
    }

    @Test
    public void mostWatchedOrderedByCount() throws Exception {
        dm.insertVideosToDb(list(video("a", "a"), video("b", "b"), video("c", "c"), video("d", "d")));
        watch("a", "b", "b", "b", "c", "c");
        // Counts are a=1, b=3, c=2 and d=0, so the ranking is b, c, a. The never-watched "d" is
        // left out.
        assertEquals(Arrays.asList("b", "c", "a"), videoIds(dm.getVideosMostWatched()));
    }

    @Test
    public void clearVideosHistoryEmptiesBothAndKeepsFavorites() throws Exception {
        dm.insertVideosToDb(list(video("a", "a"), video("b", "b")));
        dm.favoriteVideo("a");
        watch("a", "b");

        // Clearing history empties both the history and the most-watched lists. All rows stay
        // stored, and the favourite flag on "a" is kept.
        dm.clearVideosHistory();

        assertTrue(dm.getVideosHistory().isEmpty());
        assertTrue(dm.getVideosMostWatched().isEmpty());
        assertEquals(2, dm.getVideos().size());
        assertEquals(Arrays.asList("a"), videoIds(dm.getFavoriteVideos()));
    }
}
