/* Part of the backend stand-in (not the real backend): going live (start_live, live_check, end_live,
 * live_error_collect) and the audience of a live room (get_look_member), over Store.rooms and the
 * NIM stand-in's chat rooms. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AnchorApi {
    /** The lowest and highest entry cost of a private room, in diamonds. */
    static final int MIN_COST = 10;
    static final int MAX_COST = 2000;
    /** Audience members per page of get_look_member. */
    static final int PAGE_SIZE = 20;

    private AnchorApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        // c=live&m=start_live: opens the member's room (ending one still open), with its chat room and push url.
        backend.on("live/start_live", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                result.put("status", -1);
                return result;
            }
            int minLevel = Integer.parseInt(String.valueOf(store.config.getOrDefault("live_level", "1")));
            if (Integer.parseInt(String.valueOf(user.info.get("level"))) < minLevel) {
                result.put("status", -5);
                result.put("level", minLevel);
                return result;
            }
            int liveType = request.getInt("live_type", 0);
            int cost = request.getInt("live_cost", 0);
            if (liveType == 1 && (cost < MIN_COST || cost > MAX_COST)) {
                result.put("status", -3);
                return result;
            }
            Map<String, Object> old = store.roomOf(user.uid());
            if (old != null) {
                close(store, old);
            }
            String liveId = store.newRoomId();
            String stream = user.uid() + "_" + liveId;
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("id", liveId);
            room.put("uid", user.uid());
            room.put("roomid", String.valueOf(100000 + Integer.parseInt(liveId)));
            room.put("rtmpurl", "rtmp://pull.live.videoapp.example/live/" + stream);
            for (String key : new String[]{"nickname", "icon", "icon_small", "icon_middle", "level", "sex", "causerie", "from", "auth"}) {
                room.put(key, user.info.get(key));
            }
            room.put("name", request.get("name"));
            room.put("online", 0);
            room.put("friend", 0);
            room.put("hot_rank", "0");
            room.put("family_id", "");
            room.put("spring_frame", "");
            room.put("advertising", "0");
            room.put("url", "");
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("live_type", liveType == 1 ? 1 : 0);
            ext.put("live_cost", liveType == 1 ? String.valueOf(cost) : "0");
            room.put("ext", ext);
            // what the member had earned before this live, for the figures at its end
            room.put("start_bill", String.valueOf(user.info.get("bill")));
            room.put("start_care_me", String.valueOf(user.info.get("care_me")));
            store.rooms.add(0, room);
            NimServer.createChatRoom((String) room.get("roomid"), user.uid(), request.get("name"));

            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", liveId);
            info.put("uid", user.uid());
            info.put("roomid", room.get("roomid"));
            info.put("pushurl", "rtmp://push.live.videoapp.example/live/" + stream);
            info.put("spring_frame", "");
            result.put("status", 1);
            result.put("online_list", String.valueOf(store.config.getOrDefault("online_list", "1")));
            result.put("info", info);
            return result;
        });


        // c=live&m=end_live: closes the member's room; answers the fans and earnings gained during it.
        backend.on("live/end_live", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> room = user == null ? null : store.roomOf(user.uid());
            if (room == null) {
                result.put("status", 0);
                return result;
            }
            close(store, room);
            long bill = Long.parseLong(String.valueOf(user.info.get("bill"))) - Long.parseLong((String) room.get("start_bill"));
            long fans = Long.parseLong(String.valueOf(user.info.get("care_me"))) - Long.parseLong((String) room.get("start_care_me"));
            result.put("status", 1);
            result.put("care_me", fans);
            result.put("bill", String.valueOf(bill));
            return result;
        });

        // c=live&m=live_error_collect: keeps a stream error the app reports.
        backend.on("live/live_error_collect", request -> {
            store.liveErrors.add(request.get("error_str"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", 1);
            return result;
        });

        // c=live&m=get_look_member: the audience of a live (the chat room's members other than the anchor), a page of 20.
        backend.on("live/get_look_member", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            Map<String, Object> room = store.byToken(request.get("token")) == null ? null : byId(store, request.get("id"));
            if (room == null) {
                result.put("status", 0);
                return result;
            }
            List<Map<String, Object>> look = new ArrayList<>();
            for (String account : NimServer.chatRoomMembers((String) room.get("roomid"))) {
                Store.User viewer = store.users.get(account);
                if (viewer != null && !account.equals(room.get("uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", Integer.parseInt(viewer.uid()));
                    for (String key : new String[]{"nickname", "icon", "icon_small", "icon_middle", "sex", "causerie", "from", "birth", "job", "auth"}) {
                        row.put(key, viewer.info.get(key));
                    }
                    row.put("level", Integer.parseInt(String.valueOf(viewer.info.get("level"))));
                    row.put("online", 1);
                    row.put("status", 1);
                    look.add(row);
                }
            }
            int page = Math.max(1, request.getInt("p", 1));
            int from = Math.min(look.size(), (page - 1) * PAGE_SIZE);
            result.put("status", 1);
            result.put("online", look.size());
            result.put("look", new ArrayList<>(look.subList(from, Math.min(look.size(), from + PAGE_SIZE))));
            return result;
        });
    }

    static Map<String, Object> byId(Store store, String liveId) {
        for (Map<String, Object> room : store.rooms) {
            if (liveId.equals(room.get("id"))) {
                return room;
            }
        }
        return null;
    }

    /** Takes a room out of the lists and closes its chat room. */
    static void close(Store store, Map<String, Object> room) {
        store.rooms.remove(room);
        NimServer.closeChatRoom((String) room.get("roomid"));
    }
}
