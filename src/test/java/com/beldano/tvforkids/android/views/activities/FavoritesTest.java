/*
 * Stars a video, a channel and a playlist, then checks that each favorites page lists the starred
 * item, opens it and deletes it. The video is starred on a channel screen once its first pages
 * have loaded. A second main screen then stars a channel and one of the stored playlists, and
 * openThenDelete works through pages 7, 8 and 9. Stored state is checked through a DataManager on
 * the application context, so the checks see what the screens wrote.
 */
package com.beldano.tvforkids.android.views.activities;

import static com.beldano.tvforkids.android.TestSupport.idleUntil;
import static com.beldano.tvforkids.android.TestSupport.page;
import static com.beldano.tvforkids.android.TestSupport.row;
import static com.beldano.tvforkids.android.TestSupport.rows;
import static com.beldano.tvforkids.android.TestSupport.settle;
import static com.beldano.tvforkids.android.TestSupport.startMain;
import static com.beldano.tvforkids.android.TestSupport.tapRow;
import static com.beldano.tvforkids.android.views.activities.ChannelScreenTest.BIG_CHANNEL;
import static com.beldano.tvforkids.android.views.activities.ChannelScreenTest.openChannel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.databases.v2.Playlist;
import com.beldano.tvforkids.android.databases.v2.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** The favorites page lists the one starred item; a tap opens it and its delete icon removes it. */
    private static Intent openThenDelete(MainActivity main, int pageIndex, int listId, int emptyId, int deleteId) {
        View page = page(main, pageIndex);
        ListView list = (ListView) page.findViewById(listId);
        assertEquals(1, list.getAdapter().getCount());
        // The intent the tap starts is read before the delete, so the caller can check what the
        // row opened.
        tapRow(list, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Deleting the single row must empty the list and make the page's empty view visible.
        row(list, 0).findViewById(deleteId).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(emptyId).getVisibility());
        return opened;
    }

    @Test
    public void starsToggleAndFavoritePagesListOpenAndDelete() throws Exception {
        ChannelActivity channel = openChannel(startMain(), BIG_CHANNEL).get();
        final ListView videos = (ListView) page(channel, 0).findViewById(R.id.lvVideos);
        final ListView playlists = (ListView) page(channel, 1).findViewById(R.id.listViewPlaylist);
        idleUntil(() -> rows(videos) == 49 && rows(playlists) == 49);
        page(channel, 0);
        Video video = (Video) videos.getAdapter().getItem(0);
        row(videos, 0).findViewById(R.id.ivFavoriteItemVideo).performClick();
        assertEquals("added " + video.getTitle() + " to favorite list", ShadowToast.getTextOfLatestToast());

        // A second main screen, built after the video was starred, so its favorite videos page
        // includes that video.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsListView grid = (AbsListView) main.findViewById(R.id.listViewAllChannel);
        Channel starred = (Channel) grid.getAdapter().getItem(0);
        // Three taps toggle the star on, off and on again, which leaves the first channel a
        // favorite for page 7.
        row(grid, 0).findViewById(R.id.ivFavoriteItemChannel).performClick();
        assertEquals("Added " + starred.getTitle() + " to favorite", ShadowToast.getTextOfLatestToast());
        row(grid, 0).findViewById(R.id.ivFavoriteItemChannel).performClick();
        assertEquals("Removed " + starred.getTitle() + " from favorite", ShadowToast.getTextOfLatestToast());
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        assertFalse(dataManager.isFavoriteChannel(starred.getChannelId()));
        row(grid, 0).findViewById(R.id.ivFavoriteItemChannel).performClick();
        assertTrue(dataManager.isFavoriteChannel(starred.getChannelId()));

        // Page 6 lists the stored playlists, which are the 49 from the channel's first playlist
        // page.
        AbsListView allPlaylists = (AbsListView) page(main, 6).findViewById(R.id.listViewAllPlaylist);
        assertEquals(49, allPlaylists.getAdapter().getCount());
        Playlist playlist = (Playlist) allPlaylists.getAdapter().getItem(0);
        row(allPlaylists, 0).findViewById(R.id.ivFavoriteItemChannel).performClick();
        assertTrue(dataManager.isFavoritePlaylist(playlist.getPlaylistId()));

        // Pages 7 to 9 are the favorite channels, playlists and videos, in the page order checked
        // in MainScreenTest, and each holds one entry.
        Intent opened = openThenDelete(main, 7, R.id.listViewFavoriteChannel, R.id.textViewEmptyFavoriteChannel,
                R.id.ivDeteleItemChannel);
        assertEquals(starred.getChannelId(), opened.getStringExtra("channel"));
        opened = openThenDelete(main, 8, R.id.listViewFavoritePlaylist, R.id.textViewEmptyFavoritePlaylist,
                R.id.ivDeteleItemPlaylist);
        assertEquals(playlist.getPlaylistId(), opened.getStringExtra("playlist"));
        opened = openThenDelete(main, 9, R.id.listViewFavoriteVideo, R.id.textViewEmptyFavoriteVideo,
                R.id.ivDeteleItemVideo);
        // A favorite video opens PlayerActivity with its id, and after the delete it is no longer
        // a favorite.
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getVideoId(), opened.getStringExtra("videoId"));
        assertFalse(dataManager.isFavoriteVideo(video.getVideoId()));
    }
}
