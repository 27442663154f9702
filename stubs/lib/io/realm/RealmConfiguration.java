/*
 * Stand-in for Realm's RealmConfiguration (see Realm): the schema version and its migration.
 */
package io.realm;

public class RealmConfiguration {

    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;

        /**
         * Negative versions are accepted here; Realm throws IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
