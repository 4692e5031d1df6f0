/*
 * Sets a PIN through the lock activity's keypad, then checks that a new main screen after the
 * lock's timeout asks for it and that only the right PIN lets the user in. type sends real down
 * and up touches to the digit keys, so the keypad's own touch handling runs. PinEvents records pin
 * failures and successes from the EventBus in the order they arrive. removePin resets the
 * process-wide lock after each test.
 */
package com.beldano.tvforkids.android.views.activities;

import static com.beldano.tvforkids.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.events.OnPinFailure;
import com.beldano.tvforkids.android.events.OnPinSuccess;
import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Indexed by digit, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2,
            R.id.pin_code_button_3, R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9};

    public static class PinEvents {
        List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(OnPinFailure event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(OnPinSuccess event) {
            events.add(event);
        }
    }

    /** Lollipin keeps its state in a process-wide singleton: no PIN leaks into other tests. */
    @After
    public void removePin() {
        LockManager.getInstance().getAppLock().setPasscode(null);
        LockManager.getInstance().getAppLock().setTimeout(AppLock.DEFAULT_TIMEOUT);
    }

    /** Taps the keypad's keys with real touches, as a finger does. */
    private static void type(Activity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' maps '0' to 0 and '9' to 9, so only strings of digits are valid input.
            View key = lock.findViewById(KEYS[digit - '0']);
            long now = SystemClock.uptimeMillis();
            // A down touch at (5, 5) inside the key, then an up touch 50 ms later, with no meta
            // state.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            // Settling after each key lets the activity handle that digit before the next one
            // arrives.
            settle();
        }
    }

    @Test
    public void pinIsSetThenAskedForAndOnlyTheRightOneLetsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        Activity setup = Robolectric.buildActivity(CustomAppLockActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first 1234 sets the PIN and the second confirms it; only after both is the PIN
        // stored and the setup screen finishing.
        type(setup, "1234");
        type(setup, "1234");
        assertTrue(LockManager.getInstance().getAppLock().isPasscodeSet());
        assertTrue(setup.isFinishing());

        // Back after the lock's timeout, the app asks for the PIN.
        LockManager.getInstance().getAppLock().setTimeout(1);
        Thread.sleep(10);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomAppLockActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(AppLock.UNLOCK_PIN, ask.getIntExtra(AppLock.EXTRA_TYPE, -1));

        PinEvents pin = new PinEvents();
        EventBus.getDefault().register(pin);
        Activity lock = Robolectric.buildActivity(CustomAppLockActivity.class, ask).setup().get();
        // A wrong PIN posts exactly one failure and leaves the lock screen open.
        type(lock, "4321");
        assertEquals(1, pin.events.size());
        assertTrue(pin.events.get(0) instanceof OnPinFailure);
        assertFalse(lock.isFinishing());
        type(lock, "1234");
        // Unregistered before the checks so the recorded list cannot change while they run.
        EventBus.getDefault().unregister(pin);
        assertEquals(2, pin.events.size());
        assertTrue(pin.events.get(1) instanceof OnPinSuccess);
        assertTrue(lock.isFinishing());
    }
}
