/*
 * Holds one channel's id, title, image addresses, category, favorite flag and paging token, and
 * lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, since a Parcel is read back strictly
 * in sequence. CREATOR is how Android rebuilds an instance. Several constructors leave some fields
 * at their defaults, which matters because writeToParcel reads createdDate.
 */
package com.beldano.tvforkids.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Channel implements Parcelable{

	private String id;
	private String title;
	private Date createdDate;

	private String thumbnailChannelUrl;
	private String coverPhotoChannelUrl;
    private int category;
	/**
	 * Stored as an int; isFavorite treats any nonzero value as favorite, so 2 reads as true.
	 */
	private int isFavorite;
	/**
	 * Kept null when there is no token; parceling turns null into the text "null" and back.
	 */
	private String nextToken;

    public Channel(){}
    public Channel(String id, Date createdDate, int category){
        this.id = id;
        this.createdDate = createdDate;
        this.category = category;
    }

    public Channel(String id, String title, String thumbnailChannelUrl, String coverPhotoChannelUrl, int category){
        this.id = id;
        this.title = title;
        this.thumbnailChannelUrl = thumbnailChannelUrl;
        this.coverPhotoChannelUrl = coverPhotoChannelUrl;
        this.category = category;
    }
    public Channel(String id, String title, Date createdDate, String thumbnail,
                   String cover, int category){
        this.id = id;
        this.title = title;
        this.createdDate = createdDate;
        this.thumbnailChannelUrl = thumbnail;
        this.coverPhotoChannelUrl = cover;
        this.category = category;
    }

	public Channel(String id, String title, Date createdDate,
                   String thumbnailChannelUrl, String coverPhotoChannelUrl, int category,
                   int isFavorite, String nextToken) {
		super();
		this.id = id;
		this.title = title;
		this.createdDate = createdDate;
		this.thumbnailChannelUrl = thumbnailChannelUrl;
		this.coverPhotoChannelUrl = coverPhotoChannelUrl;
        this.category = category;
		this.isFavorite = isFavorite;
		this.nextToken = nextToken;
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them, and rebuilds createdDate from
     * its millisecond value.
     */
    public Channel(Parcel in){
        this.id = in.readString();
        this.title = in.readString();
        this.createdDate = new Date(in.readLong());
        this.thumbnailChannelUrl = in.readString();
        this.coverPhotoChannelUrl = in.readString();
        this.category = in.readInt();
        this.isFavorite = in.readInt();
        String token;
        // a missing token is written to the parcel as the string "null"
        if ((token = in.readString()).equals("null")){
            token = null;
        }
        this.nextToken = token;

    }

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
	
	public String getThumbnailChannelUrl() {
		return thumbnailChannelUrl;
	}

	public String getCoverPhotoChannelUrl() {
		return coverPhotoChannelUrl;
	}

    public int getCategory(){
        return this.category;
    }

    public String getNextToken() {
        return nextToken;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFavorite(){
        return isFavorite != 0;
    }

    /**
     * Takes the raw int, so callers choose the stored value; isFavorite only compares it with 0.
     */
    public void setFavorite(int favorite){
        this.isFavorite = favorite;
    }

    public final static Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // createdDate must be non-null here, but the constructors that take no date leave it null.
        dest.writeLong(createdDate.getTime());
        dest.writeString(thumbnailChannelUrl);
        dest.writeString(coverPhotoChannelUrl);
        dest.writeInt(category);
        dest.writeInt(isFavorite);
        dest.writeString(nextToken == null ? "null" : nextToken);
    }
	
}
