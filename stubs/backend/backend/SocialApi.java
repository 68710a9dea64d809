/* Part of the backend stand-in (not the real backend): another member's contribution ranking, and the
 * admin's recommend (members with status "10"). */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialApi {
    /** Givers in a page of the ranking. */
    static final int TOP_PAGE = 20;

    private SocialApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        // c=member&m=get_top_list: who gave uid the most diamonds, 20 a page.
        backend.on("member/get_top_list", request -> {
            if (store.byToken(request.get("token")) == null) {
                return SessionApi.status(-1);
            }
            Map<String, Long> given = store.contributions.getOrDefault(request.get("uid"), new LinkedHashMap<>());
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(given.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            int from = (Math.max(1, request.getInt("p", 1)) - 1) * TOP_PAGE;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = from; i < Math.min(ranked.size(), from + TOP_PAGE); i++) {
                Map<String, Object> row = new LinkedHashMap<>(store.users.get(ranked.get(i).getKey()).info);
                row.put("send", String.valueOf(ranked.get(i).getValue()));
                list.add(row);
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("list", list);
            return result;
        });

        // c=alive&m=live_recommended: an admin recommends (t "1") a member's live or stops (t "0").
        backend.on("alive/live_recommended", request -> {
            Store.User admin = store.byToken(request.get("token"));
            Store.User user = store.users.get(request.get("uid"));
            if (admin == null || !"10".equals(String.valueOf(admin.info.get("status")))) {
                return SessionApi.status(-10);
            }
            if (user == null) {
                return SessionApi.status(0);
            }
            user.info.put("is_hot", "1".equals(request.get("t")) ? 1 : 0);
            return SessionApi.status(1);
        });
    }
}
