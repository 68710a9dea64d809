/* Part of the backend stand-in (not the real backend): the spring festival gift ranking of an anchor. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Festival gifts count per giver and anchor ({@link #give}); c=spring_festival&m=get_top_list (token,
 * fuid = the anchor) answers the anchor's givers, most gifts first.
 */
public final class SpringFestivalApi {
    private static final Map<Store, Map<String, Map<Store.User, Integer>>> GIVEN =
            Collections.synchronizedMap(new WeakHashMap<Store, Map<String, Map<Store.User, Integer>>>());

    private SpringFestivalApi() {
    }

    /** giver gave num festival gifts to the anchor. */
    public static void give(LiveBackend backend, String anchorUid, Store.User giver, int num) {
        synchronized (backend.store) {
            Map<Store.User, Integer> givers = giversOf(backend.store, anchorUid);
            givers.put(giver, givers.getOrDefault(giver, 0) + num);
        }
    }

    private static Map<Store.User, Integer> giversOf(Store store, String anchorUid) {
        synchronized (GIVEN) {
            Map<String, Map<Store.User, Integer>> byAnchor = GIVEN.get(store);
            if (byAnchor == null) {
                byAnchor = new LinkedHashMap<>();
                GIVEN.put(store, byAnchor);
            }
            return byAnchor.computeIfAbsent(anchorUid, k -> new LinkedHashMap<>());
        }
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        backend.on("spring_festival/get_top_list", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            if (store.byToken(request.get("token")) == null) {
                result.put("status", -1);
                return result;
            }
            List<Map.Entry<Store.User, Integer>> givers = new ArrayList<>(giversOf(store, request.get("fuid")).entrySet());
            givers.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Store.User, Integer> giver : givers) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("nickname", giver.getKey().info.get("nickname"));
                row.put("icon", giver.getKey().info.get("icon"));
                row.put("num", giver.getValue());
                list.add(row);
            }
            result.put("status", 1);
            result.put("list", list);
            return result;
        });
    }
}
