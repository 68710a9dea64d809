/* Part of the backend stand-in (not the real backend): the member's own account: profile, avatar, phone binding, privacy, blacklist, room managers, search. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountApi {
    private static final int PAGE = 20;
    private static final String[] PROFILE_FIELDS = {null, "nickname", "sex", "causerie", "birth", "from", "job", "marriage"};

    private AccountApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        backend.on("app.live.videoapp.example:help", page(store, "Help"));
        backend.on("app.live.videoapp.example:certification", page(store, "Certification"));

        // c=member&m=update_info: one profile field, picked by type (1 nickname ... 7 marriage).
        backend.on("member/update_info", request -> {
            Store.User user = store.byToken(request.get("token"));
            int type = request.getInt("type", 0);
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (type < 1 || type >= PROFILE_FIELDS.length) {
                return SessionApi.status(-2);
            }
            String value = request.get(PROFILE_FIELDS[type]);
            if (type == 1 && (value.trim().isEmpty() || value.length() > 16)) {
                return SessionApi.status(-3);
            }
            if (type == 2 && !"1".equals(value) && !"2".equals(value)) {
                return SessionApi.status(-3);
            }
            user.info.put(PROFILE_FIELDS[type], value);
            return SessionApi.status(1);
        });

        // img host, c=liveimg&m=upload: the avatar file (part "userfile"); the member's icons point at it.
        backend.on("liveimg/upload", request -> {
            Store.User user = store.byToken(request.get("token"));
            byte[] file = request.files.get("userfile");
            Map<String, Object> result = new LinkedHashMap<>();
            if (user == null) {
                result.put("status", -1);
                result.put("error", "not signed in");
                return result;
            }
            if (file == null || file.length == 0) {
                result.put("status", -2);
                result.put("error", "no file");
                return result;
            }
            String icon = "http://img.live.videoapp.example/upload/" + user.uid() + "-" + System.nanoTime() + ".png";
            store.images.put(icon, file);
            user.info.put("icon", icon);
            user.info.put("icon_small", icon);
            user.info.put("icon_middle", icon);
            result.put("status", 1);
            result.put("icon", icon);
            return result;
        });

        // user centre: bind the phone number to the account whose session is sent, with the SMS code.
        backend.on("uc-platform:member/bindmobile", request -> {
            Map<String, String> params = request.ucParams();
            Store.User user = null;
            for (Store.User candidate : store.users.values()) {
                if (candidate.ucSession.equals(params.get("session"))) {
                    user = candidate;
                }
            }
            if (user == null) {
                return uc(-2, "session expired", null);
            }
            String key = params.get("mobileNumber");
            String code = store.smsCodes.get(key);
            if (code == null || !code.equals(params.get("seccode"))) {
                return uc(-3, "wrong code", null);
            }
            for (Store.User other : store.users.values()) {
                if (other != user && params.get("mobileNumber").equals(other.info.get("phone"))) {
                    return uc(-4, "number bound to another account", null);
                }
            }
            store.smsCodes.remove(key);
            user.ucPhone = params.get("mobileNumber");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mobileNumber", params.get("mobileNumber"));
            return uc(0, "bound", data);
        });

        // c=member&m=bind_phone: the app side takes the number that the user centre bound.
        backend.on("member/bind_phone", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (!request.get("phone").equals(user.ucPhone)) {
                return SessionApi.status(-2);
            }
            user.info.put("phone", request.get("phone"));
            return SessionApi.status(1);
        });

        // c=friend&m=get_blacklist: the members this member blocked, a page of 20.
        backend.on("friend/get_blacklist", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            List<String> uids = new ArrayList<>(store.blacklistOf(user.uid()));
            return page(store, uids, request.getInt("p", 1), null);
        });

        // c=friend&m=care: uid is the other member, t "1" follows, "0" ends the relation (follow or block), "2" blocks.
        backend.on("friend/care", request -> {
            Store.User user = store.byToken(request.get("token"));
            Store.User other = store.users.get(request.get("uid"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (other == null || other == user) {
                return SessionApi.status(-2);
            }
            Set<String> follows = store.follows.computeIfAbsent(user.uid(), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
            boolean was = follows.contains(other.uid());
            if ("1".equals(request.get("t"))) {
                follows.add(other.uid());
                store.blacklistOf(user.uid()).remove(other.uid());
            } else if ("0".equals(request.get("t"))) {
                follows.remove(other.uid());
                store.blacklistOf(user.uid()).remove(other.uid());
            } else if ("2".equals(request.get("t"))) {
                // "2" blocks: the follow ends
                follows.remove(other.uid());
                store.blacklistOf(user.uid()).add(other.uid());
            } else {
                return SessionApi.status(-3);
            }
            countFollows(store, user);
            countFollows(store, other);
            Map<String, Object> result = SessionApi.status(1);
            result.put("ever_care", was ? 1 : 0);
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("member", user.info);
            result.put("change", change);
            return result;
        });

        // c=circle&m=get_circle_power / set_circle_power: who sees and who comments on the member's moments.
        backend.on("circle/get_circle_power", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            return privacy(user);
        });
        backend.on("circle/set_circle_power", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (!request.get("see_circle").matches("[0-2]") || !request.get("comment").matches("[0-2]")) {
                return SessionApi.status(-2);
            }
            user.info.put("see_circle", request.get("see_circle"));
            user.info.put("comment", request.get("comment"));
            return privacy(user);
        });

        // c=chat&m=get_admin_member: the managers of this member's room.
        backend.on("chat/get_admin_member", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            return page(store, new ArrayList<>(store.managersOf(user.uid())), 1, null);
        });

        // c=chat&m=set_member_role: own=1 is the member's own room; opt 1 is the manager role, optvalue 1 gives it, 0 takes it back;
        // opt -2 gags in the live room.
        backend.on("chat/set_member_role", request -> {
            Store.User user = store.byToken(request.get("token"));
            Store.User other = store.users.get(request.get("uid"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if ("-2".equals(request.get("opt")) && other != null && other != user && store.roomOf(user.uid()) != null) {
                // opt -2 gags the member in the caller's open room (its chat room), optvalue 0 lifts it
                NimServer.setChatRoomMemberMuted((String) store.roomOf(user.uid()).get("roomid"), other.uid(), "1".equals(request.get("optvalue")));
                return SessionApi.status(1);
            }
            if (other == null || other == user || !"1".equals(request.get("opt"))) {
                return SessionApi.status(-2);
            }
            Set<String> managers = store.managersOf(user.uid());
            if ("1".equals(request.get("optvalue"))) {
                managers.add(other.uid());
            } else if (!managers.remove(other.uid())) {
                return SessionApi.status(-3);
            }
            return SessionApi.status(1);
        });

        // c=member&m=search: members whose nickname holds str, or whose uid is str; friend tells whether the searcher follows them.
        backend.on("member/search", request -> {
            Store.User user = store.byToken(request.get("token"));
            String str = request.get("str").trim();
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (str.isEmpty()) {
                return SessionApi.status(-2);
            }
            List<String> uids = new ArrayList<>();
            for (Store.User candidate : store.users.values()) {
                String nickname = String.valueOf(candidate.info.get("nickname"));
                if (candidate != user && (candidate.uid().equals(str) || nickname.toLowerCase().contains(str.toLowerCase()))) {
                    uids.add(candidate.uid());
                }
            }
            Collections.sort(uids);
            return page(store, uids, request.getInt("p", 1), user);
        });

        // c=member&m=user_recommend: members to follow, most followed first, without the member and those already followed.
        backend.on("member/user_recommend", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            Set<String> followed = store.follows.containsKey(user.uid()) ? store.follows.get(user.uid()) : Collections.<String>emptySet();
            List<Store.User> candidates = new ArrayList<>();
            for (Store.User candidate : store.users.values()) {
                if (candidate != user && !followed.contains(candidate.uid())) {
                    candidates.add(candidate);
                }
            }
            candidates.sort((a, b) -> Integer.compare(fans(store, b.uid()), fans(store, a.uid())));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User candidate : candidates.subList(0, Math.min(PAGE, candidates.size()))) {
                list.add(candidate.info);
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("list", list);
            return result;
        });
    }

    /** The app's web pages (help, certification, cash pages...): a page for the member the token names. */
    static LiveBackend.Endpoint page(final Store store, final String title) {
        return request -> {
            Store.User user = store.byToken(request.get("token"));
            String body = user == null
                    ? "<p>Please sign in again.</p>"
                    : "<p>" + user.info.get("nickname") + " (ID " + user.uid() + ")</p>";
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
            return new LiveBackend.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
    }


    private static Map<String, Object> uc(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> privacy(Store.User user) {
        Map<String, Object> result = SessionApi.status(1);
        result.put("see_circle", Integer.parseInt(String.valueOf(user.info.getOrDefault("see_circle", "0"))));
        result.put("comment", Integer.parseInt(String.valueOf(user.info.getOrDefault("comment", "0"))));
        return result;
    }

    private static int fans(Store store, String uid) {
        int count = 0;
        for (Set<String> follows : store.follows.values()) {
            if (follows.contains(uid)) {
                count++;
            }
        }
        return count;
    }

    private static void countFollows(Store store, Store.User user) {
        Set<String> follows = store.follows.get(user.uid());
        user.info.put("my_care", String.valueOf(follows == null ? 0 : follows.size()));
        user.info.put("care_me", String.valueOf(fans(store, user.uid())));
    }

    /** Page p (from 1) of 20 members as the app's OtherInfo reads them; with a viewer, friend is 1 where the viewer follows them. */
    private static Map<String, Object> page(Store store, List<String> uids, int p, Store.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = Math.max(0, (p - 1) * PAGE);
        for (int i = from; i < Math.min(uids.size(), from + PAGE); i++) {
            Store.User member = store.users.get(uids.get(i));
            if (member == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(member.info);
            if (viewer != null) {
                Set<String> follows = store.follows.get(viewer.uid());
                row.put("friend", follows != null && follows.contains(member.uid()) ? 1 : 0);
            }
            list.add(row);
        }
        Map<String, Object> result = SessionApi.status(1);
        result.put("list", list);
        return result;
    }
}
