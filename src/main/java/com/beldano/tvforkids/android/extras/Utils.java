/*
 * Formats an epoch timestamp as relative English text such as "5 minutes ago", and holds a shared
 * date format that has no time zone field.
 */
package com.beldano.tvforkids.android.extras;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * The pattern has no zone field, so parsed text is read in the default time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(long time) {
        // Values below 10^12 are taken as seconds, so 1,400,000,000 becomes 1,400,000,000,000
        // milliseconds.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = new Date().getTime();
        // Future and non-positive times return null, so callers must handle null.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates, so a 5.9-minute difference gives "5 minutes ago"; from
            // 50 minutes on, the text jumps to "an hour ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
