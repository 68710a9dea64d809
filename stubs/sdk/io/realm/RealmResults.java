/* In-memory Realm stand-in (not the real library): a live list of the stored objects a query
 * matches; every read runs the query again, so it follows later writes. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Field> fields;
    private final List<Object> values;
    private final Field sortField;
    private final Sort sortOrder;

    RealmResults(RealmStore store, Class<E> clazz, List<Field> fields, List<Object> values,
                 Field sortField, Sort sortOrder) {
        this.store = store;
        this.clazz = clazz;
        this.fields = new ArrayList<Field>(fields);
        this.values = new ArrayList<Object>(values);
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        return store.select(clazz, fields, values, sortField, sortOrder);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** The same results ordered by the Java field fieldName (null first when ascending). */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<E>(store, clazz, fields, values, RealmStore.field(clazz, fieldName), sortOrder);
    }

    /** Deletes every object in these results; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E row : rows) {
            store.delete(row);
        }
        return !rows.isEmpty();
    }
}
