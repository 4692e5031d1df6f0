/*
 * Looks up the channel named by the intent extra, titles the screen with it, and fills a two-page
 * pager with a videos page and a playlists page. The page fragments are created without arguments,
 * and getChannel() gives the loaded channel to any code holding this activity.
 */
package com.beldano.tvforkids.android.views.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.extras.Constants;
import com.beldano.tvforkids.android.views.adapters.TabsPagerAdapter;
import com.beldano.tvforkids.android.views.fragments.ChannelListPlaylistFragment;
import com.beldano.tvforkids.android.views.fragments.ChannelListVideoFragment;
import com.github.orangegangsters.lollipin.lib.PinFragmentActivity;

/**
 * One channel, given by its id in the "channel" extra: its videos and its playlists.
 */
public class ChannelActivity extends PinFragmentActivity {

    private Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, which recreates saved fragments, so the channel is already
        // set if those fragments read it while they are created.
        channel = new DataManager(this).getChannelById(getIntent().getStringExtra(Constants.EXTRA_CHANNEL));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        setTitle(channel.getTitle());

        // The pages keep the order in which they are added: videos at index 0 and playlists at
        // index 1.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addPage(getString(R.string.page_videos), ChannelListVideoFragment.newInstance());
        adapter.addPage(getString(R.string.page_playlists), ChannelListPlaylistFragment.newInstance());
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }

    public Channel getChannel() {
        return channel;
    }
}
