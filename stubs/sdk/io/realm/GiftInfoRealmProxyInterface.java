/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * GiftInfo defines, as the interface its class implements. */
package io.realm;

public interface GiftInfoRealmProxyInterface {
    String realmGet$addexp();
    String realmGet$id();
    String realmGet$name();
    String realmGet$price();
    String realmGet$res();
    int realmGet$sort();
    String realmGet$status();
    String realmGet$type();
    String realmGet$webp_res();
    int realmGet$webp_status();
    void realmSet$addexp(String addexp);
    void realmSet$id(String id);
    void realmSet$name(String name);
    void realmSet$price(String price);
    void realmSet$res(String res);
    void realmSet$sort(int sort);
    void realmSet$status(String status);
    void realmSet$type(String type);
    void realmSet$webp_res(String webp_res);
    void realmSet$webp_status(int webp_status);
}
