/* Part of the backend stand-in (not the real backend): the in-memory data the endpoints read and change. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {

    /** The server's settings that check_version hands out (keys as the app reads them). */
    public final Map<String, Object> config = new LinkedHashMap<>();

    /** The newest client: its version code, text and download address. */
    public int latestVersion = 1;
    public String latestDescription = "";
    public String latestUrl = "http://app.live.videoapp.example/download/app.apk";
    /** 1 when clients older than latestVersion must update. */
    public String forceUpdate = "0";

    /** A member: the fields as the app's UserInfo reads them, and the app token and NIM token it signs in with. */
    public static class User {
        public final Map<String, Object> info = new LinkedHashMap<>();
        public String token;
        public String nimToken;
        /** The user-centre account that signs in for this member: its session, auth key and token. */
        public String ucSession;
        public String authkey;
        public String ucToken;
        /** The phone number the user centre bound to this account (member/bindmobile). */
        public String ucPhone;
        /** "1" until the member's first app login (user_token) has been answered. */
        public String newMember = "1";

        public String uid() {
            return (String) info.get("uid");
        }

        public long diamond() {
            return Long.parseLong(String.valueOf(info.get("diamond")));
        }

        public void setDiamond(long diamond) {
            info.put("diamond", String.valueOf(diamond));
        }
    }

    /** Members by uid. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private int nextUid = 10001;

    /** A new member with the given nickname, its own uid and tokens, and no diamonds. */
    public synchronized User addUser(String nickname) {
        User user = new User();
        String uid = String.valueOf(nextUid++);
        user.info.put("uid", uid);
        user.info.put("nickname", nickname);
        user.info.put("sex", "1");
        user.info.put("level", "1");
        user.info.put("exp", "0");
        user.info.put("levelup_exp", "100");
        user.info.put("icon", "http://img.live.videoapp.example/icon/" + uid + ".png");
        user.info.put("icon_small", "http://img.live.videoapp.example/icon/" + uid + ".png");
        user.info.put("icon_middle", "http://img.live.videoapp.example/icon/" + uid + ".png");
        user.info.put("causerie", "");
        user.info.put("birth", "");
        user.info.put("job", "");
        user.info.put("from", "");
        user.info.put("phone", "");
        user.info.put("diamond", "0");
        user.info.put("all_diamond", "0");
        user.info.put("bill", "0");
        user.info.put("all_bill", "0");
        user.info.put("my_care", "0");
        user.info.put("care_me", "0");
        user.info.put("auth", 0);
        user.info.put("status", "1");
        user.token = "token-" + uid;
        user.nimToken = "nim-" + uid;
        user.ucSession = "session-" + uid;
        user.authkey = "authkey-" + uid;
        user.ucToken = "uctoken-" + uid;
        users.put(uid, user);
        // every member has an IM account on the IM server
        NimServer.registerAccount(uid, user.nimToken);
        return user;
    }

    /** The member that a user-centre token belongs to, or null. */
    public User byUcToken(String ucToken) {
        for (User user : users.values()) {
            if (user.ucToken.equals(ucToken)) {
                return user;
            }
        }
        return null;
    }

    /** Follows: uid to the uids that member follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    /** SMS codes sent by the user centre (mobileseccodesend): mobile number to the last code, until it is used. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** Catalogues handed out with the member info (get_member_info), as the app's beans read them. */
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    public final List<Map<String, Object>> products = new ArrayList<>();
    public final List<Map<String, Object>> diamondPackages = new ArrayList<>();
    public final List<Map<String, Object>> activities = new ArrayList<>();
    public final List<Map<String, Object>> cars = new ArrayList<>();
    public final List<Map<String, Object>> alipayProducts = new ArrayList<>();

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** The member that an app token belongs to, or null. */
    public User byToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** The live room of an anchor, or null. */
    public Map<String, Object> roomOf(String uid) {
        for (Map<String, Object> room : rooms) {
            if (uid.equals(room.get("uid"))) {
                return room;
            }
        }
        return null;
    }

    /**
     * The live rooms now open, newest last: each a map keyed like the app's LiveRoom bean (id, uid,
     * roomid, rtmpurl, nickname, icon, level, sex, online, ext{live_type, live_cost}, ...).
     */
    public final List<Map<String, Object>> rooms = new CopyOnWriteArrayList<>();

    /** The open room with this live id, or null. */
    public Map<String, Object> room(String id) {
        for (Map<String, Object> room : rooms) {
            if (String.valueOf(room.get("id")).equals(id)) {
                return room;
            }
        }
        return null;
    }

    /** Stream errors the anchors' apps reported (live_error_collect), oldest first. */
    public final List<String> liveErrors = new CopyOnWriteArrayList<>();

    public Store() {
        config.put("isreview", 0);
        config.put("android_review", "0");
        config.put("app_url", "http://app.live.videoapp.example");
        config.put("send_msg_level", "1");
        config.put("private_msg_level", "3");
        config.put("private_msg_num", "10");
        config.put("watchmen_max_num", "10");
        config.put("new_watchmen", "1");
        config.put("private_live", "1");
        config.put("mask_word", "1");
        config.put("alipay", "1");
        config.put("wechat_pay", "1");
        config.put("custom_service", "1");
        config.put("chat_send_sec", "2");
        config.put("splendid", "1");
        config.put("circle_comment_lv", "1");
        config.put("circle", "1");
        config.put("bank", "1");
        config.put("car", 1);
        config.put("game_center_url", "http://app.live.videoapp.example/game/center");
        config.put("bank_url", "http://app.live.videoapp.example/cash/bank");
        config.put("circle_verify", "0");
        config.put("game", "0");
        config.put("cash_change", "1");
        config.put("cash_change_url", "http://app.live.videoapp.example/cash/change");
        config.put("cash_explain", "1");
        config.put("live_protocal_url", "http://app.live.videoapp.example/protocol/live");
        config.put("game_red_point", "0");
        config.put("link_level", 1);
        config.put("mic", "1");
        config.put("naming", "1");
        config.put("redPackets", "1");

        String img = "http://img.live.videoapp.example/";
        for (Object[] gift : new Object[][]{{"1", "Rose", "1"}, {"2", "Heart", "10"}, {"3", "Crown", "100"}, {"4", "Rocket", "1000"}}) {
            gifts.add(row("id", gift[0], "name", gift[1], "price", gift[2], "type", "1", "res", img + "gift/" + gift[0] + ".png",
                    "addexp", gift[2], "status", "1", "webp_res", "", "webp_status", 0, "sort", Integer.parseInt((String) gift[0])));
        }
        products.addAll(Arrays.asList(row("id", "1", "bill", "10", "diamond", "100"), row("id", "2", "bill", "100", "diamond", "1000")));
        diamondPackages.addAll(Arrays.asList(row("id", "1", "cost_money", "6", "amount", 60, "status", 1, "type", 1),
                row("id", "2", "cost_money", "30", "amount", 300, "status", 1, "type", 1),
                row("id", "3", "cost_money", "98", "amount", 980, "status", 1, "type", 1)));
        cars.addAll(Arrays.asList(row("contentType", "car", "car_url", img + "car/1.png", "name", "Roadster", "type", 1, "webp", "", "end_gas", ""),
                row("contentType", "car", "car_url", img + "car/2.png", "name", "Limousine", "type", 2, "webp", "", "end_gas", "")));
        alipayProducts.addAll(Arrays.asList(row("id", "1", "cost_bill", "100", "amount", "10", "status", "1"),
                row("id", "2", "cost_bill", "500", "amount", "50", "status", "1")));
    }

    /**
     * A room that the anchor opens now (added to rooms), public, with its own live id, chat room and stream
     * address. Besides the LiveRoom fields the hall reads these keys, which it doesn't send: "best" (Boolean,
     * on the Best tab), "group" (Integer, the Latest tab's group), "manage" (the admins' lists: "2" reviewed,
     * "3" hidden - off the public lists, "4" special) and "paid" (Set of the uids that paid a private room).
     */
    public synchronized Map<String, Object> addRoom(User anchor) {
        Map<String, Object> room = new LinkedHashMap<>();
        String id = newRoomId();
        room.put("id", id);
        room.put("uid", anchor.uid());
        room.put("roomid", "chatroom-" + id);
        room.put("rtmpurl", "rtmp://live.videoapp.example/live/" + id);
        for (String key : new String[] {"nickname", "icon", "icon_small", "icon_middle", "level", "sex", "causerie", "from", "auth"}) {
            room.put(key, anchor.info.get(key));
        }
        room.put("online", 0);
        room.put("friend", 0);
        room.put("hot_rank", "0");
        room.put("family_id", "0");
        room.put("spring_frame", "");
        room.put("advertising", "0");
        room.put("url", "");
        room.put("ext", row("live_type", 0, "live_cost", "0"));
        room.put("best", false);
        room.put("group", 0);
        room.put("manage", "");
        room.put("paid", new LinkedHashSet<String>());
        rooms.add(room);
        return room;
    }

    private int nextRoomId = 501;

    /** A live id no room has had (every part of the server opens rooms with these). */
    public synchronized String newRoomId() {
        return String.valueOf(nextRoomId++);
    }

    /** The uids this member follows (a live set). */
    public Set<String> followsOf(String uid) {
        return follows.computeIfAbsent(uid, key -> java.util.Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    /** The hall's notice banner (id, title, img, url) and the room messages (id, info) sent with the Hot list. */
    public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> roomMessages = new CopyOnWriteArrayList<>();

    /** The sensitive-word list's version and words (check_mask_version). */
    public int maskVersion = 2;
    public final List<String> maskWords = new CopyOnWriteArrayList<>();

    /** The city the IP lookup (ip.taobao.com) gives for each client address. */
    public final Map<String, String> ipCities = new ConcurrentHashMap<>();
    /*
     * Follows (the field above) change through setFollow, which keeps the members' my_care /
     * care_me counts in step.
     */
    /** Blacklists, shared like follows: a member's uid to the uids it blocked. */
    public final Map<String, Set<String>> blacks = new ConcurrentHashMap<>();

    public boolean isFollowing(String uid, String target) {
        Set<String> set = follows.get(uid);
        return set != null && set.contains(target);
    }

    public boolean isBlocked(String uid, String target) {
        Set<String> set = blacks.get(uid);
        return set != null && set.contains(target);
    }

    /** uid starts or stops following target; the counts of both members follow. */
    public synchronized void setFollow(String uid, String target, boolean follow) {
        Set<String> set = follows.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
        boolean changed = follow ? set.add(target) : set.remove(target);
        if (changed) {
            count(users.get(uid), "my_care", follow ? 1 : -1);
            count(users.get(target), "care_me", follow ? 1 : -1);
        }
    }

    /** uid blocks or unblocks target; blocking also ends uid's follow of target. */
    public synchronized void setBlocked(String uid, String target, boolean block) {
        Set<String> set = blacks.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
        if (block) {
            set.add(target);
            setFollow(uid, target, false);
        } else {
            set.remove(target);
        }
    }

    private static void count(User user, String key, int delta) {
        if (user != null) {
            long value = Long.parseLong(String.valueOf(user.info.get(key)));
            user.info.put(key, String.valueOf(Math.max(0, value + delta)));
        }
    }

    /** Uploaded images by their address. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Room managers: anchor uid to the uids managing that anchor's room. */
    public final Map<String, Set<String>> managers = new ConcurrentHashMap<>();

    public Set<String> blacklistOf(String uid) {
        return blacks.computeIfAbsent(uid, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>()));
    }

    public Set<String> managersOf(String uid) {
        return managers.computeIfAbsent(uid, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>()));
    }

    /** The exchange log of each member (oldest first), rows as get_change_log sends them. */
    public final Map<String, List<Map<String, Object>>> changeLogs = new ConcurrentHashMap<>();
    /** Cars each member owns: car type to its expiry (epoch seconds); and the car type each member drives. */
    public final Map<String, Map<Integer, Long>> ownedCars = new ConcurrentHashMap<>();
    public final Map<String, Integer> drivenCar = new ConcurrentHashMap<>();

    public List<Map<String, Object>> changeLogOf(String uid) {
        return changeLogs.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    public Map<Integer, Long> carsOf(String uid) {
        return ownedCars.computeIfAbsent(uid, k -> new ConcurrentHashMap<Integer, Long>());
    }
    /** Reports of members (member/report): "reporter uid>reported uid". */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** Background music downloads (music/music_down_log): "uid>track id". */
    public final List<String> musicDownloads = new CopyOnWriteArrayList<>();
    /** The contribution ranking: receiver uid to the diamonds each giver spent on them. */
    public final Map<String, Map<String, Long>> contributions = new ConcurrentHashMap<>();
}
