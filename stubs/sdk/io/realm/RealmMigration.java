/* In-memory Realm stand-in (not the real library): migration callback; a new in-memory store
 * never needs one, so the stand-in never calls it. */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
