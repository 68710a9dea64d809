/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * NoticeInfo defines, as the interface its class implements. */
package io.realm;

public interface NoticeInfoRealmProxyInterface {
    String realmGet$id();
    String realmGet$img();
    String realmGet$title();
    String realmGet$url();
    void realmSet$id(String id);
    void realmSet$img(String img);
    void realmSet$title(String title);
    void realmSet$url(String url);
}
