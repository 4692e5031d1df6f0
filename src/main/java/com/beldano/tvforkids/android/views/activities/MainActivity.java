/*
 * Builds the start screen as a pager whose tabs are one all-channels page, one page per category
 * and six fixed list pages. The options menu leads either to the PIN screen, which sets a new PIN,
 * or to a dialog that stores the timer minutes and the timer switch through PrefUtils. Setting the
 * timer here only changes stored preferences, and turning it off also sends TimerService a STOP
 * state. PlayerActivity reads the same preferences when it decides whether to start the timer.
 */
package com.beldano.tvforkids.android.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.MyApplication;
import com.beldano.tvforkids.android.extras.PrefUtils;
import com.beldano.tvforkids.android.model.Category;
import com.beldano.tvforkids.android.services.TimerService;
import com.beldano.tvforkids.android.views.adapters.TabsPagerAdapter;
import com.beldano.tvforkids.android.views.fragments.AllChannelFragment;
import com.beldano.tvforkids.android.views.fragments.AllPlaylistFragment;
import com.beldano.tvforkids.android.views.fragments.ChannelByCategoryPagerFragment;
import com.beldano.tvforkids.android.views.fragments.FavoriteChannelFragment;
import com.beldano.tvforkids.android.views.fragments.FavoritePlaylistFragment;
import com.beldano.tvforkids.android.views.fragments.FavoriteVideoFragment;
import com.beldano.tvforkids.android.views.fragments.MostWachedFragment;
import com.beldano.tvforkids.android.views.fragments.RecentWachedFragment;
import com.github.orangegangsters.lollipin.lib.PinFragmentActivity;
import com.github.orangegangsters.lollipin.lib.managers.AppLock;

/**
 * The start screen: all channels, one page per category, playlists, favorites and watch history.
 * Its menu sets the parental PIN and the viewing timer.
 */
public class MainActivity extends PinFragmentActivity {

    /**
     * Created in onCreate, so the timer dialog can only be used after the activity has been
     * created.
     */
    private PrefUtils prefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        prefUtils = new PrefUtils(this);

        // Page order is fixed by the add calls below. With five categories, index 0 is all
        // channels, 1 to 5 are the categories, 6 is playlists and 11 is most watched, for 12 pages
        // in all.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addPage(getString(R.string.page_all_channels), AllChannelFragment.newInstance());
        for (Category category : MyApplication.getCategories()) {
            // The category id, which is its position in the categories resource, is passed to the
            // page; for example, id 0 lands on pager index 1.
            adapter.addPage(category.getName(), ChannelByCategoryPagerFragment.newInstance(category.getId()));
        }
        adapter.addPage(getString(R.string.page_playlists), AllPlaylistFragment.newInstance());
        adapter.addPage(getString(R.string.page_favorite_channels), FavoriteChannelFragment.newInstance());
        adapter.addPage(getString(R.string.page_favorite_playlists), FavoritePlaylistFragment.newInstance());
        adapter.addPage(getString(R.string.page_favorite_videos), FavoriteVideoFragment.newInstance());
        adapter.addPage(getString(R.string.page_recently_watched), RecentWachedFragment.newInstance());
        adapter.addPage(getString(R.string.page_most_watched), MostWachedFragment.newInstance());
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pin) {
            Intent intent = new Intent(this, CustomAppLockActivity.class);
            // ENABLE_PINLOCK makes the lock screen ask for a new PIN rather than check the stored
            // one.
            intent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.action_timer) {
            showTimerDialog();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * On stores the minutes and turns the timer on; Off turns it off and stops a running timer.
     */
    private void showTimerDialog() {
        // Final, so the anonymous button listeners below can read what was typed.
        final EditText minutes = new EditText(this);
        // A number-only keyboard, so the text is normally digits that parseInt below can read.
        minutes.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the stored minutes, so pressing On without editing keeps the current
        // value.
        minutes.setText(String.valueOf(prefUtils.getTimerValue()));
        new AlertDialog.Builder(this)
                .setTitle(R.string.timer_title)
                .setView(minutes)
                .setPositiveButton(R.string.timer_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field keeps the stored minutes but still turns the timer on;
                        // for example, typing 30 stores 30, and clearing the field leaves the
                        // previous value in place.
                        if (!TextUtils.isEmpty(minutes.getText())) {
                            prefUtils.setTimerValue(Integer.parseInt(minutes.getText().toString()));
                        }
                        // Only the preference is set here; no countdown starts until
                        // PlayerActivity opens and finds the timer enabled.
                        prefUtils.setTimerEnabled(true);
                    }
                })
                .setNegativeButton(R.string.timer_off, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Disabled before the stop is sent, so a player opened afterwards does not
                        // start a new countdown.
                        prefUtils.setTimerEnabled(false);
                        TimerService.createIntent(MainActivity.this, TimerService.TimerState.STOP);
                    }
                })
                .show();
    }
}
