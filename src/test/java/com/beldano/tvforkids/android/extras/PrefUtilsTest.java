/*
 * Checks PrefUtils under Robolectric: the timer value and enabled flag with their defaults,
 * persistence across instances and clearing, and an ads counter that counts up and is reset when
 * the application terminates.
 */
package com.beldano.tvforkids.android.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void timerValueAndEnabledDefaultsSetAndClear() {
        PrefUtils prefs = new PrefUtils(app);
        // Without a stored value the timer reads 30 and is disabled.
        assertEquals(30, prefs.getTimerValue());
        assertFalse(prefs.isTimerEnabled());

        prefs.setTimerValue(45);
        prefs.setTimerEnabled(true);
        // A new PrefUtils reads the value written by another instance, so the settings are
        // persisted rather than held in the object.
        assertEquals(45, new PrefUtils(app).getTimerValue());
        assertTrue(new PrefUtils(app).isTimerEnabled());

        // Clearing drops the stored value, and the getter falls back to 30.
        prefs.clearTimerValue();
        assertEquals(30, prefs.getTimerValue());
        prefs.setTimerEnabled(false);
        assertFalse(prefs.isTimerEnabled());
    }

    @Test
    public void adsCounterCountsUpAndApplicationTerminateClearsIt() {
        PrefUtils prefs = new PrefUtils(app);
        assertEquals(0, prefs.getAdsCounter());
        prefs.updateAdsCounter();
        prefs.updateAdsCounter();
        prefs.updateAdsCounter();
        assertEquals(3, prefs.getAdsCounter());

        // Calling onTerminate on the application resets the counter to 0, as read through a fresh
        // PrefUtils.
        app.onTerminate();
        assertEquals(0, new PrefUtils(app).getAdsCounter());
    }
}
