// Stand-in for Realm's io.realm.RealmConfiguration: what a Realm is opened with. The key must be 64 bytes and is
// checked when the same Realm is opened again; a higher schema version runs the migration.
package io.realm;

import java.io.File;
import java.util.Arrays;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String path;
    private final byte[] key;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        // Every configuration gets the default file name in the app's files directory, since this
        // Builder has no setting for the name or directory as Realm's has.
        path = new File(Realm.applicationContext.getFilesDir(), DEFAULT_REALM_NAME).getAbsolutePath();
        key = builder.key;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getPath() {
        return path;
    }

    public byte[] getEncryptionKey() {
        return key == null ? null : Arrays.copyOf(key, key.length);
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) throw new IllegalArgumentException("A non-null key must be provided");
            if (key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            }
            this.key = Arrays.copyOf(key, key.length);
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** Kept for the open file's history; the in-memory store keeps no old versions. */
        public Builder maxNumberOfActiveVersions(long number) {
            if (number < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + number);
            return this;
        }

        /** There is no file to compact in memory, so the callback is accepted and never asked. */
        public Builder compactOnLaunch(CompactOnLaunchCallback compactOnLaunch) {
            if (compactOnLaunch == null) throw new IllegalArgumentException("A non-null compactOnLaunch must be provided");
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
