/*
 * Stores YouTube channel records in one SQLite table of the version 1 schema and maps each row to
 * the pojo Channel. The constructor opens one writable handle through TvHelper, and every method
 * reuses it. Channels are written through insertChannels, which skips ids that are already
 * present; the favorite flag and the paging token can then be updated one column at a time. Reads
 * return the whole table, a LIMIT/OFFSET page, one category, counts, the favorites, or the newest
 * created date. The schema puts no unique constraint on channel_id, so the existence check during
 * insert is the only thing that keeps duplicate rows out.
 */
package com.beldano.tvforkids.android.databases.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.beldano.tvforkids.android.pojo.Channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChannelDatabase {
	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "video_db";
	public static final String TABLE_NAME = "channel";
	public static final String COLUMN_ID = "channel_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CREATED_DATE = "created_date";
	public static final String COLUMN_THUMBNAIL = "thumbnail";
	public static final String COLUMN_COVER = "cover";
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_FAVORITE = "favorite";
	public static final String COLUMN_NEXT_TOKEN = "next_token";
	/**
	 * The column order here is the order in which insertChannels binds its eight positional
	 * values, so adding or moving a column means changing both places.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ "( " + COLUMN_ID + " TEXT, "
			+ COLUMN_TITLE + " VARCHAR(1000), "
			+ COLUMN_CREATED_DATE + " LONG, "
			+ COLUMN_THUMBNAIL + " VARCHAR(2000), "
			+ COLUMN_COVER + " VARCHAR(2000), "
			+ COLUMN_CATEGORY + " INTEGER(2), "
			+ COLUMN_FAVORITE + " INTEGER(1) DEFAULT 0, "
			+ COLUMN_NEXT_TOKEN + " TEXT "
			+ ");";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * Writable handle opened once in the constructor and held for the life of this object; every
	 * query and update below goes through it.
	 */
	private SQLiteDatabase mDatabase;
	private TvHelper mTvHelper;

	public ChannelDatabase(Context context) {
		this.mTvHelper = new TvHelper(context);
		mDatabase = mTvHelper.getWritableDatabase();
	}

	/**
	 * Reading the first row is enough to answer, however many rows share the id.
	 */
	public boolean isChannelExisted(String channelId) {
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{channelId});
		boolean isExisted = cursor.moveToNext();
		cursor.close();
		return isExisted;
	}

	/**
	 * With isLoadMore false the table is emptied first, so the list becomes the whole contents;
	 * with true the list is appended. Duplicates inside the list are also skipped, because the
	 * existence check runs on the same connection and sees rows inserted earlier in this
	 * transaction: ids [a, b, a] insert only a and b.
	 */
	public void insertChannels(List<Channel> listChannels, boolean isLoadMore) {
		// if isLoadMore is false
		if (!isLoadMore) {
			// delete all channels in database
			deleteAll();
		}

		String sql = "INSERT INTO " + TABLE_NAME + " VALUES(?,?,?,?,?,?,?,?)";

		// compile statement
		SQLiteStatement statement = mDatabase.compileStatement(sql);

		// start transaction
		mDatabase.beginTransaction();

		try {
			// insert each channel that is not stored yet
			for (int i = 0; i < listChannels.size(); i++) {
				Channel currentChannel = listChannels.get(i);
				// check if channel is existed or not
				if (!isChannelExisted(currentChannel.getId())) {
					// clear binding
					statement.clearBindings();

					// bind data
					statement.bindString(1, currentChannel.getId());
					statement.bindString(2, currentChannel.getTitle());
					// The created date is stored as epoch milliseconds, the form that the getters
					// turn back into a Date; a null date throws here, and the finally block then
					// rolls back the whole batch.
					statement.bindLong(3, currentChannel.getCreatedDate().getTime());
					statement.bindString(4, currentChannel.getThumbnailChannelUrl());
					statement.bindString(5, currentChannel.getCoverPhotoChannelUrl());
					statement.bindLong(6, currentChannel.getCategory());
					// A new row always starts unfavorited and with no page token, whatever the
					// Channel object holds for those fields.
					statement.bindLong(7, 0);
					statement.bindNull(8);

					// execute
					Log.d("database", "Inserting channel " + currentChannel.getTitle() + new Date(System.currentTimeMillis()));
					statement.execute();
				} else {
					Log.d("database", "channel " + currentChannel.getTitle() + " is existed");
				}
			}

			// Reached only when every row has been handled; without this call, endTransaction
			// would roll back all the inserts.
			mDatabase.setTransactionSuccessful();
		} finally {
			// end transaction, rolled back if a bind or execute threw
			mDatabase.endTransaction();
			statement.close();
		}
	}

	/**
	 * Columns are read by name, not position, so this mapping does not depend on the column order
	 * of CREATE_TABLE; the list queries below repeat the same mapping.
	 */
	public ArrayList<Channel> getAllChannels() {
		ArrayList<Channel> listChannels = new ArrayList<>();

		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = mDatabase.rawQuery(sql, null);
		Log.d("database", "Get all channels");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// get channel data
				String id        = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String title     = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
				Date createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE)));
				String thumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL));
				String cover     = cursor.getString(cursor.getColumnIndex(COLUMN_COVER));
				int category     = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY));
				int isFavorite   = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
				String nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
				Log.d("category ID : ", "" + category);
				// add to list Channel
				listChannels.add(new Channel(
						id, title, createdDate, thumbnail, cover, category, isFavorite, nextToken)
				);
			}
			cursor.close();
		}
		return listChannels;
	}

	public void deleteAll() {
		Log.d("database", "Deleting all channels");
		mDatabase.delete(TABLE_NAME, null, null);
	}

	/**
	 * Limit 20 with offset 40 returns at most the 41st to 60th rows. The query has no ORDER BY, so
	 * pages follow SQLite's row order and line up only while the table is not rewritten between
	 * calls.
	 */
	public ArrayList<Channel> getAllChannels(int limit, int offset) {
		ArrayList<Channel> listChannels = new ArrayList<>();

		String sql = "SELECT * FROM " + TABLE_NAME + " LIMIT ? OFFSET ?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(limit), String.valueOf(offset)});
		Log.d("database", "Get all channels");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// get channel data
				String id        = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String title     = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
				Date createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE)));
				String thumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL));
				String cover     = cursor.getString(cursor.getColumnIndex(COLUMN_COVER));
				int category     = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY));
				int isFavorite   = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
				String nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
				// add to list Channel
				listChannels.add(new Channel(
						id, title, createdDate, thumbnail, cover, category, isFavorite, nextToken)
				);
			}
			cursor.close();
		}
		return listChannels;
	}

	/**
	 * The category passed to each Channel comes from the argument, not the row; the WHERE filter
	 * makes the two equal.
	 */
	public ArrayList<Channel> getAllChannels(int category) {
		ArrayList<Channel> listChannels = new ArrayList<>();

		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_CATEGORY + " =? ";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(category)});
		Log.d("database", "Get all channels by categories : " + cursor.getCount());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// get channel data
				String id        = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String title     = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
				Date createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE)));
				String thumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL));
				String cover     = cursor.getString(cursor.getColumnIndex(COLUMN_COVER));
				int isFavorite   = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
				String nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
				// add to list Channel
				listChannels.add(new Channel(
								id, title, createdDate, thumbnail, cover, category, isFavorite, nextToken)
				);
			}
			cursor.close();
		}
		return listChannels;
	}

	/**
	 * Returns null when the table is empty; otherwise it returns the largest stored created date
	 * as a Date.
	 */
	public Date getLastedUpdate() {
		Date date = null;
		String sql = "SELECT " + COLUMN_CREATED_DATE +
				" FROM " + TABLE_NAME +
				" ORDER BY " + COLUMN_CREATED_DATE +
				" DESC LIMIT 1";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			long dateInLong = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE));
			date = new Date(dateInLong);
		}
		cursor.close();

		return date;
	}

	public int getNumOfChannels() {
		int count = 0;
		String sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
		Cursor cursor = mDatabase.rawQuery(sql, null);
		// COUNT(*) always yields exactly one row, so an empty table gives 0 through this branch.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
			System.out.println("NUM OF CHANNELS is " + count);
			cursor.close();
		} else {
			cursor.close();
		}

		return count;
	}

	public int getNumOfChanneldsByCategory(int category) {
		int count = 0;
		String sql = "SELECT COUNT(*) FROM " + TABLE_NAME +
				" WHERE " + COLUMN_CATEGORY + " = ?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{ String.valueOf(category)});
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
			System.out.println("NUM OF CHANNELS ID BY CATEGORY ID " + category + " is " + count);
			cursor.close();
		} else {
			cursor.close();
		}

		return count;
	}

	/**
	 * Update favorite channel
	 * @param channelId   the id of youtube channel
	 * @param isFavorite  flag to set favorite
	 * @return            returns false if no row was updated
	 * 					  otherwise returns true
	 */
	public boolean updateFavoriteChannel(String channelId, boolean isFavorite) {
		int favorite = isFavorite ? 1 : 0;
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put(COLUMN_FAVORITE, favorite);

		long nEffectedRow = mDatabase.update(
				TABLE_NAME,
				values,
				COLUMN_ID + "=?",
				new String[]{ channelId});

		// update returns the number of matched rows, so 0 means no stored channel has this id.
		if (nEffectedRow <= 0) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns true whenever the table has any row, because SQLite counts every row the update
	 * matched, including rows whose flag was already 0.
	 */
	public boolean clearFavoriteChannels() {
		ContentValues values = new ContentValues();
		values.put(COLUMN_FAVORITE, 0);
		return mDatabase.update(TABLE_NAME, values, null, null) > 0;
	}

	public ArrayList<Channel> getAllFavoriteChannels() {
		ArrayList<Channel> listChannels = new ArrayList<>();

		// Filters on the value 1, the value that updateFavoriteChannel writes for true.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_FAVORITE + " = " + 1 ;
		Cursor cursor = mDatabase.rawQuery(sql, null);
		Log.d("database", "Get all favorite channels : " + cursor.getCount());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// get channel data
				String id        = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String title     = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
				Date createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COLUMN_CREATED_DATE)));
				String thumbnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL));
				String cover     = cursor.getString(cursor.getColumnIndex(COLUMN_COVER));
				int category     = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY));
				int isFavorite   = cursor.getInt(cursor.getColumnIndex(COLUMN_FAVORITE));
				String nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
				// add to list Channel
				listChannels.add(new Channel(
						id, title, createdDate, thumbnail, cover, category, isFavorite, nextToken)
				);
			}
			cursor.close();
		}
		return listChannels;
	}

	public String getNextTokenByChannelId(String channelId) {
		// Stays null both when the id is not stored and when the row still holds the null token
		// written at insert; the result alone cannot tell these two cases apart.
		String nextToken = null;
		String sql = "SELECT " + COLUMN_NEXT_TOKEN +
				" FROM " + TABLE_NAME +
				" WHERE " + COLUMN_ID + " = ?";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{channelId});
		if (cursor.moveToNext()) {
			nextToken = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_TOKEN));
			cursor.close();
		} else {
			cursor.close();
		}

		return nextToken;
	}

	/**
	 * Passing null stores SQL NULL, which getNextTokenByChannelId then returns; false means that
	 * no row had the id.
	 */
	public boolean updateNextTokenByChannelId(String channelId, String nextToken) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NEXT_TOKEN, nextToken);
		int rowCount = mDatabase.update(
				TABLE_NAME,
				values,
				COLUMN_ID + "=?",
				new String[]{channelId});

		return rowCount > 0;
	}
}
