/* In-memory Realm stand-in (not the real library): field attributes a migration can give. */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
