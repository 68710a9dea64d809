/* Part of the backend stand-in (not the real backend): what private messages rest on: the follow list that
 * splits the conversations, following someone from them, and gifts given in a one-to-one chat; and what a
 * viewer's member card in a live room calls: gagging a member in the live; and the super
 * admin's panel in a live room (a member with status "10"). */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageApi {
    /** send_gift's type for a gift given in a one-to-one chat (the receiver is the id parameter). */
    static final String PRIVATE_GIFT = "1";
    private static final int PAGE_SIZE = 20;

    private MessageApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        // c=friend&m=get_friend_list: t=1 the people uid follows, else the people who follow uid; page p (from 1).
        if (backend.endpoint("friend/get_friend_list") == null) {
            backend.on("friend/get_friend_list", request -> {
                if (store.byToken(request.get("token")) == null) {
                    return SessionApi.status(-1);
                }
                String uid = request.get("uid");
                List<Map<String, Object>> people = new ArrayList<>();
                if ("1".equals(request.get("t"))) {
                    for (String followed : followsOf(store, uid)) {
                        addInfo(store, followed, people);
                    }
                } else {
                    for (Map.Entry<String, Set<String>> e : store.follows.entrySet()) {
                        if (e.getValue().contains(uid)) {
                            addInfo(store, e.getKey(), people);
                        }
                    }
                }
                int page = Math.max(1, request.getInt("p", 1));
                int from = Math.min(people.size(), (page - 1) * PAGE_SIZE);
                Map<String, Object> result = SessionApi.status(1);
                result.put("list", new ArrayList<>(people.subList(from, Math.min(people.size(), from + PAGE_SIZE))));
                return result;
            });
        }
        // c=member&m=get_player_info: another member's profile (friend = 1 when the token's member follows them).
        if (backend.endpoint("member/get_player_info") == null) {
            backend.on("member/get_player_info", request -> {
                Store.User me = store.byToken(request.get("token"));
                Store.User user = store.users.get(request.get("uid"));
                if (me == null) {
                    return SessionApi.status(-1);
                }
                if (user == null) {
                    return SessionApi.status(0);
                }
                Map<String, Object> info = new LinkedHashMap<>(user.info);
                info.put("friend", followsOf(store, me.uid()).contains(user.uid()) ? 1 : 0);
                info.put("blacklist", store.isBlocked(me.uid(), user.uid()) ? 1 : 0);
                Map<String, Object> result = SessionApi.status(1);
                result.put("info", info);
                result.put("top_list", new ArrayList<>());
                // the member's open room (status 1), if any
                Map<String, Object> room = store.roomOf(user.uid());
                Map<String, Object> live = new LinkedHashMap<>();
                live.put("status", room == null ? 0 : 1);
                if (room != null) {
                    Map<?, ?> ext = (Map<?, ?>) room.get("ext");
                    live.put("id", room.get("id"));
                    live.put("roomid", room.get("roomid"));
                    live.put("rtmpurl", room.get("rtmpurl"));
                    live.put("live_type", ext.get("live_type"));
                    live.put("live_cost", ext.get("live_cost"));
                }
                result.put("live", live);
                return result;
            });
        }
        // c=gift&m=send_gift with type 1: a gift to the member id in a chat; the giver pays price x num in
        // diamonds and gains the gift's exp, the receiver gets the price as bill. Other types go on to the
        // endpoint registered before this one.
        final LiveBackend.Endpoint other = backend.endpoint("gift/send_gift");
        backend.on("gift/send_gift", request -> {
            if (!PRIVATE_GIFT.equals(request.get("type"))) {
                if (other == null) {
                    return SessionApi.status(0);
                }
                return other.handle(request);
            }
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return SessionApi.status(-1);
            }
            Store.User to = store.users.get(request.get("id"));
            Map<String, Object> gift = null;
            for (Map<String, Object> g : store.gifts) {
                if (String.valueOf(g.get("id")).equals(request.get("giftid"))) {
                    gift = g;
                }
            }
            int num = request.getInt("num", 1);
            if (to == null || to == me || gift == null || num < 1) {
                return SessionApi.status(0);
            }
            long cost = Long.parseLong(String.valueOf(gift.get("price"))) * num;
            if (me.diamond() < cost) {
                return SessionApi.status(-3);
            }
            me.setDiamond(me.diamond() - cost);
            me.info.put("exp", String.valueOf(Long.parseLong(String.valueOf(me.info.get("exp")))
                    + Long.parseLong(String.valueOf(gift.get("addexp"))) * num));
            to.info.put("bill", String.valueOf(Long.parseLong(String.valueOf(to.info.get("bill"))) + cost));
            to.info.put("all_bill", String.valueOf(Long.parseLong(String.valueOf(to.info.get("all_bill"))) + cost));
            Map<String, Object> result = SessionApi.status(1);
            result.put("change", change(me));
            return result;
        });
        registerMemberCard(backend);
        registerSuperAdmin(backend);
    }

    /** The member card in a live room: the room admin's gag (opt -2) in that live (AnchorApi serves the report). */
    private static void registerMemberCard(final LiveBackend backend) {
        final Store store = backend.store;
        // c=chat&m=set_member_role with id = a live and opt -2: the live's anchor, a room admin (role 1) or a
        // super admin (status "10") gags uid in that live (optvalue 1; 0 lifts it), in its chat room too; a
        // super admin cannot be gagged (-2). Other calls go on to the endpoint registered before this one.
        final LiveBackend.Endpoint other = backend.endpoint("chat/set_member_role");
        backend.on("chat/set_member_role", request -> {
            RoomApi.Live live = request.get("id") == null ? null : RoomApi.of(backend).live(request.get("id"));
            if (live == null || !"-2".equals(request.get("opt"))) {
                return other == null ? SessionApi.status(0) : other.handle(request);
            }
            Store.User me = store.byToken(request.get("token"));
            Store.User target = store.users.get(request.get("uid"));
            if (me == null) {
                return SessionApi.status(-1);
            }
            boolean allowed = me.uid().equals(live.anchorUid) || Integer.valueOf(1).equals(live.roles.get(me.uid()))
                    || "10".equals(me.info.get("status"));
            if (!allowed || target == null || target == me) {
                return SessionApi.status(0);
            }
            if ("10".equals(target.info.get("status"))) {
                return SessionApi.status(-2);
            }
            boolean gag = "1".equals(request.get("optvalue"));
            if (gag) {
                live.roles.put(target.uid(), -2);
            } else {
                live.roles.remove(target.uid(), -2);
            }
            NimServer.setChatRoomMemberMuted(live.roomId, target.uid(), gag);
            return SessionApi.status(1);
        });
    }

    /**
     * The super admin's panel in a watched room: each call needs a member with status "10" (else -10) and
     * answers 1 when done, 0 when the live or member is unknown or already in that state.
     */
    private static void registerSuperAdmin(final LiveBackend backend) {
        final Store store = backend.store;
        // c=alive&m=live_close: token, id (the live): the live ends (room list, stream, chat room).
        backend.on("alive/live_close", request -> {
            RoomApi.Live live = superAdmin(store, request) ? RoomApi.of(backend).live(request.get("id")) : null;
            if (live == null || !live.live) {
                return SessionApi.status(superAdmin(store, request) ? 0 : -10);
            }
            RoomApi.of(backend).closeRoom(live.id);
            return SessionApi.status(1);
        });
        // c=user&m=update_player_by_admin (2 gags the member everywhere, 0 lifts it, 5 hides their live): AnchorApi.
        // c=user&m=send_recommend_to_user: token, id (the live): the live is recommended in the hall.
        backend.on("user/send_recommend_to_user", request -> setField(store, request, RoomApi.of(backend).room(request.get("id")), "recommend", "1"));
        // c=alive&m=live_top: token, id (the live): the live goes to the top of the hall.
        backend.on("alive/live_top", request -> setField(store, request, RoomApi.of(backend).room(request.get("id")), "top", "1"));
        // c=alive&m=update_room_status: token, id (the live), t (the custom tag).
        backend.on("alive/update_room_status", request -> setField(store, request, RoomApi.of(backend).room(request.get("id")), "tag", request.get("t")));
        // c=user&m=update_player_info: token, uid (the anchor), rate (the grade 1-5).
        backend.on("user/update_player_info", request -> {
            Store.User anchor = store.users.get(request.get("uid"));
            int rate = request.getInt("rate", 0);
            return setField(store, request, anchor == null || rate < 1 || rate > 5 ? null : anchor.info, "rate", String.valueOf(rate));
        });
        // c=user&m=send_msg_to_user: token, uid: a warning to the member from the notice account (10000).
        backend.on("user/send_msg_to_user", request -> {
            if (!superAdmin(store, request)) {
                return SessionApi.status(-10);
            }
            Store.User user = store.users.get(request.get("uid"));
            return SessionApi.status(user != null && NimServer.sendText("10000", user.uid(), "Warning from the administrator", null) == NimServer.CODE_SUCCESS ? 1 : 0);
        });
    }

    private static boolean superAdmin(Store store, LiveBackend.Request request) {
        Store.User me = store.byToken(request.get("token"));
        return me != null && "10".equals(String.valueOf(me.info.get("status")));
    }

    /** Sets key to value in row for a super admin: 1, or 0 when row is null or holds it already. */
    private static Map<String, Object> setField(Store store, LiveBackend.Request request, Map<String, Object> row, String key, String value) {
        if (!superAdmin(store, request)) {
            return SessionApi.status(-10);
        }
        if (row == null || value == null || value.equals(String.valueOf(row.get(key)))) {
            return SessionApi.status(0);
        }
        row.put(key, value);
        return SessionApi.status(1);
    }

    private static Map<String, Object> setField(Store store, LiveBackend.Request request, Store.User user, String key, String value) {
        return setField(store, request, user == null ? null : user.info, key, value);
    }

    private static Set<String> followsOf(Store store, String uid) {
        Set<String> set = store.follows.get(uid);
        if (set == null) {
            set = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
            store.follows.put(uid, set);
        }
        return set;
    }

    private static void addInfo(Store store, String uid, List<Map<String, Object>> into) {
        Store.User user = store.users.get(uid);
        if (user != null) {
            into.add(new LinkedHashMap<>(user.info));
        }
    }

    /** What changed for the member, as the app's ChangeBean reads it. */
    private static Map<String, Object> change(Store.User me) {
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("member", new LinkedHashMap<>(me.info));
        return change;
    }
}
