/*
 * Stand-in for Realm's RealmMigration (see Realm).
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
