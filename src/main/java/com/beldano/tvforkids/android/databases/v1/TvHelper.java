package com.beldano.tvforkids.android.databases.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the whole database file, including the channel and video tables as well as playlist.
 */
public class TvHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tvforkids_db";
    public static final int DB_VERSION = 1;
    TvHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table Channel
        db.execSQL("CREATE TABLE IF NOT EXISTS channel( channel_id TEXT, title VARCHAR(1000), created_date LONG, thumbnail VARCHAR(2000), cover VARCHAR(2000), category INTEGER(2), favorite INTEGER(1) DEFAULT 0, next_token TEXT );");
        // Table VIDEO
        db.execSQL("CREATE TABLE IF NOT EXISTS video( video_id TEXT, title VARCHAR(500), channel_id TEXT, playlist_id TEXT, published_at LONG, description VARCHAR(5000), thumbnail_medium VARCHAR(1000), channel_title VARCHAR(100),last_watched LONG DEFAULT 0, count_watched INTEGER, favorite INTEGER(1) DEFAULT 0)");
        // Table playlist
        db.execSQL(PlaylistDatabase.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only video and channel are dropped. The playlist table and its rows survive an upgrade
        // with their old schema, and onCreate then recreates the dropped tables.
        db.execSQL("DROP TABLE IF EXISTS video");
        db.execSQL("DROP TABLE IF EXISTS channel");
        db.execSQL(PlaylistDatabase.CREATE_TABLE);
        onCreate(db);
    }
}
