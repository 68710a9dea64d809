/* Part of the backend stand-in (not the real backend): the in-memory data the endpoints read and change. */
package backend;

import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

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

    /** Live rooms now on air, each as the app's LiveRoom reads it (uid, roomid, nickname, rtmpurl...). */
    public final List<Map<String, Object>> rooms = new CopyOnWriteArrayList<>();

    /** Follows: uid to the uids that member follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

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
}
