/*
 * Wraps one Video, which may be null, so it can travel inside an Android Parcel under Parceler's
 * ParcelWrapper contract. writeToParcel writes a presence marker and then each property through
 * writeVideo. The Parcel constructor, reached through CREATOR, reads that marker and rebuilds a
 * fresh Video with readVideo. Both private methods must handle the eleven properties in the same
 * fixed order, because the parcel keeps no field names.
 */
package com.beldano.tvforkids.android.databases.v2;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Video$$Parcelable implements Parcelable, ParcelWrapper<com.beldano.tvforkids.android.databases.v2.Video> {

    private com.beldano.tvforkids.android.databases.v2.Video video$$0;

    /**
     * Android looks up this static field to unmarshal the wrapper; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<Video$$Parcelable> CREATOR = new Parcelable.Creator<Video$$Parcelable>() {
        @Override
        public Video$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Video$$Parcelable(parcel$$0);
        }

        @Override
        public Video$$Parcelable[] newArray(int size) {
            return new Video$$Parcelable[size];
        }
    };

    public Video$$Parcelable(Parcel parcel$$2) {
            // A leading -1 means a null Video was written, so no further values are read.
            video$$0 = parcel$$2.readInt() == -1 ? null : readVideo(parcel$$2);
    }

    public Video$$Parcelable(com.beldano.tvforkids.android.databases.v2.Video video$$1) {
            video$$0 = video$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        if (video$$0 == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeVideo(video$$0, parcel$$1, flags);
        }
    }

    private com.beldano.tvforkids.android.databases.v2.Video readVideo(Parcel parcel$$3) {
        com.beldano.tvforkids.android.databases.v2.Video video = new com.beldano.tvforkids.android.databases.v2.Video();
        // Reads in the order writeVideo writes: publishedAt, playlistId, title, thumbnail,
        // channelId, search, lastWatched, description, countWatched, videoId, favorite. Changing
        // either side alone shifts every later value.
        video.setPublishedAt(parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
        video.setPlaylistId(parcel$$3.readString());
        video.setTitle(parcel$$3.readString());
        video.setThumbnail(parcel$$3.readString());
        video.setChannelId(parcel$$3.readString());
        video.setSearch(parcel$$3.readString());
        // Like publishedAt, lastWatched is an int marker followed by a long; a marker of -1 leaves
        // it null and no long is read.
        video.setLastWatched(parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
        video.setDescription(parcel$$3.readString());
        // A countWatched of 3 arrives as 1 then 3; a negative marker makes it null.
        video.setCountWatched(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt());
        video.setVideoId(parcel$$3.readString());
        // Favorite arrives as a marker and then 1 or 0; only 1 becomes true.
        video.setFavorite(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1);
        return video;
    }

    private void writeVideo(com.beldano.tvforkids.android.databases.v2.Video video$$2, Parcel parcel$$4, int flags) {
        if (video$$2.getPublishedAt() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            parcel$$4.writeLong(video$$2.getPublishedAt().longValue());
        }
        parcel$$4.writeString(video$$2.getPlaylistId());
        parcel$$4.writeString(video$$2.getTitle());
        parcel$$4.writeString(video$$2.getThumbnail());
        parcel$$4.writeString(video$$2.getChannelId());
        parcel$$4.writeString(video$$2.getSearch());
        if (video$$2.getLastWatched() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            parcel$$4.writeLong(video$$2.getLastWatched().longValue());
        }
        parcel$$4.writeString(video$$2.getDescription());
        // The null check must come first because writeInt unboxes the Integer and would throw on
        // null.
        if (video$$2.getCountWatched() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            parcel$$4.writeInt(video$$2.getCountWatched());
        }
        parcel$$4.writeString(video$$2.getVideoId());
        if (video$$2.getFavorite() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            // True is written as 1 and false as 0, matching the ==1 test in readVideo.
            parcel$$4.writeInt(video$$2.getFavorite() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.beldano.tvforkids.android.databases.v2.Video getParcel() {
        // Returns null when a null Video was wrapped or read from the parcel.
        return video$$0;
    }
}
