/*
 * Stand-in for Realm's DynamicRealm (see Realm): the database seen through its schema, as a
 * migration gets it.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
