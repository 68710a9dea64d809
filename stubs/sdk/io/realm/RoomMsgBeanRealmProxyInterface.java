/* In-memory Realm stand-in (not the real library): the realmGet$/realmSet$ accessors that
 * RoomMsgBean defines, as the interface its class implements. */
package io.realm;

public interface RoomMsgBeanRealmProxyInterface {
    String realmGet$id();
    String realmGet$info();
    void realmSet$id(String id);
    void realmSet$info(String info);
}
