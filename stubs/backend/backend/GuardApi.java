/* Part of the backend stand-in (not the real backend): guarding an anchor (watchmen), bought with diamonds. */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards by anchor: has_watch tells the prices and the days a member's guard has left, buy_watch
 * charges the price and adds the months (a gold guard replaces a silver one; a gold guard cannot be
 * turned silver), get_fuid_watchmen lists an anchor's guards.
 */
public final class GuardApi {
    /** One member's guard of one anchor. */
    public static final class Guard {
        public String uid;
        /** "0" gold, "1" silver, as the app's buy button sends it. */
        public String type;
        public int days;
        public boolean year;
    }

    /** Gold and silver prices for 1, 3 and 12 months. */
    public static final int[] GOLD = {300, 800, 3000};
    public static final int[] SILVER = {100, 270, 1000};

    private static final Map<Store, Map<String, Map<String, Guard>>> GUARDS =
            Collections.synchronizedMap(new WeakHashMap<Store, Map<String, Map<String, Guard>>>());

    private GuardApi() {
    }

    /** The guards of an anchor, by member uid. */
    public static Map<String, Guard> guardsOf(LiveBackend backend, String anchorUid) {
        return guardsOf(backend.store, anchorUid);
    }

    private static Map<String, Guard> guardsOf(Store store, String anchorUid) {
        synchronized (GUARDS) {
            Map<String, Map<String, Guard>> byAnchor = GUARDS.get(store);
            if (byAnchor == null) {
                byAnchor = new LinkedHashMap<>();
                GUARDS.put(store, byAnchor);
            }
            Map<String, Guard> guards = byAnchor.get(anchorUid);
            if (guards == null) {
                guards = new LinkedHashMap<>();
                byAnchor.put(anchorUid, guards);
            }
            return guards;
        }
    }

    private static Map<String, Object> prices(int[] values) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("value1", values[0]);
        price.put("value3", values[1]);
        price.put("value12", values[2]);
        return price;
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        // c=watchmen&m=has_watch: token, uid (the member), fuid (the anchor)
        backend.on("watchmen/has_watch", request -> {
            Store.User me = store.byToken(request.get("token"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (me == null || store.users.get(request.get("fuid")) == null) {
                result.put("status", -1);
                return result;
            }
            Guard guard = guardsOf(store, request.get("fuid")).get(me.uid());
            result.put("status", 1);
            result.put("left", guard == null ? "-1" : String.valueOf(guard.days));
            result.put("type", guard == null ? "-1" : guard.type);
            result.put("my_diamond", String.valueOf(me.diamond()));
            result.put("weight", guardsOf(store, request.get("fuid")).size());
            result.put("gold_price", prices(GOLD));
            result.put("silver_price", prices(SILVER));
            return result;
        });

        // c=watchmen&m=buy_watch: token, fuid (the anchor), length (1, 3, 12 months), type ("0" gold, "1" silver)
        backend.on("watchmen/buy_watch", request -> {
            Store.User me = store.byToken(request.get("token"));
            Map<String, Object> result = new LinkedHashMap<>();
            String length = request.get("length");
            String type = request.get("type");
            int index = "1".equals(length) ? 0 : "3".equals(length) ? 1 : "12".equals(length) ? 2 : -1;
            if (me == null || index < 0 || !("0".equals(type) || "1".equals(type))) {
                result.put("status", -1);
                return result;
            }
            Store.User anchor = store.users.get(request.get("fuid"));
            if (anchor == null || anchor == me) {
                result.put("status", -3);
                return result;
            }
            Map<String, Guard> guards = guardsOf(store, anchor.uid());
            Guard guard = guards.get(me.uid());
            int max = Integer.parseInt(String.valueOf(store.config.get("watchmen_max_num")));
            if (guard == null && guards.size() >= max) {
                result.put("status", -4);
                return result;
            }
            if (guard != null && "0".equals(guard.type) && "1".equals(type)) {
                result.put("status", -5);
                return result;
            }
            int price = ("0".equals(type) ? GOLD : SILVER)[index];
            if (me.diamond() < price) {
                result.put("status", -2);
                return result;
            }
            me.setDiamond(me.diamond() - price);
            int days = new int[]{30, 90, 360}[index];
            if (guard == null) {
                guard = new Guard();
                guard.uid = me.uid();
                guards.put(me.uid(), guard);
            }
            // the same kind adds its months; gold over silver replaces the days left
            guard.days = type.equals(guard.type) ? guard.days + days : days;
            guard.type = type;
            guard.year = guard.year || index == 2;
            result.put("status", 1);
            result.put("weight", guards.size());
            result.put("my_diamond", String.valueOf(me.diamond()));
            result.put("left", String.valueOf(guard.days));
            result.put("type", guard.type);
            return result;
        });

        // c=watchmen&m=get_fuid_watchmen: token, fuid -> the anchor's guards, gold first, then by days left
        backend.on("watchmen/get_fuid_watchmen", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            if (store.byToken(request.get("token")) == null) {
                result.put("status", -1);
                return result;
            }
            List<Guard> guards = new ArrayList<>(guardsOf(store, request.get("fuid")).values());
            Collections.sort(guards, new Comparator<Guard>() {
                @Override
                public int compare(Guard a, Guard b) {
                    int byType = a.type.compareTo(b.type);
                    return byType != 0 ? byType : b.days - a.days;
                }
            });
            List<Map<String, Object>> list = new ArrayList<>();
            for (Guard guard : guards) {
                Map<String, Object> row = new LinkedHashMap<>(store.users.get(guard.uid).info);
                row.put("watch_type", guard.type);
                row.put("watch_left", String.valueOf(guard.days));
                row.put("watch_year", guard.year ? "1" : "0");
                list.add(row);
            }
            result.put("status", 1);
            result.put("list", list);
            return result;
        });


        // c=live&m=look answers also the anchor's guard count and the viewer's own guard
        final LiveBackend.Endpoint look = backend.endpoint("live/look");
        backend.on("live/look", request -> {
            Object answer = look.handle(request);
            Store.User me = store.byToken(request.get("token"));
            if (answer instanceof Map && me != null && Integer.valueOf(1).equals(((Map<?, ?>) answer).get("status"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> result = (Map<String, Object>) answer;
                Map<String, Guard> guards = guardsOf(store, request.get("uid"));
                Guard mine = guards.get(me.uid());
                result.put("watchmen_num", guards.size());
                result.put("is_watchmen", mine == null ? 0 : 1);
                result.put("watch_type", mine == null ? 0 : Integer.parseInt(mine.type));
                result.put("watch_year", mine != null && mine.year ? 1 : 0);
            }
            return answer;
        });
    }
}
