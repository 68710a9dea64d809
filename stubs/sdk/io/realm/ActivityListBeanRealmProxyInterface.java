/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * ActivityListBean defines, as the interface its class implements. */
package io.realm;

public interface ActivityListBeanRealmProxyInterface {
    String realmGet$end();
    String realmGet$icon();
    String realmGet$id();
    String realmGet$name();
    String realmGet$start();
    String realmGet$url();
    String realmGet$version();
    void realmSet$end(String end);
    void realmSet$icon(String icon);
    void realmSet$id(String id);
    void realmSet$name(String name);
    void realmSet$start(String start);
    void realmSet$url(String url);
    void realmSet$version(String version);
}
