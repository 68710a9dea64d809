/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * NewClientBean defines, as the interface its class implements. */
package io.realm;

public interface NewClientBeanRealmProxyInterface {
    String realmGet$desc();
    int realmGet$status();
    String realmGet$update();
    String realmGet$url();
    String realmGet$ver();
    void realmSet$desc(String desc);
    void realmSet$status(int status);
    void realmSet$update(String update);
    void realmSet$url(String url);
    void realmSet$ver(String ver);
}
