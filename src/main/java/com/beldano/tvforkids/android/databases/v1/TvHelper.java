/*
 * Opens the one SQLite file shared by the channel, video and playlist table classes and creates
 * all three tables when that file is first built.
 */
package com.beldano.tvforkids.android.databases.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TvHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tvforkids_db";
    public static final int DB_VERSION = 1;
    TvHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table Channel
        db.execSQL(ChannelDatabase.CREATE_TABLE);
        // Table VIDEO
        db.execSQL(VideoDatabase.CREATE_TABLE);
        // Table playlist
        db.execSQL(PlaylistDatabase.CREATE_TABLE);
    }

    /**
     * Runs when DB_VERSION is higher than the stored version; because the playlist statement uses
     * IF NOT EXISTS, an existing playlist table keeps its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(VideoDatabase.DROP_TABLE);
        db.execSQL(ChannelDatabase.DROP_TABLE);
        db.execSQL(PlaylistDatabase.CREATE_TABLE);
        onCreate(db);
    }
}
