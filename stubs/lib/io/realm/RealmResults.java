/*
 * Stand-in for Realm's RealmResults (see Realm): the objects a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> type;
    private final List<E> objects;

    RealmResults(Class<E> type, List<E> objects) {
        this.type = type;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Needs no open transaction here; Realm throws IllegalStateException outside one.
     */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            boolean deleted = Realm.table(type).removeIf(object -> objects.stream().anyMatch(found -> found == object));
            objects.clear();
            return deleted;
        }
    }
}
