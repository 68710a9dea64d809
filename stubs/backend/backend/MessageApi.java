/* Part of the backend stand-in (not the real backend): what private messages rest on: the follow list that
 * splits the conversations, following someone from them, and gifts given in a one-to-one chat. */
package backend;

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
