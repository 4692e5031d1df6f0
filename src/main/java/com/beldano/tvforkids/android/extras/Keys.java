/*
 * Collects string keys as compile-time constants in nested interfaces, where every field is
 * implicitly public static final. The top-level keys and the Endpoint groups name fields read from
 * YouTube Data API JSON responses. The ParseChannel and ParsePlaylist groups name a stored object
 * type and its field names, and Extras holds a position key.
 */
package com.beldano.tvforkids.android.extras;

public interface Keys {

    public static final String KEY_NEXT_PAGE_TOKEN = "nextPageToken";
    public static final String KEY_ITEMS = "items";


    /**
     * Fields nest as snippet, thumbnails, medium, url for the thumbnail address, and as
     * brandingSettings, image, bannerMobileImageUrl for the mobile banner address.
     */
    interface EndpointChannel{
        String KEY_CHANNEL = "channel";
        String KEY_ID = "id";
        String KEY_SNIPPET = "snippet";
        String KEY_TITLE = "title";
        String KEY_DESCRIPTION = "description";
        String KEY_THUMBNAILS = "thumbnails";
        String KEY_THUMNAILS_MEDIUM = "medium";
        String KEY_URL = "url";
        String KEY_BRANDING_SETTINGS = "brandingSettings";
        String KEY_IMAGE = "image";
        String KEY_BANNER_MOBILE_URL = "bannerMobileImageUrl";
    }

    /**
     * Both resourceId and videoId are listed because a playlistItems snippet holds the video id
     * under resourceId.videoId rather than in the top-level id.
     */
    interface EndpointVideo{
        String KEY_ID = "id";
        String KEY_DESCRIPTION = "description";
        String KEY_SNIPPET = "snippet";
        String KEY_PUBLISHDED_AT = "publishedAt";
        String KEY_TITLE = "title";
        String KEY_CHANNEL_ID = "channelId";
        String KEY_CHANNEL_TITLE = "channelTitle";
        String KEY_ID_VIDEO_ID = "videoId";
        String KEY_RESOURCE_ID = "resourceId";
        String KEY_THUMBNAILS = "thumbnails";
        String KEY_THUMBNAILS_MEDIUM = "medium";
        String KEY_THUMBNAILS_URL = "url";
    }

    interface Parse{
        int LIMIT = 100;
    }

    interface ParseChannel{
        String OBJECT_NAME = "Channel";
        String TITLE = "title";
        String DESCRIPTION = "description";
        String THUMBNAIL = "thumbnail";
        String COVER = "cover";
        String CATEGORY = "category";
        String CHANNEL_ID = "channelId";
        String OBJECT_ID = "objectId";
        /**
         * Has the same value as Constants.LIMIT_CHANNEL but is a separate constant, so changing
         * one leaves the other as it is.
         */
        int MAX_RESULT = 1000;

    }

    interface ParsePlaylist{
        String OBJECT_NAME = "Playlist";
        String OBJECT_ID = "objectId";
        String TITLE = "title";
        String PLAYLIST_ID = "playlistId";
        String DESCRIPTION = "description";
        String THUMBNAIL = "thumbnail";
        String CHANNEL_ID = "channelId";
        String CATEGORY = "category";
    }

    interface EndpointPlaylist{
        String KEY_ID = "id";
        String KEY_SNIPPET = "snippet";
        String KEY_TITLE = "title";
        String KEY_DESCRIPTION = "description";
        String KEY_THUMBNAILS = "thumbnails";
        String KEY_CHANNEL_ID = "channelId";
        String KEY_PUBLISHED_AT = "publishedAt";
        String KEY_THUMNAILS_MEDIUM = "medium";
        String KEY_URL = "url";
    }

    interface Extras{
        String POSITION = "position";
    }
}
