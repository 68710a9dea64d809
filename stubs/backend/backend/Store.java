/* Part of the backend stand-in (not the real backend): the in-memory data the endpoints read and change. */
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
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
        users.put(uid, user);
        return user;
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
    }

    /**
     * Follows, shared by every area (c=friend&m=care and the lists and feeds built on it): a
     * member's uid to the uids it follows, in the order followed. Change it through setFollow,
     * which keeps the members' my_care / care_me counts in step.
     */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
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
}
