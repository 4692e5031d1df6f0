/*
 * Checks that the v2 Channel, Playlist and Video models survive a Parceler round trip through an
 * Android Parcel. roundTrip wraps a model or list, writes it into a fresh Parcel, and reads it
 * back through the generated CREATOR. assertSameFields then compares every instance field by
 * reflection. The checks cover fully set models, models built from an id alone, and rows and lists
 * read from a DataManager.
 */
package com.beldano.tvforkids.android.databases.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * The parcel's data position is reset to 0 after writing, so reading starts at the first
     * written byte. The Parcel is recycled in the finally block even when reading fails.
     */
    private static <T> T roundTrip(Object model) throws Exception {
        Parcelable wrapped = Parcels.wrap(model);
        Parcel parcel = Parcel.obtain();
        try {
            wrapped.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The CREATOR is fetched by reflection because the concrete generated wrapper class is
            // only known at run time.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) wrapped.getClass().getField("CREATOR").get(null);
            return Parcels.unwrap((Parcelable) creator.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The copy must be a different object of the same class. Every non-static field declared on
     * that class must be equal; fields declared in superclasses are not visited by
     * getDeclaredFields.
     */
    private static void assertSameFields(Object expected, Object actual) throws Exception {
        assertNotSame(expected, actual);
        assertEquals(expected.getClass(), actual.getClass());
        for (Field field : expected.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                assertEquals(field.getName(), field.get(expected), field.get(actual));
            }
        }
    }

    /**
     * The whole list is wrapped as one value, then compared element by element after a size check.
     */
    private static void assertListRoundTrip(List<?> models) throws Exception {
        List<?> back = roundTrip(models);
        assertEquals(models.size(), back.size());
        for (int i = 0; i < models.size(); i++) {
            assertSameFields(models.get(i), back.get(i));
        }
    }

    @Test
    public void modelsRoundTripWithEveryField() throws Exception {
        Channel channel = new Channel("UC1", "title", "desc", 11L, "thumb", "cover", 3, true, "search");
        Playlist playlist = new Playlist("PL1", "title", "desc", 12L, "thumb", true, "search", "UC1");
        Video video = new Video("v1", "title", "desc", 13L, "thumb", 14L, 5, true, "search", "PL1", "UC1");

        // Parcels.wrap must pick the generated $$Parcelable class for each model.
        assertEquals(Channel$$Parcelable.class, Parcels.wrap(channel).getClass());
        assertEquals(Playlist$$Parcelable.class, Parcels.wrap(playlist).getClass());
        assertEquals(Video$$Parcelable.class, Parcels.wrap(video).getClass());
        assertSameFields(channel, roundTrip(channel));
        assertSameFields(playlist, roundTrip(playlist));
        assertSameFields(video, roundTrip(video));
    }

    @Test
    public void nullFieldsSurvive() throws Exception {
        // Only the id is given, so the other fields are left unset, and those unset values must
        // come back unchanged.
        assertSameFields(new Channel("UC1"), roundTrip(new Channel("UC1")));
        assertSameFields(new Playlist("PL1"), roundTrip(new Playlist("PL1")));
        assertSameFields(new Video("v1"), roundTrip(new Video("v1")));
    }

    @Test
    public void modelsAndListsReadFromDataManagerRoundTrip() throws Exception {
        DataManager dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.insertChannelsToDb(DataManagerTest.list(DataManagerTest.channel("UC1", "c")));
        dm.insertPlaylistsToDb(DataManagerTest.list(DataManagerTest.playlist("PL1", "p"), DataManagerTest.playlist("PL2", "q")));
        dm.insertVideosToDb(DataManagerTest.list(DataManagerTest.video("v1", "a"), DataManagerTest.video("v2", "b")));
        // One favourite and one watch give some rows non-default values, so the round trip is
        // checked on data changed by DataManager.
        dm.favoritePlaylist("PL2");
        dm.updateLastWatch("v2");

        assertSameFields(dm.getChannelById("UC1"), roundTrip(dm.getChannelById("UC1")));
        assertListRoundTrip(dm.getPlaylists());
        assertListRoundTrip(dm.getVideos());
        assertListRoundTrip(dm.getChannels());
    }
}
