/* Part of the backend stand-in (not the real backend): the hall's room lists, the pay-live check and the start-up checks. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HallApi {
    /** Rooms per page of every room list. */
    static final int PAGE_SIZE = 20;

    private HallApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        // c=live&m=get_live_list: t is the list (0 hot, 5 best, 1 latest by group, 2/3/4 the admins'
        // reviewed/hidden/special lists), p the page from 1. The hot list brings the notices with it.
        backend.on("live/get_live_list", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return failure("token");
            }
            String t = request.get("t");
            List<Map<String, Object>> rooms = new ArrayList<>();
            if ("2".equals(t) || "3".equals(t) || "4".equals(t)) {
                if (!"10".equals(String.valueOf(user.info.get("status")))) {
                    return failure("not an admin");
                }
                for (Map<String, Object> room : store.rooms) {
                    if (t.equals(room.get("manage"))) {
                        rooms.add(room);
                    }
                }
            } else if ("0".equals(t) || "5".equals(t) || "1".equals(t)) {
                int group = request.getInt("group", 0);
                for (Map<String, Object> room : store.rooms) {
                    if ("3".equals(room.get("manage")) || ("5".equals(t) && !Boolean.TRUE.equals(room.get("best")))
                            || ("1".equals(t) && group > 0 && !String.valueOf(group).equals(String.valueOf(room.get("group"))))) {
                        continue;
                    }
                    rooms.add(room);
                }
                if ("1".equals(t)) {
                    Collections.reverse(rooms);
                } else {
                    rooms.sort(Comparator.comparingInt((Map<String, Object> room) -> Integer.parseInt(String.valueOf(room.getOrDefault("online", "0")))).reversed());
                }
            } else {
                return failure("unknown list " + t);
            }
            Map<String, Object> result = page(store, user, rooms, request.getInt("p", 1));
            if ("0".equals(t)) {
                result.put("notice", new ArrayList<>(store.notices));
                result.put("room_msg", new ArrayList<>(store.roomMessages));
            }
            return result;
        });

        // c=live&m=get_friend_live: the rooms of the anchors the member follows, p the page from 1.
        backend.on("live/get_friend_live", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return failure("token");
            }
            List<Map<String, Object>> rooms = new ArrayList<>();
            Set<String> follows = store.followsOf(user.uid());
            for (Map<String, Object> room : store.rooms) {
                if (follows.contains(room.get("uid"))) {
                    rooms.add(room);
                }
            }
            return page(store, user, rooms, request.getInt("p", 1));
        });


        // c=friend&m=get_my_friend_list: the uids the member follows.
        backend.on("friend/get_my_friend_list", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return failure("token");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", 1);
            result.put("list", new ArrayList<>(store.followsOf(user.uid())));
            return result;
        });

        // c=liveinit&m=check_mask_version: the words when the client's mask_version is older.
        backend.on("liveinit/check_mask_version", request -> {
            boolean old = request.getInt("mask_version", 0) < store.maskVersion;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", 1);
            result.put("new_version", old ? String.valueOf(store.maskVersion) : "0");
            result.put("new_mask_word", old ? new ArrayList<>(store.maskWords) : new ArrayList<String>());
            return result;
        });

        // ip.taobao.com service/getIpInfo2.php?ip=myip: the city of the caller's address (code 0), or code 1.
        backend.on("ip.taobao.com:service/getIpInfo2.php", request -> {
            String ip = "myip".equals(request.get("ip")) ? request.remoteAddress : request.get("ip");
            String city = store.ipCities.get(ip);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", city == null ? 1 : 0);
            if (city != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ip", ip);
                data.put("city", city);
                result.put("data", data);
            }
            return result;
        });
    }

    /** One page of rooms as the viewer sees them (friend: 1 when the viewer follows the anchor). */
    private static Map<String, Object> page(Store store, Store.User viewer, List<Map<String, Object>> rooms, int page) {
        Set<String> follows = store.followsOf(viewer.uid());
        List<Map<String, Object>> list = new ArrayList<>();
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        for (int i = from; i < rooms.size() && i < from + PAGE_SIZE; i++) {
            Map<String, Object> row = new LinkedHashMap<>(rooms.get(i));
            row.keySet().removeAll(Arrays.asList("best", "group", "manage", "paid"));
            row.put("friend", follows.contains(row.get("uid")) ? 1 : 0);
            list.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 1);
        result.put("list", list);
        return result;
    }

    private static Map<String, Object> failure(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 0);
        result.put("msg", msg);
        return result;
    }
}
