/* Part of the backend stand-in (not the real backend): a viewer in a live room (live, gift, chat,
 * redpacket, naming, friend and admin calls made from the room). */
package backend;

import com.ksyun.media.player.LiveStreams;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class RoomApi {
    /** status of look when the live has ended or does not exist. */
    public static final int LOOK_NOT_LIVE = -1;
    /** status of look when a private room's entry fee is more than the viewer's diamonds. */
    public static final int LOOK_TOO_FEW_DIAMONDS = -2;

    private static final Map<LiveBackend, RoomApi> APIS = new WeakHashMap<>();

    /** What the server keeps about one live besides its entry in Store.rooms. */
    public static class Live {
        public final String id;
        public final String anchorUid;
        public final String roomId;
        public final String rtmpUrl;
        public boolean live = true;
        /** Viewers in the room now (uids), in order of entry. */
        public final Set<String> viewers = new LinkedHashSet<>();
        /** Viewers who have paid a private room's entry fee. */
        public final Set<String> paid = new HashSet<>();
        /** Roles in this room by uid: 1 admin, -2 muted. */
        public final Map<String, Integer> roles = new HashMap<>();
        /** Members below chatLevel announce their entry chatJoinSec seconds late ("0": no delay). */
        public String chatLevel = "0";
        public String chatJoinSec = "0";
        /** Diamonds received in this live. */
        public long bill;

        Live(Map<String, Object> room) {
            id = String.valueOf(room.get("id"));
            anchorUid = String.valueOf(room.get("uid"));
            roomId = String.valueOf(room.get("roomid"));
            rtmpUrl = String.valueOf(room.get("rtmpurl"));
        }
    }

    /** Words the chat refuses (the store's, which check_mask_version hands out). */
    public final List<String> maskWords;

    private final LiveBackend backend;
    private final Store store;
    private final Map<String, Live> lives = new HashMap<>();

    private RoomApi(LiveBackend backend) {
        this.backend = backend;
        this.store = backend.store;
        this.maskWords = store.maskWords;
    }

    /** The room part of a running backend stand-in. */
    public static synchronized RoomApi of(LiveBackend backend) {
        return APIS.get(backend);
    }

    static void register(final LiveBackend backend) {
        final RoomApi api = new RoomApi(backend);
        synchronized (RoomApi.class) {
            APIS.put(backend, api);
        }
        // A new server: every stream address it hands out is new.
        LiveStreams.reset();
        api.registerWatch();
    }

    // ---------------------------------------------------------------- rooms

    /**
     * Opens a live of anchor: its entry in Store.rooms, its NIM chat room and its stream. liveType 1 is a private room costing cost diamonds.
     */
    public Map<String, Object> openRoom(Store.User anchor, int liveType, String cost) {
        synchronized (store) {
            String id = store.newRoomId();
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("id", id);
            room.put("uid", anchor.uid());
            room.put("roomid", "chat" + id);
            room.put("rtmpurl", "rtmp://pull.live.videoapp.example/live/" + anchor.uid() + "_" + id);
            for (String key : new String[]{"nickname", "icon", "icon_small", "icon_middle", "level", "sex", "causerie", "from", "auth"}) {
                room.put(key, anchor.info.get(key));
            }
            room.put("online", 0);
            room.put("friend", 0);
            room.put("hot_rank", "0");
            room.put("family_id", "0");
            room.put("spring_frame", "");
            room.put("advertising", "0");
            room.put("url", "");
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("live_type", liveType);
            ext.put("live_cost", cost);
            room.put("ext", ext);
            store.rooms.add(room);
            Live live = new Live(room);
            lives.put(id, live);
            NimServer.createChatRoom(live.roomId, anchor.uid(), String.valueOf(anchor.info.get("nickname")));
            LiveStreams.start(live.rtmpUrl);
            return room;
        }
    }

    /** The anchor ends the live: it leaves the room list, its stream stops and its chat room closes. */
    public void closeRoom(String id) {
        Live live;
        synchronized (store) {
            live = live(id);
            if (live == null) {
                return;
            }
            live.live = false;
            store.rooms.remove(room(id));
            NimServer.closeChatRoom(live.roomId);
        }
        LiveStreams.end(live.rtmpUrl);
    }

    /** The open room (in Store.rooms) with this live id, or null. */
    public Map<String, Object> room(String id) {
        for (Map<String, Object> room : store.rooms) {
            if (String.valueOf(room.get("id")).equals(id)) {
                return room;
            }
        }
        return null;
    }

    /** The server's state of a live (open or ended), or null when there never was one. */
    public Live live(String id) {
        synchronized (store) {
            Live live = lives.get(id);
            Map<String, Object> room = room(id);
            if (live == null && room != null) {
                // A room opened by another part of the server.
                live = new Live(room);
                lives.put(id, live);
            }
            return live;
        }
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        return result;
    }

    private Store.User member(LiveBackend.Request request) {
        return store.byToken(request.get("token"));
    }

    private static int liveType(Map<String, Object> room) {
        Object ext = room.get("ext");
        return ext instanceof Map ? Integer.parseInt(String.valueOf(((Map<?, ?>) ext).get("live_type"))) : 0;
    }

    private static long liveCost(Map<String, Object> room) {
        Object ext = room.get("ext");
        Object cost = ext instanceof Map ? ((Map<?, ?>) ext).get("live_cost") : null;
        return cost == null || String.valueOf(cost).isEmpty() ? 0 : Long.parseLong(String.valueOf(cost));
    }

    private static Map<String, Object> lookEntry(Store.User user) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("uid", Integer.parseInt(user.uid()));
        entry.put("nickname", user.info.get("nickname"));
        entry.put("icon", user.info.get("icon"));
        entry.put("icon_small", user.info.get("icon_small"));
        entry.put("icon_middle", user.info.get("icon_middle"));
        entry.put("level", Integer.parseInt(String.valueOf(user.info.get("level"))));
        entry.put("sex", user.info.get("sex"));
        entry.put("auth", user.info.get("auth"));
        entry.put("status", 1);
        entry.put("weight", Integer.parseInt(String.valueOf(user.info.get("level"))));
        return entry;
    }

    // ---------------------------------------------------------------- watching

    private void registerWatch() {

        // c=live&m=is_pay_live (token, id): whether this viewer has paid the private room already.
        backend.on("live/is_pay_live", request -> {
            Store.User me = member(request);
            Live live = live(request.get("id"));
            if (me == null || live == null) {
                return status(0);
            }
            Map<String, Object> result = status(1);
            Map<String, Object> room = store.room(live.id);
            Object paid = room == null ? null : room.get("paid");
            boolean free = (room != null && liveType(room) != 1) || me.uid().equals(live.anchorUid)
                    || (paid instanceof Set && ((Set<?>) paid).contains(me.uid()));
            result.put("is_pay", free || live.paid.contains(me.uid()) ? 1 : 0);
            return result;
        });

        // c=live&m=look (token, uid = anchor, id = live): enters the live; a private room charges
        // its fee once. Answers the room as this viewer sees it.
        backend.on("live/look", request -> {
            Store.User me = member(request);
            if (me == null) {
                return status(0);
            }
            Map<String, Object> room = room(request.get("id"));
            Live live = live(request.get("id"));
            if (room == null || live == null || !live.live || !live.anchorUid.equals(request.get("uid"))) {
                return status(LOOK_NOT_LIVE);
            }
            if (liveType(room) == 1 && !live.paid.contains(me.uid()) && !me.uid().equals(live.anchorUid)) {
                long cost = liveCost(room);
                if (me.diamond() < cost) {
                    return status(LOOK_TOO_FEW_DIAMONDS);
                }
                me.setDiamond(me.diamond() - cost);
                live.paid.add(me.uid());
                Store.User anchor = store.users.get(live.anchorUid);
                if (anchor != null) {
                    addLong(anchor.info, "bill", cost);
                    addLong(anchor.info, "all_bill", cost);
                }
                live.bill += cost;
            }
            live.viewers.add(me.uid());
            room.put("online", live.viewers.size());

            Map<String, Object> result = status(1);
            result.put("online", live.viewers.size());
            Store.User anchor = store.users.get(live.anchorUid);
            result.put("bill", String.valueOf(live.bill));
            result.put("all_bill", anchor != null ? String.valueOf(anchor.info.get("all_bill")) : "0");
            result.put("diamond", (int) me.diamond());
            result.put("my_diamond", (int) me.diamond());
            Integer role = live.roles.get(me.uid());
            result.put("role", role == null ? 0 : role);
            result.put("friend", 0);
            result.put("hide_bill", 0);
            result.put("hide_online", 0);
            result.put("share_url", "http://app.live.videoapp.example/share/live/" + live.id);
            result.put("chat_level", live.chatLevel);
            result.put("chat_join_sec", live.chatJoinSec);
            result.put("weight", Integer.parseInt(String.valueOf(me.info.get("level"))));
            result.put("myCar", store.drivenCar.getOrDefault(me.uid(), -1));
            List<Map<String, Object>> look = new ArrayList<>();
            for (String uid : live.viewers) {
                Store.User viewer = store.users.get(uid);
                if (viewer != null) {
                    look.add(lookEntry(viewer));
                }
            }
            result.put("look", look);
            return result;
        });

        // c=live&m=out_live (token, uid, id): leaves the live; send_msg.online is the count after.
        backend.on("live/out_live", request -> {
            Store.User me = member(request);
            Live live = live(request.get("id"));
            if (me == null) {
                return status(0);
            }
            int online = 0;
            if (live != null) {
                live.viewers.remove(me.uid());
                online = live.viewers.size();
                Map<String, Object> room = room(live.id);
                if (room != null) {
                    room.put("online", online);
                }
            }
            Map<String, Object> result = status(1);
            Map<String, Object> sendMsg = new LinkedHashMap<>();
            sendMsg.put("online", String.valueOf(online));
            result.put("send_msg", sendMsg);
            return result;
        });

        // c=live&m=live_check (token, id): 1 while the live is on, 0 once it has ended.
        backend.on("live/live_check", request -> {
            if (member(request) == null) {
                return status(0);
            }
            Live live = live(request.get("id"));
            Map<String, Object> room = store.room(request.get("id"));
            if (room != null) {
                // how often the anchor's app has asked (the anchor's checks count)
                room.put("checked", Integer.parseInt(String.valueOf(room.getOrDefault("checked", 0))) + 1);
            }
            Map<String, Object> result = status(live != null && live.live && room != null ? 1 : 0);
            result.put("links_type", 0);
            return result;
        });
    }

    static void addLong(Map<String, Object> info, String key, long amount) {
        Object value = info.get(key);
        long now = value == null || String.valueOf(value).isEmpty() ? 0 : Long.parseLong(String.valueOf(value));
        info.put(key, String.valueOf(now + amount));
    }
}
