/* Part of the backend stand-in (not the real backend): signing in with a user-centre session, the app token and the member info. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class SessionApi {
    private SessionApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        // uc host, c=userzc&m=login: a stored user-centre session (uId, session, authkey) gives the user-centre token.
        backend.on("userzc/login", request -> {
            Store.User user = store.users.get(request.get("uId"));
            if (request.get("uId").isEmpty() || request.get("session").isEmpty() || request.get("authkey").isEmpty()) {
                return status(-1);
            }
            if (user == null || !user.ucSession.equals(request.get("session")) || !user.authkey.equals(request.get("authkey"))) {
                return status(-2);
            }
            Map<String, Object> result = status(1);
            result.put("zcid", user.uid());
            result.put("uid", user.uid());
            result.put("token", user.ucToken);
            return result;
        });
        // c=login&m=user_token: the user-centre token gives the app token and the IM token; a first login takes the profile sent.
        backend.on("login/user_token", request -> {
            Store.User user = store.byUcToken(request.get("uctoken"));
            if (user == null) {
                return status(-2);
            }
            if (!request.get("nickname").isEmpty() && "".equals(user.info.get("nickname"))) {
                user.info.put("nickname", request.get("nickname"));
                if (!request.get("sex").isEmpty()) {
                    user.info.put("sex", request.get("sex"));
                }
                if (!request.get("icon").isEmpty()) {
                    user.info.put("icon", request.get("icon"));
                }
            }
            Map<String, Object> result = status(1);
            result.put("token", user.token);
            result.put("uid", user.uid());
            result.put("nimtoken", user.nimToken);
            result.put("new_member", user.newMember);
            user.newMember = "0";
            return result;
        });
        // c=member&m=get_member_info: the member's profile and the catalogues the app caches.
        backend.on("member/get_member_info", request -> {
            Store.User user = store.users.get(request.get("token_uid"));
            if (user == null || !user.token.equals(request.get("token"))) {
                return status(-1);
            }
            Map<String, Object> result = status(1);
            // the member's own share page goes with the profile
            user.info.putIfAbsent("share_url", "http://app.live.videoapp.example/share/member/" + user.uid());
            result.put("info", user.info);
            result.put("auth_url", "http://app.live.videoapp.example/auth");
            result.put("wechat_url", "http://app.live.videoapp.example/wechat");
            result.put("gift", store.gifts);
            result.put("product", store.products);
            result.put("diamond_consume", store.diamondPackages);
            result.put("activity_list", store.activities);
            result.put("car_url", store.cars);
            result.put("alipay_product", store.alipayProducts);
            return result;
        });
    }

    static Map<String, Object> status(int status) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        return result;
    }
}
