/*
 * Stand-in for Realm's RealmQuery (see Realm): conditions on field values, all of which must hold.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, field -> Objects.equals(field, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, field -> Objects.equals(field, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, field -> Objects.equals(field, value));
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return condition(fieldName, field -> (Long) field >= from && (Long) field <= to);
    }

    /**
     * An unknown field name throws only when findAll runs, not when the condition is added as in
     * Realm.
     */
    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        conditions.add(object -> test.test(Realm.value(object, fieldName)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (RealmObject object : Realm.table(type)) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    matches.add((E) object);
                }
            }
        }
        // The results are a fixed snapshot, unlike Realm's results, which update live.
        return new RealmResults<>(type, matches);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
