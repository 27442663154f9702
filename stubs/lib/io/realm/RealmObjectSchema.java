/*
 * Stand-in for Realm's RealmObjectSchema (see Realm): the field names of a stored class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final Set<String> fields = new HashSet<>();

    RealmObjectSchema(Class<?> type) {
        for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field.getName());
            }
        }
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    /**
     * A name that is already present is silently kept; Realm throws IllegalArgumentException.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.add(fieldName);
        return this;
    }
}
