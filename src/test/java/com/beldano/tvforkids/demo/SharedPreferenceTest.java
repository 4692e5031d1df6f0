/*
 * Checks the SharedPreference helper that keeps a list of channels under one key of a named
 * preferences file. A stored list loads back field for field. addList moves a repeated channel to
 * the end, and when a fifth channel is added it empties the list, keeping only the new one.
 * Deleting the file, or reading a key never written, gives null.
 */
package com.beldano.tvforkids.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.beldano.tvforkids.android.databases.v2.Channel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {
    private static final String PREF = "recent";
    private static final String KEY = "channels";
    private final Context context = RuntimeEnvironment.getApplication();

    private static Channel channel(String id) {
        // Channels differ only by id; the fixed published time 7 and category 2 are what the round
        // trip checks.
        return new Channel(id, "title " + id, "desc", 7L, "thumb", "cover", 2);
    }

    private void add(String... ids) throws ClassNotFoundException {
        for (String id : ids) {
            SharedPreference.addList(context, PREF, KEY, channel(id));
        }
    }

    private List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (Channel c : SharedPreference.loadList(context, PREF, KEY)) {
            ids.add(c.getChannelId());
        }
        return ids;
    }

    @Test
    public void storeListThenLoadListGivesTheChannelsBack() throws Exception {
        SharedPreference.storeList(context, PREF, KEY, new ArrayList<>(Arrays.asList(channel("a"), channel("b"))));

        List<Channel> loaded = SharedPreference.loadList(context, PREF, KEY);
        assertEquals(2, loaded.size());
        Channel a = loaded.get(0);
        assertEquals("a", a.getChannelId());
        assertEquals("title a", a.getTitle());
        assertEquals(Long.valueOf(7L), a.getPublishedAt());
        assertEquals(Integer.valueOf(2), a.getCategory());
        // favorite is never passed to the constructor yet loads as FALSE, and search is the title
        // and description joined by a space.
        assertEquals(Boolean.FALSE, a.getFavorite());
        assertEquals("title a desc", a.getSearch());
        assertEquals("b", loaded.get(1).getChannelId());
    }

    @Test
    public void addListKeepsOneEntryPerChannelWithTheNewOneLast() throws Exception {
        // The second "a" is taken out of its old place and put at the end, so a, b, c, a leaves b,
        // c, a.
        add("a", "b", "c", "a");
        assertEquals(Arrays.asList("b", "c", "a"), storedIds());
    }

    @Test
    public void addListEmptiesAListPastItsSizeCap() throws Exception {
        add("a", "b", "c", "d");
        assertEquals(Arrays.asList("a", "b", "c", "d"), storedIds());

        add("e");
        assertEquals(Arrays.asList("e"), storedIds());
    }

    @Test
    public void deleteListAndNeverStoredKeyGiveNull() throws Exception {
        // Robolectric gives each test a fresh application, so this key was never written.
        assertNull(SharedPreference.loadList(context, PREF, "never"));
        add("a");
        SharedPreference.deleteList(context, PREF);
        assertNull(SharedPreference.loadList(context, PREF, KEY));
    }
}
