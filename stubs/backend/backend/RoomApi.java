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

    /** Diamonds one bullet comment (horn) costs. */
    public static final long HORN_PRICE = 1;
    /** Diamonds a share of the room earns, and how many shares a day earn them. */
    public static final int SHARE_DIAMONDS = 10;
    public static final int SHARES_A_DAY = 3;
    /** The whole-day naming price, and what the first outbid costs (each outbid raises it by the same). */
    public static final int NAMING_DAY_PRICE = 500;
    public static final int NAMING_BID_STEP = 100;
    /** Longest naming text. */
    public static final int NAMING_MAX_LENGTH = 10;

    /** A red packet: its diamonds split into shares when it is sent, opened by grabbers in turn. */
    public static class RedPacket {
        public final String id;
        public final String senderUid;
        public final List<Long> shares = new ArrayList<>();
        /** Who opened a share, and how much it held, in order of opening. */
        public final Map<String, Long> opened = new LinkedHashMap<>();

        RedPacket(String id, String senderUid) {
            this.id = id;
            this.senderUid = senderUid;
        }
    }

    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    /** Rewarded shares by member uid. */
    public final Map<String, Integer> shares = new HashMap<>();
    private final java.util.Random random = new java.util.Random();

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
        api.registerFeatures();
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

        // c=live&m=out_live (token, uid, id): leaves the live; send_msg is the leave notice the app
        // sends to the room, whose online field the rooms read as a flag ("1" entered, else left).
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
            sendMsg.put("online", "0");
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

    // ---------------------------------------------------------------- in-room features

    private Map<String, Object> change(Store.User me) {
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("member", new LinkedHashMap<>(me.info));
        return change;
    }

    /** Takes diamonds from a member (balance and all_diamond); false when there are too few. */
    private static boolean charge(Store.User me, long amount) {
        if (amount < 0 || me.diamond() < amount) {
            return false;
        }
        me.setDiamond(me.diamond() - amount);
        addLong(me.info, "all_diamond", -amount);
        return true;
    }

    private static void credit(Store.User user, long amount) {
        user.setDiamond(user.diamond() + amount);
        addLong(user.info, "all_diamond", amount);
    }

    /** Splits total into num random shares of at least 1 that add up to total. */
    private List<Long> split(long total, int num) {
        List<Long> shares = new ArrayList<>();
        long left = total;
        for (int i = num; i > 1; i--) {
            // each share takes up to twice the mean of what is left, leaving at least 1 for each of the others
            long most = Math.min(left - (i - 1), Math.max(1, 2 * left / i));
            long share = 1 + (long) (random.nextDouble() * most);
            share = Math.min(share, most);
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        return shares;
    }

    private Map<String, Object> robEntry(String uid, long diamonds) {
        Store.User user = store.users.get(uid);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("s", 1);
        entry.put("d", diamonds);
        entry.put("nickname", user == null ? "" : user.info.get("nickname"));
        entry.put("level", user == null ? "0" : String.valueOf(user.info.get("level")));
        return entry;
    }

    private List<Map<String, Object>> robList(RedPacket packet) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : packet.opened.entrySet()) {
            list.add(robEntry(e.getKey(), e.getValue()));
        }
        return list;
    }

    /** The naming of the anchor's open room (its "naming" entry: uid, msg, icon, spring_frame, price, day), or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> naming(String anchorUid) {
        Map<String, Object> room = anchorUid == null ? null : store.roomOf(anchorUid);
        Object naming = room == null ? null : room.get("naming");
        return naming instanceof Map ? (Map<String, Object>) naming : null;
    }

    /** Serves key unless another endpoint group serves it already (the anchor's side answers some of the same calls). */
    private void serve(String key, LiveBackend.Endpoint endpoint) {
        if (backend.endpoint(key) == null) {
            backend.on(key, endpoint);
        }
    }

    private void registerFeatures() {

        // c=gift&m=send_gift (token, id = live, giftid, num): a gift in a room, paid to its anchor.
        backend.on("gift/send_gift", request -> {
            Store.User me = member(request);
            if (me == null) {
                return status(-1);
            }
            Live live = live(request.get("id"));
            Map<String, Object> gift = null;
            for (Map<String, Object> g : store.gifts) {
                if (String.valueOf(g.get("id")).equals(request.get("giftid"))) {
                    gift = g;
                }
            }
            int num = request.getInt("num", 1);
            if (live == null || !live.live || gift == null || num < 1) {
                return status(0);
            }
            long cost = Long.parseLong(String.valueOf(gift.get("price"))) * num;
            if (!charge(me, cost)) {
                return status(-3);
            }
            addLong(me.info, "exp", Long.parseLong(String.valueOf(gift.get("addexp"))) * num);
            Store.User anchor = store.users.get(live.anchorUid);
            if (anchor != null) {
                addLong(anchor.info, "bill", cost);
                addLong(anchor.info, "all_bill", cost);
            }
            live.bill += cost;
            Map<String, Object> result = status(1);
            result.put("change", change(me));
            return result;
        });

        // c=chat&m=send_horn (token): pays for one bullet comment.
        backend.on("chat/send_horn", request -> {
            Store.User me = member(request);
            if (me == null) {
                return status(-1);
            }
            if (!charge(me, HORN_PRICE)) {
                return status(-2);
            }
            Map<String, Object> result = status(1);
            result.put("change", change(me));
            return result;
        });

        // c=member&m=share_gain_diamond (token, uid): a share of a room earns diamonds a few times a day.
        backend.on("member/share_gain_diamond", request -> {
            Store.User me = member(request);
            if (me == null) {
                return status(0);
            }
            int done = shares.getOrDefault(me.uid(), 0);
            if (done >= SHARES_A_DAY) {
                return status(-1);
            }
            shares.put(me.uid(), done + 1);
            credit(me, SHARE_DIAMONDS);
            Map<String, Object> result = status(1);
            result.put("diamond", SHARE_DIAMONDS);
            result.put("times", SHARES_A_DAY - done - 1);
            return result;
        });

        // c=redpacket&m=init_red_packet (token): who the packets carry the name of (the sender).
        serve("redpacket/init_red_packet", request -> {
            Store.User me = member(request);
            if (me == null) {
                return status(0);
            }
            Map<String, Object> result = status(1);
            Map<String, Object> naming = new LinkedHashMap<>();
            naming.put("nickname", me.info.get("nickname"));
            naming.put("uid", Integer.parseInt(me.uid()));
            result.put("naming", naming);
            return result;
        });

        // c=redpacket&m=send_red_packet (token, price, num, roomid): pays price diamonds, split into num shares.
        serve("redpacket/send_red_packet", request -> {
            Store.User me = member(request);
            long price;
            int num;
            try {
                price = Long.parseLong(request.get("price"));
                num = Integer.parseInt(request.get("num"));
            } catch (RuntimeException e) {
                return status(-1);
            }
            if (me == null || num < 1 || price < num) {
                return status(-1);
            }
            synchronized (this) {
                if (!charge(me, price)) {
                    return status(-2);
                }
                RedPacket packet = new RedPacket(String.valueOf(redPackets.size() + 1), me.uid());
                packet.shares.addAll(split(price, num));
                redPackets.put(packet.id, packet);
                Map<String, Object> result = status(1);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", packet.id);
                result.put("info", info);
                return result;
            }
        });

        // c=redpacket&m=rob (token, id, roomid): 1 a share waits to be opened, 2 opened already
        // (with the amount and who got what), 3 all shares are gone.
        serve("redpacket/rob", request -> {
            Store.User me = member(request);
            synchronized (this) {
                RedPacket packet = redPackets.get(request.get("id"));
                if (me == null || packet == null) {
                    return status(-2);
                }
                int state = packet.opened.containsKey(me.uid()) ? 2 : packet.shares.isEmpty() ? 3 : 1;
                Map<String, Object> result = status(state);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", packet.id);
                info.put("uid", packet.senderUid);
                result.put("info", info);
                Map<String, Object> rob = new LinkedHashMap<>();
                rob.put("d", state == 2 ? packet.opened.get(me.uid()) : 0);
                result.put("rob", rob);
                result.put("rob_list", robList(packet));
                return result;
            }
        });

        // c=redpacket&m=open (token, id, roomid): takes the next share; -5 opened already, -6 none left.
        serve("redpacket/open", request -> {
            Store.User me = member(request);
            synchronized (this) {
                RedPacket packet = redPackets.get(request.get("id"));
                if (me == null || packet == null) {
                    return status(-2);
                }
                Map<String, Object> result;
                if (packet.opened.containsKey(me.uid())) {
                    result = status(-5);
                    result.put("diamond", packet.opened.get(me.uid()));
                    return result;
                }
                if (packet.shares.isEmpty()) {
                    return status(-6);
                }
                long share = packet.shares.remove(0);
                packet.opened.put(me.uid(), share);
                credit(me, share);
                result = status(1);
                result.put("diamond", share);
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("diamond", me.diamond());
                change.put("all_diamond", Long.parseLong(String.valueOf(me.info.get("all_diamond"))));
                result.put("change", change);
                return result;
            }
        });

        // c=redpacket&m=get_rob_list (token, id): who opened a share and what it held.
        serve("redpacket/get_rob_list", request -> {
            synchronized (this) {
                RedPacket packet = redPackets.get(request.get("id"));
                if (member(request) == null || packet == null) {
                    return status(0);
                }
                Map<String, Object> result = status(1);
                result.put("list", robList(packet));
                return result;
            }
        });

        // c=naming&m=get_naming_price (token, fuid = anchor): the whole-day price and the next outbid.
        backend.on("naming/get_naming_price", request -> {
            if (member(request) == null) {
                return status(0);
            }
            Map<String, Object> naming = naming(request.get("fuid"));
            Store.User anchor = store.users.get(request.get("fuid"));
            Map<String, Object> result = status(1);
            result.put("day_price", NAMING_DAY_PRICE);
            result.put("buy_day", 0);
            result.put("compete_price", naming == null ? NAMING_BID_STEP : (Integer) naming.get("price") + NAMING_BID_STEP);
            result.put("buy_compete", 0);
            result.put("dayNaming", naming != null && Boolean.TRUE.equals(naming.get("day")) ? 1 : 0);
            result.put("icon", anchor == null ? "" : anchor.info.get("icon"));
            result.put("type", 0);
            return result;
        });

        // c=naming&m=buy_naming (token, fuid, type 1 whole day / 0 outbid, cost, msg, roomid): the
        // title on the anchor's open room.
        backend.on("naming/buy_naming", request -> {
            Store.User me = member(request);
            Map<String, Object> room = store.roomOf(String.valueOf(request.get("fuid")));
            if (me == null || room == null) {
                return status(0);
            }
            String msg = request.get("msg") == null ? "" : request.get("msg").trim();
            for (String word : maskWords) {
                if (msg.contains(word)) {
                    return status(-5);
                }
            }
            if (msg.isEmpty() || msg.length() > NAMING_MAX_LENGTH) {
                return status(-4);
            }
            synchronized (this) {
                Map<String, Object> now = naming(request.get("fuid"));
                if (now != null && me.uid().equals(now.get("uid"))) {
                    return status(-3);
                }
                if (now != null && Boolean.TRUE.equals(now.get("day"))) {
                    return status(-2);
                }
                boolean day = "1".equals(request.get("type"));
                int price = day ? NAMING_DAY_PRICE : (now == null ? NAMING_BID_STEP : (Integer) now.get("price") + NAMING_BID_STEP);
                if (!String.valueOf(price).equals(request.get("cost"))) {
                    return status(-1);
                }
                if (!charge(me, price)) {
                    return status(0);
                }
                Map<String, Object> naming = new LinkedHashMap<>();
                naming.put("uid", me.uid());
                naming.put("msg", msg);
                naming.put("icon", me.info.get("icon"));
                naming.put("spring_frame", "");
                naming.put("price", price);
                naming.put("day", day);
                room.put("naming", naming);
                Map<String, Object> result = status(1);
                result.put("my_diamond", me.diamond());
                result.put("all_diamond", Long.parseLong(String.valueOf(me.info.get("all_diamond"))));
                Map<String, Object> bought = new LinkedHashMap<>();
                bought.put("price", String.valueOf(price));
                bought.put("type", day ? 1 : 0);
                bought.put("msg", msg);
                bought.put("nickname", me.info.get("nickname"));
                result.put("naming", bought);
                return result;
            }
        });

        // c=naming&m=get_naming_info (token, fuid): the title on the anchor's room, if any.
        serve("naming/get_naming_info", request -> {
            Map<String, Object> naming = naming(request.get("fuid"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("has_naming", member(request) != null && naming != null ? 1 : 0);
            if (naming != null) {
                result.put("naming_info", naming);
            }
            return result;
        });

        // c=naming&m=clear_naming (token, fuid): a super-admin (status 10) removes the title; -2 when there is none.
        backend.on("naming/clear_naming", request -> {
            Store.User me = member(request);
            if (me == null || !"10".equals(String.valueOf(me.info.get("status")))) {
                return status(-1);
            }
            Map<String, Object> naming = naming(request.get("fuid"));
            if (naming == null) {
                return status(-2);
            }
            store.roomOf(request.get("fuid")).remove("naming");
            Store.User holder = store.users.get(String.valueOf(naming.get("uid")));
            Map<String, Object> result = status(1);
            result.put("nickname", holder == null ? "" : holder.info.get("nickname"));
            return result;
        });
    }

    static void addLong(Map<String, Object> info, String key, long amount) {
        Object value = info.get(key);
        long now = value == null || String.valueOf(value).isEmpty() ? 0 : Long.parseLong(String.valueOf(value));
        info.put(key, String.valueOf(now + amount));
    }
}
