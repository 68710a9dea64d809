/* In-memory Realm stand-in (not the real library): sort order of RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
