/*
 * Reads the channels of one category id through DataManager on a background thread and posts them
 * as a LoadChannelByCategoryFromDbEvent. The post is made from onPostExecute, so it happens on the
 * main thread, and subscribers with the default thread mode receive it there.
 */
package com.beldano.tvforkids.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.events.LoadChannelByCategoryFromDbEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one category's channels from the database off the main thread. It hands them to EventBus
 * subscribers from onPostExecute.
 */
public class LoadChannelByCategoryFromDbTask extends AsyncTask<Void, Void, ArrayList<Channel>> {

    private DataManager dataManager;
    private Context context;
    private Integer categoryId;

    public LoadChannelByCategoryFromDbTask(Context context, Integer categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    protected ArrayList<Channel> doInBackground(Void... voids) {
        // Created here rather than in the constructor, so any work DataManager does on creation
        // also runs off the main thread.
        dataManager = new DataManager(context);
        return dataManager.getChannelsByCategoryId(categoryId);
    }

    @Override
    protected void onPostExecute(ArrayList<Channel> channels) {
        super.onPostExecute(channels);
        EventBus.getDefault().post(new LoadChannelByCategoryFromDbEvent(channels));
    }
}
