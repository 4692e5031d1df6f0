/*
 * Reads the encrypted Channel.json asset, decrypts it with AESCrypt and parses it with Gson into a
 * ChannelWrapper. Each model Channel is then copied into a database Channel, and DataManager
 * inserts them all. The work happens in doInBackground, and onPostExecute reports through a
 * LoadAllChannelEvent on the default EventBus.
 */
package com.beldano.tvforkids.android.tasks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.DataManager;
import com.beldano.tvforkids.android.events.LoadAllChannelEvent;
import com.beldano.tvforkids.android.model.ChannelWrapper;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

public class LoadAllChannelTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private Gson gson;

    /**
     * This is the password passed to AESCrypt.decrypt together with the asset's text.
     */
    private static final String API_KEY = "YOUR_CHANNEL_DATA_KEY";

    public LoadAllChannelTask(Context context) {
        this.context = context;
        gson = new Gson();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        // It is created here, off the main thread, because the insert below writes to the
        // database.
        DataManager dataManager = new DataManager(context);

        try {
            AssetManager am = context.getAssets();
            InputStream inputStream = am.open("Channel.json");
            StringWriter writer = new StringWriter();
            try {
                // The whole asset is read as UTF-8 text before decrypting, and the finally closes
                // the stream even when the copy throws.
                IOUtils.copy(inputStream, writer, "utf-8");
            } finally {
                inputStream.close();
            }
            String content = writer.toString();
            String decryptedContent = AESCrypt.decrypt(API_KEY, content);
            System.out.println("Decrypted Content " + decryptedContent);


            ArrayList<Channel> mListChannels = new ArrayList<>();

            ChannelWrapper mChannelWrapper = gson.fromJson(decryptedContent, ChannelWrapper.class);

            // Two Channel types meet here: the loop reads the Gson model and builds the database
            // entity field by field.
            for (com.beldano.tvforkids.android.model.Channel c : mChannelWrapper.getChannels()) {
                Channel channel = new Channel();
                channel.setChannelId(c.getChannelId());
                channel.setCategory(c.getCategory());
                channel.setCover(c.getCover());
                channel.setDescription(c.getDescription());
                // Every imported channel starts as not favorite, whatever the JSON holds.
                channel.setFavorite(false);
                channel.setPublishedAt(c.getPublishedAt());
                channel.setSearch(c.getSearch());
                channel.setThumbnail(c.getThumbnail());
                channel.setTitle(c.getTitle());
                mListChannels.add(channel);
            }

            // All channels go in with one call after the loop, so a read or decrypt failure
            // inserts nothing.
            dataManager.insertChannelsToDb(mListChannels);

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A non-null result is posted with false and a null one with true, and the result string
        // is passed along in both cases.
        if (s != null) {
            EventBus.getDefault().post(new LoadAllChannelEvent(false, s));
        } else {
            EventBus.getDefault().post(new LoadAllChannelEvent(true, s));
        }
    }
}
