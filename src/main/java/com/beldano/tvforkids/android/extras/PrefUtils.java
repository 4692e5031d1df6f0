/*
 * Reads and writes an ads counter and timer settings in one private SharedPreferences file. The
 * constructor stores the preferences in a static field, so every instance uses whatever the latest
 * constructor set. An instance must be constructed before any method runs. Writes go through
 * apply(), which updates memory at once and saves to disk in the background.
 */
package com.beldano.tvforkids.android.extras;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static final String PREFS_NAME = "tvforkids_prefs";
    public static final String KEY_ADS_COUNTER  = "ads_counter";
    public static final String KEY_TIMER_VALUE = "timer_value";
    public static final String KEY_TIMER_ENABLED = "timer_enabled";

    public static SharedPreferences sharedPreferences;


    public PrefUtils(Context context){
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void updateAdsCounter(){
        // Starts from 0 when the key is missing, so the first call after clearAdsCounter stores 1.
        int count = getAdsCounter();
        ++count;
        sharedPreferences.edit().putInt(KEY_ADS_COUNTER,count).apply();
    }

    public int getAdsCounter(){
        return sharedPreferences.getInt(KEY_ADS_COUNTER, 0);
    }

    public void clearAdsCounter(){
        sharedPreferences.edit().remove(KEY_ADS_COUNTER).apply();
    }

    public void setTimerValue(int value){
        sharedPreferences.edit().putInt(KEY_TIMER_VALUE, value).apply();
    }

    public  int getTimerValue(){
        // Returns 30 when no value is stored, including after clearTimerValue.
        return sharedPreferences.getInt(KEY_TIMER_VALUE,30);
    }

    public void setTimerEnabled(boolean isEnabled){
        sharedPreferences.edit().putBoolean(KEY_TIMER_ENABLED, isEnabled).apply();
    }

    public boolean isTimerEnabled(){
        // Returns false until setTimerEnabled has stored a value.
        return sharedPreferences.getBoolean(KEY_TIMER_ENABLED,false);
    }

    public void clearTimerValue(){
        sharedPreferences.edit().remove(KEY_TIMER_VALUE).apply();
    }

}
