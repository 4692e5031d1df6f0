/*
 * Checks the v1 ChannelDatabase under Robolectric: bulk inserts with and without the load-more
 * flag, paging and category filters, favourite flags and the per-channel next-page token. Each
 * test fills the database through the insert helper with fixture channels. It then reads rows back
 * and compares id lists in stored order.
 */
package com.beldano.tvforkids.android.databases.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldano.tvforkids.android.pojo.Channel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V1ChannelDatabaseTest {
    private final ChannelDatabase db = new ChannelDatabase(RuntimeEnvironment.getApplication());

    /**
     * Title, thumbnail and cover strings are built from the id, so field-by-field read-back can
     * tell rows apart; every fixture shares one fixed creation date.
     */
    private static Channel channel(String id, int category) {
        return new Channel(id, "title " + id, new Date(1500000000000L), "thumb " + id, "cover " + id, category);
    }

    private void insert(boolean loadMore, Channel... channels) {
        db.insertChannels(Arrays.asList(channels), loadMore);
    }

    private static List<String> ids(List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        for (Channel c : channels) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void insertSkipsStoredIdsAndNonLoadMoreInsertReplacesAll() {
        // The second "a" in the same batch carries category 1 but is dropped, so the first copy of
        // an id wins within one call.
        insert(false, channel("a", 0), channel("b", 0), channel("a", 1));
        insert(true, channel("b", 1), channel("c", 0));
        assertEquals(Arrays.asList("a", "b", "c"), ids(db.getAllChannels()));
        assertEquals(0, db.getAllChannels().get(1).getCategory());

        // A call with loadMore false replaces everything, leaving "d" as the only row.
        insert(false, channel("d", 2));
        Channel d = db.getAllChannels().get(0);
        assertEquals(1, db.getAllChannels().size());
        assertEquals("d", d.getId());
        assertEquals("title d", d.getTitle());
        assertEquals(new Date(1500000000000L), d.getCreatedDate());
        assertEquals("thumb d", d.getThumbnailChannelUrl());
        assertEquals("cover d", d.getCoverPhotoChannelUrl());
        assertEquals(2, d.getCategory());
        // Rows come back not favourite and with a null next token, since the fixture constructor
        // sets neither.
        assertFalse(d.isFavorite());
        assertNull(d.getNextToken());
    }

    @Test
    public void pageAndCategory() {
        insert(false, channel("a", 0), channel("b", 1), channel("c", 1), channel("d", 0), channel("e", 1));
        // The arguments act as (limit, offset) over all rows: limit 2 from offset 1 of a..e gives
        // b, c, and limit 10 from offset 4 gives only e.
        assertEquals(Arrays.asList("b", "c"), ids(db.getAllChannels(2, 1)));
        assertEquals(Arrays.asList("e"), ids(db.getAllChannels(10, 4)));
        // The single-argument overload filters by category: the rows with category 1 are b, c and
        // e.
        assertEquals(Arrays.asList("b", "c", "e"), ids(db.getAllChannels(1)));
    }

    @Test
    public void favoritesSetClearedAndListed() {
        insert(false, channel("a", 0), channel("b", 0), channel("c", 0));
        assertTrue(db.updateFavoriteChannel("b", true));
        assertTrue(db.updateFavoriteChannel("c", true));
        // The update returns false when no row has the id, so callers can tell a miss from a
        // write.
        assertFalse(db.updateFavoriteChannel("missing", true));
        // Favourites are listed in stored order, and the flag reads back as true.
        assertEquals(Arrays.asList("b", "c"), ids(db.getAllFavoriteChannels()));
        assertTrue(db.getAllFavoriteChannels().get(0).isFavorite());

        assertTrue(db.updateFavoriteChannel("b", false));
        assertEquals(Arrays.asList("c"), ids(db.getAllFavoriteChannels()));
        assertTrue(db.clearFavoriteChannels());
        assertTrue(db.getAllFavoriteChannels().isEmpty());
    }

    @Test
    public void nextTokenStoredAndRead() {
        insert(false, channel("a", 0), channel("b", 0));
        assertTrue(db.updateNextTokenByChannelId("a", "page2"));
        assertEquals("page2", db.getNextTokenByChannelId("a"));
        // A row whose token was never set reads back as null; an unknown id also reads null rather
        // than failing.
        assertNull(db.getNextTokenByChannelId("b"));
        assertFalse(db.updateNextTokenByChannelId("missing", "x"));
        assertNull(db.getNextTokenByChannelId("missing"));
        // Writing null clears a stored token, and the update still reports success.
        assertTrue(db.updateNextTokenByChannelId("a", null));
        assertNull(db.getNextTokenByChannelId("a"));
    }
}
