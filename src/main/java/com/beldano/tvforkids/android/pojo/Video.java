/*
 * Holds one video's metadata plus per-video watch data (last watched time, watch count, favorite
 * flag), and makes it Parcelable for passing between Android components. Four public constructors
 * cover each mix of with or without playlistId and with or without watch data. The ones without
 * watch data leave lastWatched null and both ints at 0. writeToParcel and the private Parcel
 * constructor handle the eleven fields in the same order, and CREATOR calls that constructor.
 */
package com.beldano.tvforkids.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Video implements Parcelable {

	private String id;
	private Date publishedAt;
	private String channelId;
    /**
     * Set only by the constructors that take it; the others leave it null, which Parcel strings
     * carry through as null.
     */
    private String playlistId;
	private String title;
	private String description;
	private String thumbnailMedium;
	private String channelTitle;
	/**
	 * Null means never watched, and parceling stores that as 0.
	 */
	private Date lastWatched;
	private int countWatched;
	/**
	 * Any nonzero value counts as favorite; setFavorite stores the raw int it is given.
	 */
	private int isFavorite;

	/**
	 * No playlistId and no watch data: playlistId and lastWatched stay null, and countWatched and
	 * isFavorite stay 0.
	 */
	public Video(String id, Date publishedAt, String channelId,
                 String title, String description,
                 String thumbnailMedium, String channelTitle) {
		this.id = id;
		this.publishedAt = publishedAt;
        this.channelId = channelId;
		this.title = title;
		this.description = description;
		this.thumbnailMedium = thumbnailMedium;
		this.channelTitle = channelTitle;
	}

    public Video(String id, Date publishedAt, String channelId, String playlistId,
                 String title, String description,
                 String thumbnailMedium, String channelTitle) {
        this.id = id;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.playlistId = playlistId;
        this.title = title;
        this.description = description;
        this.thumbnailMedium = thumbnailMedium;
        this.channelTitle = channelTitle;
    }

    public Video(String id, Date publishedAt, String channelId,
                 String title, String description,
                 String thumbnailMedium, String channelTitle,
                 Date lastWatched, int countWatched, int isFavorite) {
        this.id = id;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.thumbnailMedium = thumbnailMedium;
        this.channelTitle = channelTitle;
        this.lastWatched = lastWatched;
        this.countWatched = countWatched;
        this.isFavorite = isFavorite;
    }

    public Video(String id, Date publishedAt, String channelId, String playlistId,
                 String title, String description,
                 String thumbnailMedium, String channelTitle,
                 Date lastWatched, int countWatched, int isFavorite) {
        this.id = id;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.playlistId = playlistId;
        this.title = title;
        this.description = description;
        this.thumbnailMedium = thumbnailMedium;
        this.channelTitle = channelTitle;
        this.lastWatched = lastWatched;
        this.countWatched = countWatched;
        this.isFavorite = isFavorite;
    }

    /**
     * Leaves every field at its default, including a null publishedAt.
     */
    public Video(){}


    /**
     * Private, so a Parcel becomes a Video only through CREATOR; reads must follow writeToParcel's
     * order exactly, or every later field shifts.
     */
    private Video(Parcel source){
        this.id = source.readString();
        this.publishedAt = new Date(source.readLong());
        this.channelId = source.readString();
        this.playlistId = source.readString();
        this.title = source.readString();
        this.description = source.readString();
        this.thumbnailMedium = source.readString();
        this.channelTitle = source.readString();
        long date;
        // 0 stands for a video that was never watched
        this.lastWatched = (date = source.readLong()) == 0 ? null : new Date(date);
        this.countWatched = source.readInt();
        this.isFavorite = source.readInt();
    }

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return channelId;
	}

	public Date getPublishedAt() {
		return publishedAt;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbnailMedium() {
		return thumbnailMedium;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

    public Date getLastWatched() {
        return lastWatched;
    }

    public int getCountWatched() {
        return countWatched;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public boolean isFavorite(){
        return isFavorite != 0;
    }

    public void setFavorite(int favorite){
        this.isFavorite = favorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // publishedAt must be non-null; unlike lastWatched, it has no zero fallback.
        dest.writeLong(this.publishedAt.getTime());
        dest.writeString(this.channelId);
        dest.writeString(this.playlistId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.thumbnailMedium);
        dest.writeString(this.channelTitle);
        // Writes 0 for null, and the reader maps 0 back to null, so a date at exactly epoch 0 also
        // reads back as null.
        dest.writeLong(lastWatched != null ? this.lastWatched.getTime(): 0);
        dest.writeInt(this.countWatched);
        dest.writeInt(this.isFavorite);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

}
