/*
 * Checks the wording of Utils.getTimeAgo for times relative to now. It covers inputs given in
 * seconds or milliseconds, null for future or non-positive times, and each wording band from "just
 * now" up to days.
 */
package com.beldano.tvforkids.android.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Turns an elapsed duration in milliseconds into the absolute time it stands for.
     */
    private static String ago(long millis) {
        return Utils.getTimeAgo(System.currentTimeMillis() - millis);
    }

    @Test
    public void secondsAndMillisecondsGiveTheSameWording() {
        // An extra 10 seconds puts the time inside the fifth minute rather than on its edge.
        long then = System.currentTimeMillis() - 5 * MINUTE - 10000;
        assertEquals("5 minutes ago", Utils.getTimeAgo(then));
        // The same instant given in seconds yields the same text, so getTimeAgo accepts either
        // unit.
        assertEquals("5 minutes ago", Utils.getTimeAgo(then / 1000));
    }

    @Test
    public void futureOrNonPositiveTimeGivesNull() {
        assertNull(Utils.getTimeAgo(System.currentTimeMillis() + HOUR));
        // A future time given in seconds is also rejected.
        assertNull(Utils.getTimeAgo(System.currentTimeMillis() / 1000 + 3600));
        assertNull(Utils.getTimeAgo(0));
        assertNull(Utils.getTimeAgo(-5));
    }

    @Test
    public void wordingBands() {
        // Each case adds about 30 seconds, or picks a mid-band value, so test run time cannot push
        // it across a band edge.
        assertEquals("just now", ago(30000));
        assertEquals("a minute ago", ago(MINUTE + 30000));
        assertEquals("2 minutes ago", ago(2 * MINUTE + 30000));
        assertEquals("49 minutes ago", ago(49 * MINUTE + 30000));
        // From 50 minutes the wording switches to "an hour ago" and stays there at 89 minutes.
        assertEquals("an hour ago", ago(50 * MINUTE + 30000));
        assertEquals("an hour ago", ago(89 * MINUTE));
        // At 91 minutes the hours are counted in whole units, so the text reads "1 hours ago".
        assertEquals("1 hours ago", ago(91 * MINUTE));
        assertEquals("23 hours ago", ago(23 * HOUR + 30 * MINUTE));
        // Anything from 24 to just under 48 hours reads "yesterday"; 3 days 23 hours rounds down
        // to 3 days.
        assertEquals("yesterday", ago(24 * HOUR + MINUTE));
        assertEquals("yesterday", ago(47 * HOUR));
        assertEquals("3 days ago", ago(3 * DAY + 23 * HOUR));
    }
}
