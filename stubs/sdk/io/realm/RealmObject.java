/* In-memory Realm stand-in (not the real library): base of stored classes. An object returned by
 * the store knows its store (a transient field, so Gson and serialization skip it). */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;

    /** Removes this stored object from its store; only inside a write transaction. */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }

    /** True for an object that is not stored, and for a stored object not yet deleted. */
    public boolean isValid() {
        return realmStore == null || realmStore.contains(this);
    }
}
