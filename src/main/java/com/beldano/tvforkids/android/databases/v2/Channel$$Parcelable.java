/*
 * Wraps a Channel so Android can pass it through a Parcel: writeToParcel flattens it value by
 * value, and the Parcel constructor, reached through CREATOR, builds a new Channel by reading the
 * same values back in the same order. A leading int marks the whole object as absent (-1) or
 * present (1), and each boxed field carries its own marker the same way. getParcel returns the
 * wrapped or rebuilt Channel.
 */
package com.beldano.tvforkids.android.databases.v2;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Channel$$Parcelable
  implements Parcelable, ParcelWrapper<com.beldano.tvforkids.android.databases.v2.Channel>
{

  /**
   * The wrapped channel; null is allowed and is written as the -1 marker alone.
   */
  private com.beldano.tvforkids.android.databases.v2.Channel channel;

  public Channel$$Parcelable(android.os.Parcel parcel$$4) {
    com.beldano.tvforkids.android.databases.v2.Channel channel$$1;
    // -1 means the writer had a null channel, so no field data follows the marker.
    if ((parcel$$4.readInt()) == (-1)) {
      channel$$1 = null;
    } else {
      channel$$1 = (readChannel(parcel$$4));
    }
    channel = channel$$1;
  }

  public Channel$$Parcelable(com.beldano.tvforkids.android.databases.v2.Channel channel$$2) {
    this.channel = channel$$2;
  }

  /**
   * The parcel carries no field names, so the order of writes here and in writeChannel must match
   * readChannel exactly.
   */
  @Override() public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    if ((channel) == null) {
      parcel$$0.writeInt((-1));
    } else {
      parcel$$0.writeInt(1);
      writeChannel(channel, parcel$$0, flags);
    }
  }

  /**
   * Reads values in the order writeChannel wrote them; strings come straight back, while
   * publishedAt, category and favorite each start with a marker int where any negative value means
   * null.
   */
  private com.beldano.tvforkids.android.databases.v2.Channel readChannel(android.os.Parcel parcel$$3) {
    com.beldano.tvforkids.android.databases.v2.Channel channel$$0 = new com.beldano.tvforkids.android.databases.v2.Channel();
    Long publishedAt$$0;
    if ((parcel$$3.readInt()) < 0) {
      publishedAt$$0 = null;
    } else {
      publishedAt$$0 = parcel$$3.readLong();
    }
    channel$$0.setPublishedAt(publishedAt$$0);
    Integer category$$0;
    if ((parcel$$3.readInt()) < 0) {
      category$$0 = null;
    } else {
      category$$0 = parcel$$3.readInt();
    }
    channel$$0.setCategory(category$$0);
    channel$$0.setCover(parcel$$3.readString());
    channel$$0.setTitle(parcel$$3.readString());
    channel$$0.setThumbnail(parcel$$3.readString());
    channel$$0.setSearch(parcel$$3.readString());
    channel$$0.setChannelId(parcel$$3.readString());
    channel$$0.setDescription(parcel$$3.readString());
    Boolean favorite$$0;
    if ((parcel$$3.readInt()) < 0) {
      favorite$$0 = null;
    } else {
      // favorite travels as an int: 1 reads back as true and any other value as false, so the ints
      // 1 then 1 give true and a lone -1 gives null.
      favorite$$0 = (parcel$$3.readInt()) == 1;
    }
    channel$$0.setFavorite(favorite$$0);
    return channel$$0;
  }

  private void writeChannel(com.beldano.tvforkids.android.databases.v2.Channel channel$$3, android.os.Parcel parcel$$2, int flags$$1) {
    if ((channel$$3.getPublishedAt()) == null) {
      parcel$$2.writeInt((-1));
    } else {
      parcel$$2.writeInt(1);
      parcel$$2.writeLong(channel$$3.getPublishedAt());
    }
    if ((channel$$3.getCategory()) == null) {
      parcel$$2.writeInt((-1));
    } else {
      parcel$$2.writeInt(1);
      parcel$$2.writeInt(channel$$3.getCategory());
    }
    // Strings need no marker because Parcel.writeString records null by itself.
    parcel$$2.writeString(channel$$3.getCover());
    parcel$$2.writeString(channel$$3.getTitle());
    parcel$$2.writeString(channel$$3.getThumbnail());
    parcel$$2.writeString(channel$$3.getSearch());
    parcel$$2.writeString(channel$$3.getChannelId());
    parcel$$2.writeString(channel$$3.getDescription());
    if ((channel$$3.getFavorite()) == null) {
      parcel$$2.writeInt((-1));
    } else {
      parcel$$2.writeInt(1);
      parcel$$2.writeInt(((channel$$3.getFavorite()) == true) ? 1 : 0);
    }
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  @Override() public int describeContents() {
    return 0;
  }

  @Override() public com.beldano.tvforkids.android.databases.v2.Channel getParcel() {
    return channel;
  }

  /**
   * Android finds this static field by name to rebuild the wrapper on the receiving side; newArray
   * only allocates an array of nulls.
   */
  public static final Parcelable.Creator<com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable> CREATOR = new Parcelable.Creator<com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable>() {

    @Override() public com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable(parcel$$1);
    }

    @Override() public com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable[] newArray(int size) {
      return new com.beldano.tvforkids.android.databases.v2.Channel$$Parcelable[size];
    }
  };

}
