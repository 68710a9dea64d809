/* Part of the backend stand-in (not the real backend): going live (start_live, live_check, end_live,
 * live_error_collect), the audience of a live room (get_look_member), its naming (get_naming_info), member
 * reports, red packets, background music and link-mic, over Store.rooms and the NIM
 * stand-in's chat rooms. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

        // c=naming&m=get_naming_info: token, fuid -> the naming of the anchor's open room (its "naming" entry:
        // uid, msg, icon, spring_frame, kept by whoever sells the naming), or an empty one.
        backend.on("naming/get_naming_info", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            Map<String, Object> room = store.byToken(request.get("token")) == null ? null : store.roomOf(request.get("fuid"));
            if (room == null) {
                result.put("status", 0);
                return result;
            }
            Object naming = room.get("naming");
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "msg", "icon", "spring_frame"}) {
                info.put(key, naming instanceof Map ? ((Map<?, ?>) naming).get(key) : "");
            }
            result.put("status", 1);
            result.put("has_naming", naming instanceof Map ? 1 : 0);
            result.put("naming_info", info);
            return result;
        });

        // c=member&m=report: token, uid (the member reported), id; kept in Store.reports.
        backend.on("member/report", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null || store.users.get(request.get("uid")) == null) {
                return SessionApi.status(-1);
            }
            store.reports.add(user.uid() + ">" + request.get("uid"));
            return SessionApi.status(1);
        });

        // c=user&d=admin&m=update_player_by_admin: token, uid, status (2 gags the member everywhere, 5 hides
        // their live, 6 bans the member, 0 lifts it); only a super admin (status "10") may; 0 when the member is in that state already.
        backend.on("user/update_player_by_admin", request -> {
            Store.User user = store.byToken(request.get("token"));
            Store.User other = store.users.get(request.get("uid"));
            if (user == null || other == null) {
                return SessionApi.status(-1);
            }
            if (!"10".equals(user.info.get("status"))) {
                return SessionApi.status(-10);
            }
            String status = java.util.Arrays.asList("2", "5", "6").contains(request.get("status")) ? request.get("status") : "1";
            if (status.equals(other.info.get("status"))) {
                return SessionApi.status(0);
            }
            other.info.put("status", status);
            return SessionApi.status(1);
        });

        registerRedPackets(backend);
        registerMusic(backend);
        registerLinks(backend);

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

    /** A red packet sent in a live room: its shares, and who opened which. */
    private static final class Packet {
        String id;
        Store.User sender;
        final List<Integer> shares = new ArrayList<>();
        final Map<String, Integer> opened = new LinkedHashMap<>();
    }

    /**
     * c=redpacket: init_red_packet (whose name the packet carries: the sender's), send_red_packet
     * (price diamonds in num shares, split evenly, the remainder on the first shares), rob (may the member open it:
     * 1 yes, 2 opened already, 3 none left, -2 no such packet), open (takes the next share), get_rob_list.
     */
    private static void registerRedPackets(final LiveBackend backend) {
        final Store store = backend.store;
        final Map<String, Packet> packets = new LinkedHashMap<>();
        final AtomicInteger ids = new AtomicInteger(1);

        backend.on("redpacket/init_red_packet", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            Map<String, Object> naming = new LinkedHashMap<>();
            naming.put("nickname", user.info.get("nickname"));
            naming.put("uid", Integer.parseInt(user.uid()));
            Map<String, Object> result = SessionApi.status(1);
            result.put("naming", naming);
            return result;
        });

        backend.on("redpacket/send_red_packet", request -> {
            Store.User user = store.byToken(request.get("token"));
            int price = request.getInt("price", 0);
            int num = request.getInt("num", 0);
            if (user == null || num < 1 || price < num) {
                return SessionApi.status(-1);
            }
            if (user.diamond() < price) {
                return SessionApi.status(-2);
            }
            user.setDiamond(user.diamond() - price);
            Packet packet = new Packet();
            packet.id = String.valueOf(ids.getAndIncrement());
            packet.sender = user;
            for (int i = 0; i < num; i++) {
                packet.shares.add(price / num + (i < price % num ? 1 : 0));
            }
            packets.put(packet.id, packet);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", packet.id);
            Map<String, Object> result = SessionApi.status(1);
            result.put("info", info);
            return result;
        });

        backend.on("redpacket/rob", request -> {
            Store.User user = store.byToken(request.get("token"));
            Packet packet = packets.get(request.get("id"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (packet == null) {
                return SessionApi.status(-2);
            }
            Map<String, Object> result = SessionApi.status(packet.opened.containsKey(user.uid()) ? 2
                    : packet.opened.size() >= packet.shares.size() ? 3 : 1);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", packet.id);
            info.put("uid", packet.sender.uid());
            result.put("info", info);
            Map<String, Object> rob = new LinkedHashMap<>();
            rob.put("d", packet.opened.getOrDefault(user.uid(), 0));
            result.put("rob", rob);
            result.put("rob_list", robList(store, packet));
            return result;
        });

        backend.on("redpacket/open", request -> {
            Store.User user = store.byToken(request.get("token"));
            Packet packet = packets.get(request.get("id"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (packet == null) {
                return SessionApi.status(-2);
            }
            Map<String, Object> result;
            if (packet.opened.containsKey(user.uid())) {
                result = SessionApi.status(-5);
                result.put("diamond", packet.opened.get(user.uid()));
                return result;
            }
            if (packet.opened.size() >= packet.shares.size()) {
                return SessionApi.status(-6);
            }
            int share = packet.shares.get(packet.opened.size());
            packet.opened.put(user.uid(), share);
            user.setDiamond(user.diamond() + share);
            result = SessionApi.status(1);
            result.put("diamond", share);
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("diamond", user.diamond());
            change.put("all_diamond", Long.parseLong(String.valueOf(user.info.get("all_diamond"))));
            result.put("change", change);
            return result;
        });

        backend.on("redpacket/get_rob_list", request -> {
            Packet packet = packets.get(request.get("id"));
            if (store.byToken(request.get("token")) == null || packet == null) {
                return SessionApi.status(-1);
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("list", robList(store, packet));
            return result;
        });
    }

    /**
     * Link-mic of a live (the room's "links_type": "1" open, "-1" closed; "links": the uids waiting, in order):
     * get_sign (the RTC sign-in: the member's uid and a token), links_type (the anchor opens or closes it),
     * links_status (open?, the caller's place, the queue), user_apply (type 1 a viewer asks, -1 takes it back,
     * 2 is in the call now, 3 the anchor cancels do_uid's link, 4 the viewer hangs up; all but 1 leave the queue).
     */
    private static void registerLinks(final LiveBackend backend) {
        final Store store = backend.store;

        backend.on("live/get_sign", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            Map<String, Object> tmp = new LinkedHashMap<>();
            tmp.put("uid", user.uid());
            tmp.put("uniqname", "live-rtc");
            tmp.put("accesskey", "rtc-key-" + user.uid());
            tmp.put("expire", (int) (System.currentTimeMillis() / 1000) + 3600);
            tmp.put("nonce", user.token);
            tmp.put("signature", "rtc-sign-" + user.uid());
            Map<String, Object> result = SessionApi.status(1);
            result.put("str", "rtc-sign-" + user.uid());
            result.put("tmp", tmp);
            return result;
        });

        backend.on("live/links_type", request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> room = user == null ? null : byId(store, request.get("id"));
            if (room == null || !user.uid().equals(room.get("uid"))) {
                return SessionApi.status(-1);
            }
            room.put("links_type", "1".equals(request.get("type")) ? "1" : "-1");
            Map<String, Object> result = SessionApi.status(1);
            result.put("links_type", 1);
            return result;
        });

        backend.on("live/links_status", request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> room = user == null ? null : byId(store, request.get("id"));
            if (room == null) {
                return SessionApi.status(-1);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : links(room)) {
                Store.User linker = store.users.get(uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                for (String key : new String[]{"icon", "level", "nickname"}) {
                    row.put(key, linker.info.get(key));
                }
                list.add(row);
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("anchor_is_open", "1".equals(room.get("links_type")) ? 1 : 0);
            result.put("apply_status", links(room).contains(request.get("uid")) ? 1 : 0);
            result.put("links_list", list);
            return result;
        });

        backend.on("live/user_apply", request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> room = user == null ? null : byId(store, request.get("id"));
            if (room == null) {
                return SessionApi.status(-1);
            }
            String type = request.get("type");
            if ("1".equals(type)) {
                if (!"1".equals(room.get("links_type"))) {
                    return SessionApi.status(-2);
                }
                links(room).add(user.uid());
            } else if ("-1".equals(type) || "2".equals(type) || "4".equals(type)) {
                links(room).remove(user.uid());
            } else if ("3".equals(type) && user.uid().equals(room.get("uid"))) {
                links(room).remove(request.get("do_uid"));
            } else {
                return SessionApi.status(-1);
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("apply_status", 1);
            return result;
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> links(Map<String, Object> room) {
        Object links = room.get("links");
        if (!(links instanceof Set)) {
            links = new LinkedHashSet<String>();
            room.put("links", links);
        }
        return (Set<String>) links;
    }

    /** The background music the server offers: id, name, singer; files on the image host. */
    private static final String[][] TRACKS = {{"1", "Morning Light", "Ana"}, {"2", "Night Drive", "Ben"}, {"3", "Rain Song", "Ana"}};

    /**
     * c=music: music_hot_rank (num tracks), search (str in the name or the singer), music_down_log (a member
     * downloaded a track: kept in Store.musicDownloads as "uid>track id"); each track's mp3 and .lrc lyrics
     * (tagged with its name and singer, a line every 2 s) are served on the image host.
     */
    private static void registerMusic(final LiveBackend backend) {
        final Store store = backend.store;
        for (String[] track : TRACKS) {
            backend.on("img.live.videoapp.example:music/" + track[0] + ".mp3",
                    request -> new LiveBackend.Raw("audio/mpeg", ("mp3 " + track[1]).getBytes(StandardCharsets.UTF_8)));
            StringBuilder lrc = new StringBuilder("[ti:" + track[1] + "]\n[ar:" + track[2] + "]\n");
            for (int i = 0; i < 4; i++) {
                lrc.append(String.format("[00:%02d.00]%s line %d\n", i * 2, track[1], i + 1));
            }
            backend.on("img.live.videoapp.example:music/" + track[0] + ".lrc",
                    request -> new LiveBackend.Raw("text/plain", lrc.toString().getBytes(StandardCharsets.UTF_8)));
        }

        backend.on("music/music_hot_rank", request -> {
            if (store.byToken(request.get("token")) == null) {
                return SessionApi.status(-1);
            }
            List<Map<String, Object>> music = new ArrayList<>();
            for (String[] track : TRACKS) {
                if (music.size() < request.getInt("num", TRACKS.length)) {
                    music.add(track(track));
                }
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("music", music);
            return result;
        });

        backend.on("music/search", request -> {
            String str = String.valueOf(request.get("str")).trim().toLowerCase();
            if (store.byToken(request.get("token")) == null || str.isEmpty()) {
                return SessionApi.status(-1);
            }
            List<Map<String, Object>> music = new ArrayList<>();
            for (String[] track : TRACKS) {
                if (track[1].toLowerCase().contains(str) || track[2].toLowerCase().contains(str)) {
                    music.add(track(track));
                }
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("music", music);
            return result;
        });

        backend.on("music/music_down_log", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            store.musicDownloads.add(user.uid() + ">" + request.get("id"));
            return SessionApi.status(1);
        });
    }

    private static Map<String, Object> track(String[] track) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Integer.parseInt(track[0]));
        row.put("name", track[1]);
        row.put("singer", track[2]);
        row.put("filepath", "http://img.live.videoapp.example/music/" + track[0] + ".mp3");
        row.put("lyrics", "http://img.live.videoapp.example/music/" + track[0] + ".lrc");
        row.put("size", 5 + track[1].length());
        row.put("type", "mp3");
        return row;
    }

    private static List<Map<String, Object>> robList(Store store, Packet packet) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : packet.opened.entrySet()) {
            Store.User user = store.users.get(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("s", 1);
            row.put("d", entry.getValue());
            row.put("nickname", user.info.get("nickname"));
            row.put("level", user.info.get("level"));
            list.add(row);
        }
        return list;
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
