/*
 * Stores fetched videos in the SQLite table video and reads them back as Video objects, along with
 * a per-video watch history and a favorite flag. The constructor opens one writable database
 * through TvHelper, and every method runs its SQL on that handle. Both insert paths skip any id
 * already present, because the table has no key that would stop duplicates, and the bulk insert
 * depends on the column order of CREATE_TABLE. The watch and favorite methods write the
 * last_watched, count_watched and favorite columns, and the query methods filter on them, with a
 * last_watched of 0 meaning not watched and read back as a null date.
 */
package com.beldano.tvforkids.android.databases.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.beldano.tvforkids.android.pojo.Video;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoDatabase {
    public static final String TABLE_NAME = "video";
    public static final String COLUMN_ID = "video_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_PLAYLIST_ID = "playlist_id";
    public static final String COLUMN_PUBLISHED_AT = "published_at";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_THUMBNAIL_MEDIUM = "thumbnail_medium";
    public static final String COLUMN_CHANNEL_TITLE = "channel_title";

    /**
     * These columns are filled by the update methods below, not from the Video: on insert they
     * start at 0, and last_watched later holds epoch milliseconds.
     */
    public static final String COLUMN_LAST_WATCHED = "last_watched";
    public static final String COLUMN_COUNT_WATCHED = "count_watched";
    public static final String COLUMN_FAVORITE = "favorite";

    /**
     * video_id has no PRIMARY KEY or UNIQUE constraint, so uniqueness rests on the isVideoExisted
     * checks. insertVideos binds by position, so these eleven columns must stay in this order.
     * SQLite uses the declared types only for affinity and does not enforce the VARCHAR lengths.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
                    + COLUMN_ID + " TEXT, "
                    + COLUMN_TITLE + " VARCHAR(500), "
                    + COLUMN_CHANNEL_ID + " TEXT, "
                    + COLUMN_PLAYLIST_ID + " TEXT, "
                    + COLUMN_PUBLISHED_AT + " LONG, "
                    + COLUMN_DESCRIPTION + " VARCHAR(5000), "
                    + COLUMN_THUMBNAIL_MEDIUM + " VARCHAR(1000), "
                    + COLUMN_CHANNEL_TITLE + " VARCHAR(100),"
                    + COLUMN_LAST_WATCHED + " LONG DEFAULT 0, "
                    + COLUMN_COUNT_WATCHED + " INTEGER, "
                    + COLUMN_FAVORITE+ " INTEGER(1) DEFAULT 0"
                    + ")";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private TvHelper mTvHelper;
    /**
     * The one connection that every method below uses, opened writable in the constructor.
     */
    private SQLiteDatabase mDatabase;

    public VideoDatabase(Context context) {
        mTvHelper = new TvHelper(context);
        mDatabase = mTvHelper.getWritableDatabase();
    }

    /**
     * Returns true when at least one row has this id, because moveToNext succeeds only if the
     * query produced a row. The cursor is closed before returning, so each check releases it.
     */
    public boolean isVideoExisted(String id) {
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{id});
        boolean isExisted = cursor.moveToNext();
        cursor.close();
        return isExisted;
    }


    /**
     * Adds one video unless its id is already stored, so a second call with the same id writes
     * nothing. A null publish date throws NullPointerException from getTime before anything is
     * inserted.
     */
    public void insertVideo(Video video) {
        if (!isVideoExisted(video.getId())) {
            // Columns not put here take their defaults: last_watched 0 and favorite 0.
            // count_watched has no default, so it starts at 0 here for updateLastWachedVideo.
            ContentValues values = new ContentValues();
            values.put(COLUMN_COUNT_WATCHED, 0);
            values.put(COLUMN_ID, video.getId());
            values.put(COLUMN_TITLE, video.getTitle());
            values.put(COLUMN_CHANNEL_ID, video.getChannelId());
            values.put(COLUMN_PLAYLIST_ID, video.getPlaylistId());
            values.put(COLUMN_PUBLISHED_AT, video.getPublishedAt().getTime());
            values.put(COLUMN_DESCRIPTION, video.getDescription());
            values.put(COLUMN_THUMBNAIL_MEDIUM, video.getThumbnailMedium());
            values.put(COLUMN_CHANNEL_TITLE, video.getChannelTitle());
            mDatabase.insert(TABLE_NAME, null, values);
        }
    }

    public void insertVideos(List<Video> listVideos) {

            // There are eleven placeholders, one per column in CREATE_TABLE order, so positions 1
            // to 11 below map to video_id through favorite.
            final String query = "INSERT INTO " + TABLE_NAME + " VALUES(?,?,?,?,?,?,?,?,?,?,?)";
            // The statement is compiled once and reused for every row, and clearBindings resets it
            // between videos.
            SQLiteStatement statement = mDatabase.compileStatement(query);
            // One transaction covers the whole list, so the new rows are written together at
            // endTransaction. isVideoExisted reads through the same connection and sees rows
            // inserted earlier in this loop, so a list that holds the same id twice inserts it
            // once.
            mDatabase.beginTransaction();
            try {
                for(int i = 0; i < listVideos.size(); i++) {
                    Video video = listVideos.get(i);
                    if (!isVideoExisted(video.getId())) {
                        statement.clearBindings();
                        // bindString rejects null values, so every text field of each new video
                        // must be non-null.
                        statement.bindString(1, video.getId());
                        statement.bindString(2, video.getTitle());
                        statement.bindString(3, video.getChannelId());
                        statement.bindString(4, video.getPlaylistId());
                        statement.bindLong(5, video.getPublishedAt().getTime());
                        statement.bindString(6, video.getDescription());
                        statement.bindString(7, video.getThumbnailMedium());
                        statement.bindString(8, video.getChannelTitle());
                        // Watch state starts empty, with last_watched, count_watched and favorite
                        // all 0, which matches what insertVideo stores.
                        statement.bindLong(9, 0);
                        statement.bindLong(10, 0);
                        statement.bindLong(11, 0);
                        // Logs the list size, not the current position, once for each video
                        // inserted.
                        Log.d("database", "Inserting video" + listVideos.size() + new Date(System.currentTimeMillis()));
                        statement.execute();
                    }
                }
                // This runs only after every video in the list has been handled. An empty list
                // commits an empty transaction.
                mDatabase.setTransactionSuccessful();
            } finally {
                // Rolled back if a bind or execute threw.
                mDatabase.endTransaction();
                statement.close();
            }
    }

    /**
     * Reads every row, with no ORDER BY, and maps each one to a Video by column name, so the
     * select's column order does not matter. An empty table gives an empty list.
     */
    public ArrayList<Video> getAllVideos() {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = mDatabase.rawQuery(query, null);
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
                String playlistId = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                // A last_watched of 0 means never watched or cleared, and it becomes a null Date.
                // Any other value is taken as epoch milliseconds.
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                // The arguments follow the order the Video constructor takes, which is not the
                // table's column order.
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * Uses the same mapping as getAllVideos, restricted to one channel. The channel id given to
     * each Video is the argument, which equals the stored value because the WHERE matched it.
     */
    public ArrayList<Video> getAllVideosByChannelId(String channelId) {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CHANNEL_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[] {channelId});
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String playlistId = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * Uses the same mapping as getAllVideos, restricted to one playlist. Each Video gets the
     * argument as its playlist id, which equals the stored value.
     */
    public ArrayList<Video> getAllVideosByPlaylistId(String playlistId) {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_PLAYLIST_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[] {playlistId});
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * Returns one page of a channel's videos. The bind array puts limit before offset to match
     * LIMIT ? OFFSET ?, even though the parameters come offset first. For example, offset 20 and
     * limit 10 skip 20 matching rows and return up to the next 10, in the order SQLite scans them
     * because there is no ORDER BY.
     */
    public ArrayList<Video> getAllVideosByChannelId(String channelId, int offset, int limit) {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CHANNEL_ID + " = ? LIMIT ? OFFSET ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[] {channelId, String.valueOf(limit), String.valueOf(offset)});
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String playlistId = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * This is the playlist counterpart of the paged channel query, with the same limit-then-offset
     * binding, so offset 0 and limit 10 return the first 10 matching rows.
     */
    public ArrayList<Video> getAllVideosByPlaylistId(String playlistId, int offset, int limit) {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_PLAYLIST_ID + " = ? LIMIT ? OFFSET ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[] {playlistId, String.valueOf(limit), String.valueOf(offset)});
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * A null where clause matches every row, so all videos go but the table itself stays.
     */
    public void deleteAll() {
        Log.d("database", "Deleting all videos");
        mDatabase.delete(TABLE_NAME, null, null);
    }

    /**
     * Stamps the current time and adds one to the watch count of every row with this id, so a
     * count of 2 becomes 3. The time is built into the SQL text when the method runs, and the id
     * is bound. count_watched + 1 stays NULL if the column is NULL, which is why both insert paths
     * start it at 0. Returns false when no row has the id.
     */
    public boolean updateLastWachedVideo(String idVideo) {
        final String query = "UPDATE " + TABLE_NAME + " SET " + COLUMN_LAST_WATCHED + " = " + new Date().getTime() + ", " + COLUMN_COUNT_WATCHED + " = " + COLUMN_COUNT_WATCHED + " + 1 WHERE " + COLUMN_ID + " = ?";
        // Run as a statement, since an UPDATE yields no rows to a cursor; true when a row changed.
        SQLiteStatement statement = mDatabase.compileStatement(query);
        statement.bindString(1, idVideo);
        if(statement.executeUpdateDelete() > 0) {
            statement.close();
            return true;
        } else {
            statement.close();
            return false;
        }
    }

    /**
     * Resets both last_watched and count_watched for one id, so the video drops out of
     * getAllMostWatchedVideo. Returns true when a row matched.
     */
    public boolean clearWatchedVideo(String idVideo) {
        ContentValues args = new ContentValues();
        args.put(COLUMN_LAST_WATCHED, 0);
        args.put(COLUMN_COUNT_WATCHED, 0);
        return mDatabase.update(TABLE_NAME, args, COLUMN_ID + "=?", new String[] {idVideo}) > 0;
    }

    /**
     * Resets last_watched on every watched row but keeps count_watched, unlike clearWatchedVideo.
     * Returns false when no row was watched, because the WHERE then matches nothing.
     */
    public boolean clearWatchedVideos() {
        ContentValues args = new ContentValues();
        args.put(COLUMN_LAST_WATCHED, 0);
        return mDatabase.update(TABLE_NAME, args, COLUMN_LAST_WATCHED + "!=0", null) > 0;
    }

    /**
     * Stores the flag as 1 or 0, and 1 is the value getAllFavoriteVideo selects on. Returns false
     * when the id is not stored.
     */
    public boolean updateFavoriteVideo(String idVideo, boolean isFavorite) {
        int fav = isFavorite ? 1 : 0;
        ContentValues args = new ContentValues();
        args.put(COLUMN_FAVORITE, fav);
        return mDatabase.update(TABLE_NAME, args, COLUMN_ID + "=?", new String[] {idVideo}) > 0;
    }

    /**
     * Clears the flag on every row. SQLite counts matched rows even when the value was already 0,
     * so this returns false only for an empty table.
     */
    public boolean clearFavoriteVideos() {
        ContentValues args = new ContentValues();
        args.put(COLUMN_FAVORITE, 0);
        return mDatabase.update(TABLE_NAME, args, null, null) > 0;
    }

    /**
     * Returns up to 100 watched videos, most recently watched first. Rows with last_watched 0 are
     * left out, and the rest are ordered by last_watched descending, not by count_watched, so
     * lastWatch is never null in this list.
     */
    public ArrayList<Video> getAllMostWatchedVideo() {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_LAST_WATCHED + " !=0 ORDER BY " + COLUMN_LAST_WATCHED + " DESC LIMIT 100";
        Cursor cursor = mDatabase.rawQuery(query, null);
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
                String playlistId = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

    /**
     * Returns rows whose favorite is exactly 1, in scan order. updateFavoriteVideo writes only 1
     * or 0, and the inserts start the column at 0.
     */
    public ArrayList<Video> getAllFavoriteVideo() {
        ArrayList<Video> listVideos = new ArrayList<>();
        final String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_FAVORITE + " = 1";
        Cursor cursor = mDatabase.rawQuery(query, null);
        Log.d("database", "Get all videos");
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                Date publishedAt = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_PUBLISHED_AT)));
                String channelId = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
                String playlistId = cursor.getString(cursor.getColumnIndex(COLUMN_PLAYLIST_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                String description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                String thumbnailMedium = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_MEDIUM));
                String channelTitle = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_TITLE));
                long lastWatched = cursor.getLong(cursor.getColumnIndex(COLUMN_LAST_WATCHED));
                Date lastWatch = lastWatched == 0 ? null : new Date(lastWatched);
                int countWatched = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_WATCHED));
                int favorite = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
                listVideos.add(new Video(id, publishedAt, channelId, playlistId, title, description, thumbnailMedium, channelTitle, lastWatch, countWatched, favorite));
            }
            cursor.close();
        }
        return listVideos;
    }

}
