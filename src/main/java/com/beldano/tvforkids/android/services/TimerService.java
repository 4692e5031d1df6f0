/*
 * Runs a countdown whose length in minutes is read from PrefUtils, driven by intents from
 * createIntent that carry a TimerState under KEY_ACTION_TIMER. START replaces any running
 * countdown with a new one, and STOP stops the service. onDestroy cancels the countdown so it
 * cannot outlive the service. When a countdown ends, TestCountDownTimer posts a TimerFinishEvent
 * on the default EventBus and stops the service.
 */
package com.beldano.tvforkids.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.beldano.tvforkids.android.events.TimerFinishEvent;
import com.beldano.tvforkids.android.extras.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class TimerService extends Service {


    public static final long TIMER_INTERVAL = 1000;
    /**
     * Not final because it is rewritten from the preference on every onStartCommand, even for STOP
     * or a null intent.
     */
    public static long TIMER_DURATION;
    public static final String KEY_ACTION_TIMER = "action_timer";
    private TestCountDownTimer mTimer = null;
    private long currentTimeUnilFinished;
    private PrefUtils prefUtils;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefUtils = new PrefUtils(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int timerValue = prefUtils.getTimerValue();
        // Converts minutes to milliseconds, so a value of 30 gives 30 * 1000 * 60 = 1,800,000 ms,
        // ticking once per TIMER_INTERVAL of 1000 ms.
        TIMER_DURATION = timerValue * 1000 * 60;
        System.out.println("Timer VALUE : " + timerValue);

        // With START_STICKY the system may restart the service with a null intent, and that leaves
        // the timer untouched.
        if (intent != null) {
            TimerState value = (TimerState) intent.getSerializableExtra(KEY_ACTION_TIMER);
            System.out.println("Timer STATE : " + value);
            if (value != null){
                if (value.equals(TimerState.START)) {
                    // Cancelling first keeps at most one countdown alive when START arrives twice;
                    // otherwise the old one would still reach onFinish and stop the service early.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    mTimer = new TestCountDownTimer(TIMER_DURATION, TIMER_INTERVAL);
                    mTimer.start();

                } else if (value.equals(TimerState.STOP)) {
                    stopSelf();
                }
            }
        }

        return START_STICKY;
    }

    public enum TimerState {
        START,
        STOP
    }

    /**
     * This is an inner, non-static class so that onFinish can call the enclosing service's
     * stopSelf.
     */
    public class TestCountDownTimer extends CountDownTimer {

        public TestCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            System.out.println("TIMER REMAINING: " + millisUntilFinished / 1000);
        }

        public void onFinish() {
            EventBus.getDefault().post(new TimerFinishEvent());
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Despite the name, this starts the service rather than returning an intent, and each call
     * delivers one onStartCommand.
     */
    public static void createIntent(Context context, TimerState action) {
        Intent intent = new Intent(context, TimerService.class);
        intent.putExtra(KEY_ACTION_TIMER, action);
        context.startService(intent);
    }
}
