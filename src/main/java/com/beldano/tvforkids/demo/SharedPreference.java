/*
 * Keeps a list of Channel objects as one JSON string under a key in a private SharedPreferences
 * file. storeList writes the list with Gson and loadList reads it back. addList joins the two: it
 * loads the list, resets the file once the list is longer than MAX_SIZE, drops entries with the
 * new channel's id, appends the channel and stores the result.
 */
package com.beldano.tvforkids.demo;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldano.tvforkids.android.databases.v2.Channel;
import com.beldano.tvforkids.android.databases.v2.ChannelSerializer;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPreference {

    /**
     * Overwrites the value at key with the whole list, and throws ClassNotFoundException if no
     * class named io.realm.ChannelRealmProxy can be loaded.
     */
    public static void storeList(Context context, String pref_name, String key, ArrayList<Channel> favorites) throws ClassNotFoundException {
        System.out.println("storeList");
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        // used for store arrayList in json format
        settings = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        editor = settings.edit();

        // Skip RealmObject's own fields and serialize Realm proxies with ChannelSerializer
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Fields declared on RealmObject itself stay out of the JSON, while fields
                        // declared on Channel are kept.
                        return (f.getDeclaringClass().equals(RealmObject.class));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(Class.forName("io.realm.ChannelRealmProxy"), new ChannelSerializer())
                .create();
        Type type = new TypeToken<ArrayList<Channel>>(){}.getType();
        String jsonFavorites = gson.toJson(favorites,type);
        System.out.println("JsonFavorite: "+jsonFavorites);
        editor.putString(key, jsonFavorites);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * addList resets only when the list holds more than this many entries, so four can be stored.
     * With four stored, the next add clears them and leaves a list holding just the new channel.
     */
    private static final int MAX_SIZE = 3;

    /**
     * Returns null, not an empty list, when key is absent, and parses with a plain Gson that has
     * no exclusion strategy or adapter.
     */
    public static ArrayList<Channel> loadList(Context context, String pref_name, String key) {
        System.out.println("loadList");
        SharedPreferences settings;
        ArrayList<Channel> favorites = null;

        // used for retrieving arrayList from json formatted string
        settings = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        if (settings.contains(key)) {
            String jsonFavorites = settings.getString(key, null);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Channel>>(){}.getType();
            favorites =  gson.fromJson(jsonFavorites, type);
        }
        return favorites;
    }

    public static void addList(Context context, String pref_name, String key, Channel temp) throws ClassNotFoundException {
        System.out.println("addList");
        ArrayList<Channel> favorites = loadList(context, pref_name, key);
        if (favorites == null) {
            favorites = new ArrayList<Channel>();
        }
        if (favorites.size() > MAX_SIZE){
            favorites.clear();
            // Clears every key in the pref_name file, not only key.
            deleteList(context, pref_name);
        }

        // check list contains temp?
        for (int i = 0; i< favorites.size(); i++){
            // Channels match by getChannelId with equals, so a stored copy of the same channel is
            // dropped and the new one goes to the end.
            if (favorites.get(i).getChannelId().equals(temp.getChannelId())){
                favorites.remove(i);
            }
        }

        favorites.add(temp);

        storeList(context, pref_name, key, favorites);
    }

    public static void deleteList(Context context, String pref_name) {
        System.out.println("deleteList");
        SharedPreferences myPrefs = context
                .getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.clear();
        prefsEditor.apply();
    }
}
