/*
 * Checks the v1 PlaylistDatabase under Robolectric in the same way as the channel tests: batch and
 * load-more inserts, paging and category filters, favourite flags and the per-playlist next-page
 * token. Fixture playlists go in through the insert helper. They are read back as ordered id lists
 * or compared field by field.
 */
package com.beldano.tvforkids.android.databases.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldano.tvforkids.android.pojo.Playlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V1PlaylistDatabaseTest {
    private final PlaylistDatabase db = new PlaylistDatabase(RuntimeEnvironment.getApplication());

    private static Playlist playlist(String id, int category) {
        return new Playlist(id, "title " + id, new Date(1500000000000L), "desc " + id, "thumb " + id, "UC" + id, category);
    }

    private void insert(boolean loadMore, Playlist... playlists) {
        db.insertPlaylists(Arrays.asList(playlists), loadMore);
    }

    private static List<String> ids(List<Playlist> playlists) {
        List<String> ids = new ArrayList<>();
        for (Playlist p : playlists) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void insertSkipsStoredIdsAndNonLoadMoreInsertReplacesAll() {
        // The duplicate "a" within one batch is dropped, so the first copy keeps category 0.
        insert(false, playlist("a", 0), playlist("b", 0), playlist("a", 1));
        insert(true, playlist("b", 1), playlist("c", 0));
        assertEquals(Arrays.asList("a", "b", "c"), ids(db.getAllPlaylists()));
        assertEquals(0, db.getAllPlaylists().get(1).getCategory());

        insert(false, playlist("d", 3), new Playlist("e", "t", new Date(1L), null, "th", "UCe", 0));
        List<Playlist> all = db.getAllPlaylists();
        assertEquals(Arrays.asList("d", "e"), ids(all));
        Playlist d = all.get(0);
        assertEquals("title d", d.getTitle());
        assertEquals(new Date(1500000000000L), d.getPublishedAt());
        assertEquals("desc d", d.getDescription());
        assertEquals("thumb d", d.getThumbnail());
        assertEquals("UCd", d.getChannelId());
        assertEquals(3, d.getCategory());
        // New rows start not favourite and with no next token.
        assertFalse(d.isFavorite());
        assertNull(d.getNextToken());
        assertNull(all.get(1).getDescription());
    }

    @Test
    public void pageAndCategory() {
        insert(false, playlist("a", 0), playlist("b", 1), playlist("c", 1), playlist("d", 0), playlist("e", 1));
        // Limit 2 from offset 1 over a..e gives b, c, and limit 10 from offset 4 gives only e. The
        // category-1 filter gives b, c, e.
        assertEquals(Arrays.asList("b", "c"), ids(db.getAllPlaylists(2, 1)));
        assertEquals(Arrays.asList("e"), ids(db.getAllPlaylists(10, 4)));
        assertEquals(Arrays.asList("b", "c", "e"), ids(db.getAllPlaylists(1)));
    }

    @Test
    public void favoritesSetClearedAndListed() {
        insert(false, playlist("a", 0), playlist("b", 0), playlist("c", 0));
        assertTrue(db.updateFavoritePlaylist("b", true));
        assertTrue(db.updateFavoritePlaylist("c", true));
        // An unknown id makes the update return false.
        assertFalse(db.updateFavoritePlaylist("missing", true));
        assertEquals(Arrays.asList("b", "c"), ids(db.getAllFavoritePlaylists()));
        assertTrue(db.getAllFavoritePlaylists().get(0).isFavorite());

        assertTrue(db.updateFavoritePlaylist("b", false));
        assertEquals(Arrays.asList("c"), ids(db.getAllFavoritePlaylists()));
        // The clear returns true here while one favourite, "c", is still set, and afterwards none
        // remain.
        assertTrue(db.clearFavoritePlaylists());
        assertTrue(db.getAllFavoritePlaylists().isEmpty());
    }

    @Test
    public void nextTokenStoredAndRead() {
        insert(false, playlist("a", 0), playlist("b", 0));
        assertTrue(db.updateNextTokenByPlaylistId("a", "page2"));
        assertEquals("page2", db.getNextTokenByPlaylistId("a"));
        // A playlist with no stored token, or an id with no row, reads back as null.
        assertNull(db.getNextTokenByPlaylistId("b"));
        assertFalse(db.updateNextTokenByPlaylistId("missing", "x"));
        assertNull(db.getNextTokenByPlaylistId("missing"));
    }
}
