/* In-memory Realm stand-in (not the real library): what a migration is given; it only holds a
 * schema that records the changes made to it. */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
