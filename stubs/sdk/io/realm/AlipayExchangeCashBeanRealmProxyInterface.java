/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * AlipayExchangeCashBean defines, as the interface its class implements. */
package io.realm;

public interface AlipayExchangeCashBeanRealmProxyInterface {
    String realmGet$amount();
    String realmGet$cost_bill();
    String realmGet$id();
    String realmGet$status();
    void realmSet$amount(String amount);
    void realmSet$cost_bill(String cost_bill);
    void realmSet$id(String id);
    void realmSet$status(String status);
}
