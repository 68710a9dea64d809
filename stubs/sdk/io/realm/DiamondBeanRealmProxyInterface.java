/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * DiamondBean defines, as the interface its class implements. */
package io.realm;

public interface DiamondBeanRealmProxyInterface {
    int realmGet$amount();
    String realmGet$cost_money();
    String realmGet$id();
    int realmGet$status();
    int realmGet$type();
    void realmSet$amount(int amount);
    void realmSet$cost_money(String cost_money);
    void realmSet$id(String id);
    void realmSet$status(int status);
    void realmSet$type(int type);
}
