/*
 * Stores playlist records in one SQLite table and turns them back into Playlist objects. The
 * constructor opens a writable database through TvHelper and keeps it in mDatabase, which every
 * method shares; TvHelper creates the table from CREATE_TABLE on first open. insertPlaylists
 * writes batches by column position and skips ids already present. Each list query hands its
 * cursor to getData for mapping. Favorite flags and next-page tokens are stored per row and
 * changed in place by id.
 */
package com.beldano.tvforkids.android.databases.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.beldano.tvforkids.android.pojo.Playlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlaylistDatabase {

    public static final String TABLE_NAME = "playlist";
    public static final String DB_NAME = "video_db";
    public static final int DB_VERSION = 1;

    public static final String COLUMN_ID = "playlist_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_THUMBNAIL = "thumbnail";
    public static final String COLUMN_DESCRIPTION = " description";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String COLUMN_NEXT_TOKEN = "next_token";

    /**
     * This column order is what the positional INSERT in insertPlaylists and the positional
     * description read in getData both rely on, so reordering or adding columns shifts both. The
     * table has no key or unique constraint, so unique ids come only from the check in
     * insertPlaylists.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS playlist( " +
            COLUMN_ID + " TEXT, " +
            COLUMN_TITLE + " VARCHAR(1000), " +
            COLUMN_CREATED_DATE + " LONG, " +
            COLUMN_THUMBNAIL + " VARCHAR(2000), " +
            COLUMN_DESCRIPTION + " VARCHAR(2000), " +
            COLUMN_CHANNEL_ID + " INTEGER(100), " +
            COLUMN_CATEGORY + " INTEGER(2), " +
            COLUMN_FAVORITE + " INTEGER(1) DEFAULT 0, " +
            COLUMN_NEXT_TOKEN + " TEXT );";

    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private TvHelper mTvHelper;
    private SQLiteDatabase mDatabase;

    /**
     * getWritableDatabase creates the file and runs TvHelper.onCreate on first use, so the table
     * exists before any method here runs.
     */
    public PlaylistDatabase(Context context) {
        // DB Helper
        mTvHelper = new TvHelper(context);
        mDatabase = mTvHelper.getWritableDatabase();
    }

    /**
     * Check the playlist existed.
     * @return true if playlist existed, else false
     */
    public boolean isPlaylistExisted(String id) {
        // Any matching row makes moveToNext true; the row's data is never read.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{id});
        boolean isExisted = cursor.moveToNext();
        cursor.close();
        return isExisted;
    }
    /**
     * Insert a list of playlist to Database.
     */
    public void insertPlaylists(List<Playlist> listPlaylists, boolean isLoadMore) {
        // When not loading more, the table is emptied before the transaction begins, so that
        // delete commits on its own and stays even if the insert batch later fails.
        if (!isLoadMore) {
            deleteAll();
        }
        Playlist currentPlaylist;
        // Nine placeholders fill every column in CREATE_TABLE order with no column list, so a
        // schema change must also move the bind indexes below.
        String sql = "INSERT INTO " + TABLE_NAME + " VALUES(?,?,?,?,?,?,?,?,?)";
        // The statement is compiled once and reused for each row, with clearBindings resetting it
        // between rows.
        SQLiteStatement statement = mDatabase.compileStatement(sql);
        mDatabase.beginTransaction();
        try {
            for (int index = 0; index < listPlaylists.size(); index++) {
                currentPlaylist = listPlaylists.get(index);
                // The check reads through the same connection, so it sees rows inserted earlier in
                // this transaction, and a list holding the same id twice stores it once.
                if (this.isPlaylistExisted(currentPlaylist.getId()) == false) {
                    statement.clearBindings();
                    // Android's bindString rejects null, so id, title, thumbnail and channel id
                    // must be non-null, and getPublishedAt must be non-null for getTime; any such
                    // failure skips setTransactionSuccessful and rolls back this batch.
                    statement.bindString(1, currentPlaylist.getId());
                    statement.bindString(2, currentPlaylist.getTitle());
                    statement.bindLong(3, currentPlaylist.getPublishedAt().getTime());
                    statement.bindString(4, currentPlaylist.getThumbnail());
                    if (currentPlaylist.getDescription() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, currentPlaylist.getDescription());
                    }
                    statement.bindString(6, currentPlaylist.getChannelId());
                    statement.bindLong(7, currentPlaylist.getCategory());
                    // New rows start unfavorited with no next-page token, so a playlist with
                    // category 3 ends as (..., 3, 0, NULL).
                    statement.bindLong(8, 0L);
                    statement.bindNull(9);
                    Log.d("database", "Inserting playlist " + currentPlaylist.getTitle() + new Date(System.currentTimeMillis()));
                    statement.execute();
                } else {
                    Log.d("database", "playlist " + currentPlaylist.getTitle() + " is existed");
                }
            }
            // This only marks the transaction for commit; the commit itself happens in
            // endTransaction.
            mDatabase.setTransactionSuccessful();
        } finally {
            // Rolled back if a bind or execute threw.
            mDatabase.endTransaction();
            statement.close();
        }
    }

    /**
     * Get all playlists in DB.
     *
     * @return list playlists
     */
    public ArrayList<Playlist> getAllPlaylists() {
        ArrayList<Playlist> listPlaylists = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = mDatabase.rawQuery(query, null);
        System.out.println("SCOLUM COUNT = " + cursor.getColumnCount());
        if (cursor != null) {
            listPlaylists = getData(cursor);
            cursor.close();
        }
        return listPlaylists;
    }

    /**
     * Get all playlist within limit and off set.
     *
     * @return list playlists.
     */
    public ArrayList<Playlist> getAllPlaylists(int limit, int offset) {
        ArrayList<Playlist> listPlaylists = new ArrayList<>();
        // LIMIT and OFFSET are bound as text and SQLite converts them to integers, so limit 20 and
        // offset 40 return rows 41 to 60 in whatever order SQLite yields, since there is no ORDER
        // BY.
        String query = "SELECT * FROM " + TABLE_NAME + " LIMIT ? OFFSET ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(limit), String.valueOf(offset)});
        Log.d("database", "Get all channels");
        if (cursor != null) {
            listPlaylists = getData(cursor);
            cursor.close();
        }
        return listPlaylists;
    }


    public ArrayList<Playlist> getAllPlaylists(int category){
        ArrayList<Playlist> listPlaylists = new ArrayList<>();
        // The category is sent as text, but the column's INTEGER affinity makes SQLite compare it
        // as a number, so category 2 matches rows stored as 2.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY +" =? ";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(category)});
        Log.d("database", "Get all playlists by categories : " + cursor.getCount());
        if (cursor != null) {
            listPlaylists = getData(cursor);
            cursor.close();
        }
        return listPlaylists;
    }


    public ArrayList<Playlist> getAllFavoritePlaylists(){
        ArrayList<Playlist> listPlaylists = new ArrayList<>();
        // Only rows whose flag is exactly 1 match, which is the value updateFavoritePlaylist
        // writes for true.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_FAVORITE +" = 1";
        Cursor cursor = mDatabase.rawQuery(query, null);
        Log.d("database", "Get all favorite playlists : " + cursor.getCount());
        if (cursor != null) {
            listPlaylists = getData(cursor);
            cursor.close();
        }
        return listPlaylists;
    }


    /**
     *
     * @return the created date of the newest playlist stored in DB
     */
    public Date getLastedUpdate() {
        Date date = null;
        // Sorting the stored epoch milliseconds in descending order and keeping one row gives the
        // newest created date; an empty table gives no row, so the method returns null.
        String query = "SELECT " + COLUMN_CREATED_DATE + " FROM " + TABLE_NAME + " ORDER BY " + COLUMN_CREATED_DATE + " DESC LIMIT 1";
        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                long dateInLong = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE));
                date = new Date(dateInLong);
            }
            cursor.close();
        }
        return date;
    }

    /**
     * Count Number of Playlist in Database
     */
    public int getNumOfPlaylists() {
        int count = 0;
        // COUNT(*) always yields one row, so an empty table gives 0 from that row.
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME;
        Cursor cursor = mDatabase.rawQuery(query,null);
        if (cursor.moveToNext()){
            count = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }
        return count;
    }

    /**
     * Count Number of Playlists in Database by category id
     */
    public int getNumOfPlaylistsByCategory(int categoryId) {
        int count = 0;
        String query = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY +" = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(categoryId)});
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
            System.out.println("NUM OF CHANNELS ID BY CATEGORY ID " + categoryId + " is " + count);
            cursor.close();
        } else {
            cursor.close();
        }
        return count;
    }

    /**
     * Update favorite for a playlist
     */
    public boolean updateFavoritePlaylist(String id, boolean isFavorite) {
        int favorite;
        if (isFavorite) {
            favorite = 1;
        } else {
            favorite = 0;
        }

        ContentValues args = new ContentValues();
        args.put(COLUMN_FAVORITE, favorite);
        // True only when at least one row has this id; an unknown id updates nothing and yields
        // false.
        boolean isSuccess = false;
        // Update DB
        if (mDatabase.update(TABLE_NAME,
                args,
                COLUMN_ID + "=?",
                new String[]{id}) > 0) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Resets the flag on every row; the update count includes rows already at 0, so this returns
     * true whenever the table has any row and false only when it is empty.
     */
    public boolean clearFavoritePlaylists(){
        ContentValues args = new ContentValues();
        args.put(COLUMN_FAVORITE, 0);
        // Update DB
        if (mDatabase.update(TABLE_NAME,
                args,
                null,
                null) > 0) return true;
        else return false;
    }

    /**
     * Get next page token of a playlist.
     */
    public String getNextTokenByPlaylistId(String id) {
        // Null comes back both when no row has this id and when the row still holds the NULL token
        // written at insert time.
        String token;
        String query = "SELECT " + COLUMN_NEXT_TOKEN + " FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{id});
        if (cursor.moveToNext()) {
            token = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
            cursor.close();
        } else {
            cursor.close();
            token = null;
        }
        return token;
    }
    /**
     * Update next token for a playlist.
     *
     * @return true if success, else false.
     */
    public boolean updateNextTokenByPlaylistId(String id, String nextToken) {
        boolean isSuccess = false;
        ContentValues args = new ContentValues();
        args.put(COLUMN_NEXT_TOKEN, nextToken);
        // A null nextToken stores NULL, which getNextTokenByPlaylistId then reads back as null.
        int rs = this.mDatabase.update(TABLE_NAME, args, COLUMN_ID + "=?", new String[]{id});
        if (rs > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Delete all data in DB.
     */
    public void deleteAll(){
        // A null where clause deletes every row; insertPlaylists calls this for a fresh,
        // non-load-more load.
        this.mDatabase.delete(TABLE_NAME, null, null);
    }

    /**
     * Reads from the cursor's current position to its end, so callers pass a fresh cursor and
     * close it afterwards. Each row becomes one Playlist, with created_date turned from epoch
     * milliseconds into a Date. Columns are looked up by name, except description, which is read
     * by position.
     */
    public ArrayList<Playlist> getData(Cursor cursor) {
        ArrayList<Playlist> listPlaylists= new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            Date createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE)));
            String thumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL));
            // Description is the fifth column of the table
            String description = cursor.getString(4);
            String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
            int category = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY));
            int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
            String nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
            listPlaylists.add(new Playlist(id, title, createdDate, description, thumbnail, channelId, category, favorite, nextToken));
        }

        return listPlaylists;

    }

}
