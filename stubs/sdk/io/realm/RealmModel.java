/* In-memory Realm stand-in (not the real library): marker of classes the store can hold. */
package io.realm;

public interface RealmModel {
}
