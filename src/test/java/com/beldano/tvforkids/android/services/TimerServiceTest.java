/*
 * Drives TimerService with START and STOP intents under Robolectric and advances the main looper
 * to simulate elapsed time. A FinishCounter subscribed on the default EventBus counts the
 * TimerFinishEvent posts. The stored timer value of 2 acts as minutes: no event comes at 119
 * seconds, and one arrives by 121.
 */
package com.beldano.tvforkids.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldano.tvforkids.android.events.TimerFinishEvent;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.services.TimerService.TimerState;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    /**
     * EventBus calls the subscriber method reflectively, so both the class and the method are
     * public.
     */
    public static class FinishCounter {
        int count;

        @Subscribe
        public void onFinish(TimerFinishEvent event) {
            count++;
        }
    }

    private final FinishCounter counter = new FinishCounter();

    /**
     * The stored timer value of 2 is set before each test, and the counter is registered on the
     * default bus, which is shared across the process.
     */
    @Before
    public void setUp() {
        new PrefUtils(RuntimeEnvironment.getApplication()).setTimerValue(2);
        EventBus.getDefault().register(counter);
    }

    /**
     * Unregistering keeps this test's counter from collecting events posted during later tests.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(counter);
    }

    private static Intent intent(TimerState state) {
        return new Intent(RuntimeEnvironment.getApplication(), TimerService.class).putExtra(TimerService.KEY_ACTION_TIMER, state);
    }

    private static ServiceController<TimerService> start() {
        // Creates the service and delivers the START intent with start id 1.
        return Robolectric.buildService(TimerService.class, intent(TimerState.START)).create().startCommand(0, 1);
    }

    private static void advance(int seconds) {
        // Runs the main looper's queued tasks for the given seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startCountsDownTheStoredMinutesThenPostsFinish() {
        ServiceController<TimerService> controller = start();

        advance(119);
        assertEquals(0, counter.count);
        advance(2);
        assertEquals(1, counter.count);
        // After posting the finish event the service stops itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void secondStartRestartsTheCountdown() {
        ServiceController<TimerService> controller = start();
        advance(90);
        // The second START comes at 90 s, so the countdown now ends at 210 s. At 180 s nothing has
        // fired, by 211 s one event has fired, and 300 s later still only one has fired: the first
        // countdown never posts.
        controller.withIntent(intent(TimerState.START)).startCommand(0, 2);

        advance(90);
        assertEquals(0, counter.count);
        advance(31);
        assertEquals(1, counter.count);
        advance(300);
        assertEquals(1, counter.count);
    }

    @Test
    public void stopStopsTheTimer() {
        ServiceController<TimerService> controller = start();
        advance(30);
        // The STOP intent makes the service stop itself right away.
        controller.withIntent(intent(TimerState.STOP)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // Robolectric does not destroy a service on stopSelf; the system would
        controller.destroy();
        // After destroy, 300 more seconds pass without a finish event.
        advance(300);
        assertEquals(0, counter.count);
    }
}
