// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store (see Realm) by the
// path where Realm would keep its file, default.realm in the app's files directory.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Two configurations with the same path open the same store.
 */
public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public static class Builder {
        private final String path;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        }

        /**
         * The in-memory store lives no longer than the process, so it never holds data of an
         * older schema and there is nothing to migrate or delete.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(path);
        }
    }
}
