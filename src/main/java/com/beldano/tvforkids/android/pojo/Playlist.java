/*
 * Holds one playlist's id, title, publish date, description, thumbnail, owning channel, category,
 * favorite flag and paging token, and makes it Parcelable so Android can pass it between
 * components. The Parcel constructor reads fields in the order writeToParcel writes them, and
 * CREATOR rebuilds instances from a Parcel. The seven-argument constructor leaves isFavorite at 0
 * and nextToken null.
 */
package com.beldano.tvforkids.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Playlist implements Parcelable {

	private String id;
	private String title;
	private Date publishedAt;
	private String description;
	private String thumbnail;
	private String channelId;
    private int category;

	/**
	 * setFavorite stores only 0 or 1, but the nine-argument constructor accepts any int;
	 * isFavorite treats any nonzero value as true.
	 */
	private  int isFavorite;
	private String nextToken;

    public Playlist(String id, String title, Date publishedAt,
                    String description, String thumbnail, String channelId,
                    int category, int isFavorite, String nextToken ) {
        this.id = id;
        this.title = title;
        this.publishedAt = publishedAt;
        this.description = description;
        this.thumbnail = thumbnail;
        this.channelId = channelId;
        this.category = category;
        this.isFavorite = isFavorite;
        this.nextToken = nextToken;
    }

	public Playlist(String id, String title, Date publishedAt,
                    String description, String thumbnail, String channelId, int category) {
		super();
		this.id = id;
		this.title = title;
		this.publishedAt = publishedAt;
		this.description = description;
		this.thumbnail = thumbnail;
		this.channelId = channelId;
        this.category = category;

	}

    /**
     * Reads in write order; the date is rebuilt from its millisecond value.
     */
    public Playlist(Parcel in){
        this.id = in.readString();
        this.title = in.readString();
        this.publishedAt = new Date(in.readLong());
        this.description = in.readString();
        this.thumbnail = in.readString();
        this.channelId = in.readString();
        this.category = in.readInt();
        this.isFavorite = in.readInt();
        String nextToken;
        // a missing token is written to the parcel as the string "null"
        if ((nextToken = in.readString()).equals("null")){
            nextToken = null;
        }
        this.nextToken = nextToken;
    }

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Date getPublishedAt() {
		return publishedAt;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getChannelId() {
		return channelId;
	}

    public String getNextToken() {
        return nextToken;
    }

    public int getCategory(){
        return this.category;
    }

    public boolean isFavorite(){return this.isFavorite != 0;}

    /**
     * Converts the flag to 1 or 0 so the parceled int round-trips to the same value.
     */
    public void setFavorite(boolean flag){this.isFavorite =flag ? 1 : 0;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // publishedAt must be non-null, since its millisecond value is written with no check.
        dest.writeLong(publishedAt.getTime());
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeString(channelId);
        dest.writeInt(category);
        dest.writeInt(isFavorite);
        // A null token travels as the text "null", and the Parcel constructor maps it back to
        // null.
        dest.writeString(nextToken == null ? "null" : nextToken);
    }

    public final static Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
