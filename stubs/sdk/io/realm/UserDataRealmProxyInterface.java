/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * UserData defines, as the interface its class implements. */
package io.realm;

public interface UserDataRealmProxyInterface {
    String realmGet$account();
    String realmGet$avatar();
    String realmGet$gender();
    String realmGet$level();
    String realmGet$name();
    void realmSet$account(String str);
    void realmSet$avatar(String str);
    void realmSet$gender(String str);
    void realmSet$level(String str);
    void realmSet$name(String str);
}
