package com.beldano.tvforkids.android.views.activities;

import com.beldano.tvforkids.android.events.OnPinFailure;
import com.beldano.tvforkids.android.events.OnPinSuccess;
import com.github.orangegangsters.lollipin.lib.managers.AppLockActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's PIN screen: sets the parental PIN and asks for it. The result is posted on EventBus.
 */
public class CustomAppLockActivity extends AppLockActivity {

    @Override
    public void showForgotDialog() {
        // "Forgot" is hidden for this app (MyApplication), so there is nothing to show.
    }

    @Override
    public void onPinFailure(int attempts) {
        EventBus.getDefault().post(new OnPinFailure());
    }

    @Override
    public void onPinSuccess(int attempts) {
        EventBus.getDefault().post(new OnPinSuccess());
    }
}
