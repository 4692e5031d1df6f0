// Stand-in for Realm's generated io.realm.PlaylistRealmProxy. The model's @Parcel annotation names
// this class and SharedPreference looks it up by name; the in-memory store (see Realm) never
// creates one, it keeps plain Playlist objects.
package io.realm;

import com.beldano.tvforkids.android.databases.v2.Playlist;

public class PlaylistRealmProxy extends Playlist {
}
