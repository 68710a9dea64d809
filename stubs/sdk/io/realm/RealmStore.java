/* In-memory Realm stand-in (not the real library): the store behind one configuration, with its
 * tables, its write transaction and the field access the queries use. */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();

    /** One store per file path (files dir of the Realm.init context + configuration name). */
    static RealmStore get(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.path());
            if (store == null) {
                store = new RealmStore(configuration.schemaVersion());
                STORES.put(configuration.path(), store);
            }
            return store;
        }
    }

    final long schemaVersion;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<Class<?>, List<Object>>();
    private Thread writer;
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    // ---- transactions ----

    synchronized void begin() {
        Thread current = Thread.currentThread();
        if (writer == current) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the write transaction", e);
            }
        }
        writer = current;
        savedTables = new LinkedHashMap<Class<?>, List<Object>>();
        savedValues = new IdentityHashMap<Object, Object[]>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<Object>(table.getValue()));
            List<Field> fields = fields(table.getKey());
            for (Object row : table.getValue()) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = read(fields.get(i), row);
                }
                savedValues.put(row, values);
            }
        }
    }

    synchronized void commit() {
        checkInTransaction();
        end();
    }

    /** Puts back the rows and their field values as they were at begin(). */
    synchronized void cancel() {
        checkInTransaction();
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
            List<Field> fields = fields(saved.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                write(fields.get(i), saved.getKey(), saved.getValue()[i]);
            }
        }
        end();
    }

    synchronized boolean isInTransaction() {
        return writer == Thread.currentThread();
    }

    private void end() {
        writer = null;
        savedTables = null;
        savedValues = null;
        notifyAll();
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- rows ----

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<Object>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** Stores a copy of object, or with update copies it onto the stored row with the same primary key. */
    synchronized <E> E copy(E object, boolean update) {
        checkInTransaction();
        Class<?> clazz = object.getClass();
        List<Object> table = table(clazz);
        for (Object row : table) {
            if (row == object) {
                return object;
            }
        }
        Field primaryKey = primaryKey(clazz);
        if (primaryKey == null && update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (Object row : table) {
                Object stored = read(primaryKey, row);
                if (key == null ? stored == null : key.equals(stored)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    copyFields(object, row);
                    @SuppressWarnings("unchecked")
                    E existing = (E) row;
                    return existing;
                }
            }
        }
        E copy;
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked")
            E created = (E) constructor.newInstance();
            copy = created;
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create a " + clazz.getName(), e);
        }
        copyFields(object, copy);
        if (copy instanceof RealmObject) {
            ((RealmObject) copy).realmStore = this;
        }
        table.add(copy);
        return copy;
    }

    synchronized <E> E detachedCopy(E row) {
        try {
            java.lang.reflect.Constructor<?> constructor = row.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked")
            E copy = (E) constructor.newInstance();
            copyFields(row, copy);
            return copy;
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create a " + row.getClass().getName(), e);
        }
    }

    synchronized void delete(Object row) {
        checkInTransaction();
        List<Object> table = table(row.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == row) {
                table.remove(i);
                return;
            }
        }
        throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
    }

    synchronized boolean contains(Object row) {
        List<Object> table = tables.get(row.getClass());
        if (table != null) {
            for (Object stored : table) {
                if (stored == row) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stored rows of clazz whose fields equal the given values, in store order or sorted by sortField. */
    synchronized <E> List<E> select(Class<E> clazz, List<Field> fields, List<Object> values,
                                    final Field sortField, final Sort sortOrder) {
        List<E> rows = new ArrayList<E>();
        List<Object> table = tables.get(clazz);
        if (table != null) {
            for (Object row : table) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = same(read(fields.get(i), row), values.get(i));
                }
                if (match) {
                    rows.add(clazz.cast(row));
                }
            }
        }
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Comparable x = (Comparable) read(sortField, a);
                    Comparable y = (Comparable) read(sortField, b);
                    int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return rows;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    // ---- fields ----

    /** The persisted fields of clazz: its own and those of its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        for (Field f : fields(from.getClass())) {
            write(f, to, read(f, from));
        }
    }

    static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object row, Object value) {
        try {
            f.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
