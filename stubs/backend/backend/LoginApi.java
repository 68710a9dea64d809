/* Part of the backend stand-in (not the real backend): the user-centre ways in (SMS code, phone, WeChat, Weibo, QQ, Facebook), the new member's profile and avatar, suggested anchors and the review grid. */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LoginApi {
    /** User-centre answer codes (0 is success). */
    static final int UC_MISSING_PARAMETER = 1001;
    static final int UC_WRONG_CODE = 1002;
    static final int UC_NO_AUTHORISATION = 1003;

    private LoginApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        final SecureRandom random = new SecureRandom();
        // a platform account ("wechat:<id>", "qq:<openid>"...) to the member it signs in as
        final Map<String, String> platformAccounts = new ConcurrentHashMap<>();

        // uc-platform member/mobileseccodesend: a fresh 6-digit code for the number ("sent" by SMS: kept in store.smsCodes).
        backend.on("uc-platform:member/mobileseccodesend", request -> {
            Map<String, String> p = request.ucParams();
            String mobile = value(p, "mobileNumber");
            if (mobile.isEmpty()) {
                return uc(UC_MISSING_PARAMETER, "mobile number missing", null);
            }
            store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return uc(0, "ok", null);
        });

        // uc-platform member/mobilelogin: the code last sent to the number, used once; the number's member, or a new one with no profile yet.
        backend.on("uc-platform:member/mobilelogin", request -> {
            Map<String, String> p = request.ucParams();
            String mobile = value(p, "mobileNumber");
            String code = value(p, "seccode");
            if (mobile.isEmpty() || code.isEmpty()) {
                return uc(UC_MISSING_PARAMETER, "mobile number or code missing", null);
            }
            if (!code.equals(store.smsCodes.get(mobile))) {
                return uc(UC_WRONG_CODE, "wrong verification code", null);
            }
            store.smsCodes.remove(mobile);
            Store.User user = null;
            for (Store.User u : store.users.values()) {
                if (mobile.equals(u.info.get("phone"))) {
                    user = u;
                }
            }
            if (user == null) {
                user = store.addUser("");
                user.info.put("phone", mobile);
            }
            return uc(0, "ok", account(user, null));
        });

        // uc-platform member/wclogin: the WeChat authorisation code (one use) for a WeChat account of the app id.
        final Set<String> usedWechatCodes = Collections.synchronizedSet(new HashSet<String>());
        backend.on("uc-platform:member/wclogin", request -> {
            Map<String, String> p = request.ucParams();
            String code = value(p, "code");
            if (code.isEmpty() || value(p, "wcAppId").isEmpty()) {
                return uc(UC_MISSING_PARAMETER, "code or app id missing", null);
            }
            if (!usedWechatCodes.add(code)) {
                return uc(UC_NO_AUTHORISATION, "authorisation code already used", null);
            }
            return platformLogin(store, platformAccounts, "wechat", value(p, "wcAppId") + ":" + code, "WeChat", "1".equals(p.get("isUserInfo")));
        });
        // uc-platform member/mblogin (Weibo), qqlogin, fblogin: the platform's account id with its access token.
        backend.on("uc-platform:member/mblogin", request -> {
            Map<String, String> p = request.ucParams();
            if (value(p, "openId").isEmpty() || value(p, "accessToken").isEmpty()) {
                return uc(UC_NO_AUTHORISATION, "Weibo account or token missing", null);
            }
            return platformLogin(store, platformAccounts, "weibo", value(p, "openId"), "Weibo", "1".equals(p.get("isUserInfo")));
        });
        backend.on("uc-platform:member/qqlogin", request -> {
            Map<String, String> p = request.ucParams();
            if (value(p, "openId").isEmpty() || value(p, "accessToken").isEmpty() || value(p, "qqAppId").isEmpty()) {
                return uc(UC_NO_AUTHORISATION, "QQ account, token or app id missing", null);
            }
            return platformLogin(store, platformAccounts, "qq", value(p, "openId"), "QQ", "1".equals(p.get("isUserInfo")));
        });
        backend.on("uc-platform:member/fblogin", request -> {
            Map<String, String> p = request.ucParams();
            if (value(p, "openId").isEmpty() || value(p, "accesstoken").isEmpty()) {
                return uc(UC_NO_AUTHORISATION, "Facebook account or token missing", null);
            }
            return platformLogin(store, platformAccounts, "facebook", value(p, "openId"), "Facebook", false);
        });

        // c=member&m=reg_info: a new member's profile, once. Status as the app's tips read it: -1 already set up,
        // -3 nickname too long, -6 nickname empty, -7 not signed in.
        backend.on("member/reg_info", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-7);
            }
            if (!"".equals(user.info.get("nickname"))) {
                return SessionApi.status(-1);
            }
            String nickname = request.get("nickname").trim();
            if (nickname.isEmpty()) {
                return SessionApi.status(-6);
            }
            if (nickname.length() > 16) {
                return SessionApi.status(-3);
            }
            user.info.put("nickname", nickname);
            if ("1".equals(request.get("sex")) || "2".equals(request.get("sex"))) {
                user.info.put("sex", request.get("sex"));
            }
            user.info.put("birth", request.get("birth"));
            user.info.put("causerie", request.get("causerie"));
            user.info.put("from", request.get("from"));
            user.info.put("job", request.get("job"));
            return SessionApi.status(1);
        });

        // img host c=liveimg&m=upload: the member's new avatar (multipart part "userfile"); answers its address.
        final Map<String, Integer> uploads = new ConcurrentHashMap<>();


        // c=friend&m=recommend_care: follows each member in "str" (uids joined by commas).
        backend.on("friend/recommend_care", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null || request.get("str").trim().isEmpty()) {
                return SessionApi.status(-1);
            }
            for (String uid : request.get("str").split(",")) {
                if (store.users.containsKey(uid.trim()) && !uid.trim().equals(me.uid())) {
                    store.follows.computeIfAbsent(me.uid(), k -> ConcurrentHashMap.<String>newKeySet()).add(uid.trim());
                }
            }
            for (Store.User u : store.users.values()) {
                u.info.put("my_care", String.valueOf(store.follows.getOrDefault(u.uid(), Collections.<String>emptySet()).size()));
                u.info.put("care_me", String.valueOf(fans(store, u.uid())));
            }
            return SessionApi.status(1);
        });

        // c=member&m=get_member_info_rand: up to 9 other members in random order, for the review grid.
        backend.on("member/get_member_info_rand", request -> {
            Store.User me = store.byToken(request.get("token"));
            if (me == null) {
                return SessionApi.status(-1);
            }
            List<Store.User> others = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u != me) {
                    others.add(u);
                }
            }
            Collections.shuffle(others, random);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : others.subList(0, Math.min(9, others.size()))) {
                data.add(Store.row("value0", u.uid(), "value1", u.info.get("nickname"), "value2", u.info.get("from"),
                        "value3", u.info.get("causerie"), "value4", u.info.get("job"), "image", u.info.get("icon")));
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("data", data);
            return result;
        });
    }

    /** Signs a platform account in: its member (made on the first sign-in) and the user-centre session. */
    private static Map<String, Object> platformLogin(Store store, Map<String, String> accounts, String platform,
                                                     String accountId, String platformName, boolean withProfile) {
        String key = platform + ":" + accountId;
        Store.User user = accounts.containsKey(key) ? store.users.get(accounts.get(key)) : null;
        if (user == null) {
            user = store.addUser("");
            accounts.put(key, user.uid());
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        // the platform's profile: its name for the account and no gender or picture
        profile.put("name", platformName + " " + user.uid());
        profile.put("sex", 0);
        profile.put("hdImage", "");
        return uc(0, "ok", account(user, withProfile ? profile : null));
    }

    /** The user-centre session a member signs in with, as UC*LoginData reads it. */
    private static Map<String, Object> account(Store.User user, Map<String, Object> profile) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uId", user.uid());
        data.put("session", user.ucSession);
        data.put("authkey", user.authkey);
        if (profile != null) {
            data.putAll(profile);
        }
        return data;
    }

    private static int fans(Store store, String uid) {
        int n = 0;
        for (Set<String> followed : store.follows.values()) {
            if (followed.contains(uid)) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> uc(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null || "null".equals(value) ? "" : value.trim();
    }
}
