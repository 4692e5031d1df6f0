/*
 * Wraps one Playlist, which may be null, so it can be carried in an Android Parcel under
 * Parceler's ParcelWrapper contract. writeToParcel writes a presence marker and then each property
 * through writePlaylist. The Parcel constructor, reached through CREATOR, reads that marker and
 * rebuilds the object with readPlaylist. The two private methods must visit the fields in exactly
 * the same order, because a Parcel stores values by position and not by name.
 */
package com.beldano.tvforkids.android.databases.v2;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Playlist$$Parcelable implements Parcelable, ParcelWrapper<com.beldano.tvforkids.android.databases.v2.Playlist> {

    private com.beldano.tvforkids.android.databases.v2.Playlist playlist$$0;

    /**
     * Android looks up this static field to turn parcel contents back into a wrapper; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Playlist$$Parcelable> CREATOR = new Parcelable.Creator<Playlist$$Parcelable>() {
        @Override
        public Playlist$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Playlist$$Parcelable(parcel$$0);
        }

        @Override
        public Playlist$$Parcelable[] newArray(int size) {
            return new Playlist$$Parcelable[size];
        }
    };

    public Playlist$$Parcelable(Parcel parcel$$2) {
            // A leading -1 means a null Playlist was written, so nothing further is read and the
            // wrapper holds null.
            playlist$$0 = parcel$$2.readInt() == -1 ? null : readPlaylist(parcel$$2);
    }

    public Playlist$$Parcelable(com.beldano.tvforkids.android.databases.v2.Playlist playlist$$1) {
            playlist$$0 = playlist$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        if (playlist$$0 == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writePlaylist(playlist$$0, parcel$$1, flags);
        }
    }

    private com.beldano.tvforkids.android.databases.v2.Playlist readPlaylist(Parcel parcel$$3) {
        com.beldano.tvforkids.android.databases.v2.Playlist playlist = new com.beldano.tvforkids.android.databases.v2.Playlist();
        // Each nullable boxed value is preceded by an int marker: a negative marker means null and
        // the long is not read, otherwise the long follows.
        playlist.setPublishedAt(parcel$$3.readInt() < 0 ? null : parcel$$3.readLong());
        playlist.setTitle(parcel$$3.readString());
        playlist.setPlaylistId(parcel$$3.readString());
        playlist.setThumbnail(parcel$$3.readString());
        playlist.setChannelId(parcel$$3.readString());
        playlist.setSearch(parcel$$3.readString());
        playlist.setDescription(parcel$$3.readString());
        // Favorite is written as a marker and then 1 or 0, so false arrives as 1,0 and becomes
        // false, while a lone -1 becomes null.
        playlist.setFavorite(parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1);
        return playlist;
    }

    /**
     * Writes in the order readPlaylist reads: publishedAt, title, playlistId, thumbnail,
     * channelId, search, description, favorite.
     */
    private void writePlaylist(com.beldano.tvforkids.android.databases.v2.Playlist playlist$$2, Parcel parcel$$4, int flags) {
        if (playlist$$2.getPublishedAt() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            parcel$$4.writeLong(playlist$$2.getPublishedAt().longValue());
        }
        parcel$$4.writeString(playlist$$2.getTitle());
        parcel$$4.writeString(playlist$$2.getPlaylistId());
        parcel$$4.writeString(playlist$$2.getThumbnail());
        parcel$$4.writeString(playlist$$2.getChannelId());
        parcel$$4.writeString(playlist$$2.getSearch());
        parcel$$4.writeString(playlist$$2.getDescription());
        if (playlist$$2.getFavorite() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            parcel$$4.writeInt(playlist$$2.getFavorite() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the written contents include no file descriptors.
        return 0;
    }

    @Override
    public com.beldano.tvforkids.android.databases.v2.Playlist getParcel() {
        // Returns null when a null Playlist was wrapped or read from the parcel.
        return playlist$$0;
    }
}
