/* In-memory Realm stand-in (not the real library): a Realm is a handle on an in-memory store,
 * one store per (files dir of the Realm.init context + configuration name). Stored objects are
 * copies; queries return the stored instances, so edits to them change the store. */
package io.realm;

import android.content.Context;

public class Realm {
    private static Context applicationContext;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.get(configuration));
    }

    /** The schema version the store was created with. */
    public long getVersion() {
        return store.schemaVersion;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store, clazz);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    /** Runs transaction inside a write transaction; if it throws, the changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of object and returns it; an object with a stored primary key is refused. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copy(object, false);
    }

    /** Stores a copy of object, or copies its fields onto the stored object with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.copy(object, true);
    }

    /** A copy of a stored object that is not kept in the store. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return store.detachedCopy(object);
    }

    /** A handle holds nothing of its own; the store stays for the next handle. */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
