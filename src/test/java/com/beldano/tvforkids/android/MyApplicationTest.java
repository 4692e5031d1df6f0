/*
 * Checks three static helpers of MyApplication under Robolectric. The category list must match the
 * categories resource in size, order and names, with each id equal to its position. The list of
 * playing videos must be replaced on each update and hold only the video ids in order. The network
 * check must follow the active network reported by the connectivity manager.
 */
package com.beldano.tvforkids.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Video;
import com.beldano.tvforkids.android.model.Category;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void categoriesComeFromTheResourceWithIdsByPosition() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.categories);
        List<Category> categories = MyApplication.getCategories();

        // Pins the resource to five categories, so adding or removing one fails here first.
        assertEquals(5, names.length);
        assertEquals(names.length, categories.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(i, categories.get(i).getId());
            assertEquals(names[i], categories.get(i).getName());
        }
    }

    @Test
    public void updateListVideoPlayingReplacesTheListWithIdsInOrder() {
        MyApplication.updateListVideoPlaying(Arrays.asList(new Video("x"), new Video("y")));
        // A second update replaces the first list instead of appending, so x and y must be gone.
        MyApplication.updateListVideoPlaying(Arrays.asList(new Video("c"), new Video("a"), new Video("b")));
        assertEquals(Arrays.asList("c", "a", "b"), MyApplication.getListVideoPlaying());
    }

    @Test
    public void networkConnectionFollowsTheActiveNetwork() {
        // Robolectric starts with an active network; setOffline then clears it, and the same call
        // must flip to false.
        assertTrue(MyApplication.hasNetworkConnection());
        TestSupport.setOffline();
        assertFalse(MyApplication.hasNetworkConnection());
    }
}
