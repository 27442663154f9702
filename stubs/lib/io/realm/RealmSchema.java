/*
 * Stand-in for Realm's RealmSchema (see Realm): the stored classes by their simple name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        synchronized (Realm.LOCK) {
            for (Class<?> type : Realm.tableTypes()) {
                if (type.getSimpleName().equals(className) && !classes.containsKey(className)) {
                    classes.put(className, new RealmObjectSchema(type));
                }
            }
        }
        return classes.get(className);
    }
}
