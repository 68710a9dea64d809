/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * ProductInfo defines, as the interface its class implements. */
package io.realm;

public interface ProductInfoRealmProxyInterface {
    String realmGet$bill();
    String realmGet$diamond();
    String realmGet$id();
    void realmSet$bill(String bill);
    void realmSet$diamond(String diamond);
    void realmSet$id(String id);
}
