/*
 * Stand-in for Realm Java (io.realm), whose native library is built for Android devices only and
 * fails on this JVM: an in-memory database with the members the app calls. Objects are stored as
 * copies, per class, in insertion order; queries compare field values read by reflection.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** A process starts with an empty in-memory database (each test starts the app as a new process). */
    public static void init(Context context) {
        synchronized (LOCK) {
            TABLES.clear();
        }
        initialized = true;
    }

    /**
     * The configuration is kept but never read, so no schema version check or migration ever runs,
     * unlike Realm, which runs the migration when the stored version is older.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    /** Runs the transaction alone: no other transaction or query runs meanwhile. */
    public void executeTransaction(Transaction transaction) {
        // An exception thrown by the transaction leaves its earlier changes in place; Realm
        // cancels the transaction instead.
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    /**
     * No write transaction is required here, whereas Realm throws IllegalStateException outside
     * one.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        E managed = copy(object);
        synchronized (LOCK) {
            table(object.getClass()).add(managed);
        }
        return managed;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public void delete(Class<? extends RealmObject> type) {
        synchronized (LOCK) {
            table(type).clear();
        }
    }

    @Override
    public void close() {
    }

    static List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = TABLES.get(type);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(type, table);
        }
        return table;
    }

    static Iterable<Class<?>> tableTypes() {
        return new ArrayList<>(TABLES.keySet());
    }

    static Object value(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
