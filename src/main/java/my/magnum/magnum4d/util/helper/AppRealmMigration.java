package my.magnum.magnum4d.util.helper;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

/**
 * Brings a stored database up to the app's schema version (1): version 1 marks the favourite
 * store (Store.isFavorite).
 */
public class AppRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        if (oldVersion == 0) {
            RealmObjectSchema store = realm.getSchema().get("Store");
            if (store != null && !store.hasField("isFavorite")) {
                store.addField("isFavorite", boolean.class);
            }
        }
    }
}
