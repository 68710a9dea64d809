/* Part of the backend stand-in (not the real backend): the member's income (balances, Alipay withdrawal, bills to
 * diamonds, the exchange log) and the car shop (prices, buying by months, owned cars, the car driven). */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeApi {
    private static final int PAGE = 20;
    /** The months a car is sold for, and its price for one month by car type (longer terms cost the months' sum less 10% a step). */
    private static final int[] MONTHS = {1, 3, 12};
    private static final int[] MONTHLY = {0, 100, 500};

    private MeApi() {
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;

        // the web pages the income screen, a hall banner and the privacy link open
        for (String page : new String[]{"cash/change", "cash/bank", "cash/wechat", "event", "privacy"}) {
            backend.on("app.live.videoapp.example:" + page, AccountApi.page(store, page));
        }

        // c=member&m=sync_member_info: the member's balances; change_money is the red-packet balance.
        backend.on("member/sync_member_info", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            user.info.putIfAbsent("change_money", "0");
            Map<String, Object> result = SessionApi.status(1);
            result.put("member", user.info);
            return result;
        });

        // c=recharge&m=change_alipay: withdraw the Alipay option id (its cost_bill in bills) to the account named.
        backend.on("recharge/change_alipay", request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> option = byId(store.alipayProducts, request.get("id"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (option == null || request.get("Alipay_account").isEmpty() || request.get("Alipay_name").isEmpty()) {
                return SessionApi.status(-3);
            }
            long cost = Long.parseLong(String.valueOf(option.get("cost_bill")));
            if (bill(user) < cost) {
                return SessionApi.status(-2);
            }
            user.info.put("bill", String.valueOf(bill(user) - cost));
            log(store, user, "3", String.valueOf(option.get("amount")));
            Map<String, Object> result = SessionApi.status(1);
            result.put("own_bill", bill(user));
            return result;
        });

        // c=recharge&m=change_diamond: the product id turns its bills into its diamonds.
        backend.on("recharge/change_diamond", request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> product = byId(store.products, request.get("id"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (product == null) {
                return SessionApi.status(-3);
            }
            long cost = Long.parseLong(String.valueOf(product.get("bill")));
            long diamonds = Long.parseLong(String.valueOf(product.get("diamond")));
            if (bill(user) < cost) {
                return SessionApi.status(-2);
            }
            user.info.put("bill", String.valueOf(bill(user) - cost));
            user.setDiamond(user.diamond() + diamonds);
            user.info.put("all_diamond", String.valueOf(Long.parseLong(String.valueOf(user.info.get("all_diamond"))) + diamonds));
            log(store, user, "1", String.valueOf(diamonds));
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("member", user.info);
            Map<String, Object> result = SessionApi.status(1);
            result.put("change", change);
            return result;
        });

        // c=recharge&m=get_change_log: page p (from 1) of the member's exchanges and withdrawals, newest first.
        backend.on("recharge/get_change_log", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            List<Map<String, Object>> all = store.changeLogOf(user.uid());
            List<Map<String, Object>> list = new ArrayList<>();
            int from = Math.max(0, (request.getInt("p", 1) - 1) * PAGE);
            for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - PAGE; i--) {
                list.add(all.get(i));
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("list", list);
            result.put("change_amount", String.valueOf(all.size()));
            return result;
        });

        // c=car&m=get_car_price: every car with its prices by months and the member's expiry of it (0 when not owned).
        backend.on("car/get_car_price", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            List<Map<String, Object>> price = new ArrayList<>();
            for (Map<String, Object> car : store.cars) {
                int type = ((Number) car.get("type")).intValue();
                List<Map<String, Object>> months = new ArrayList<>();
                for (int month : MONTHS) {
                    months.add(Store.row("month", month, "price", price(type, month)));
                }
                Long end = store.carsOf(user.uid()).get(type);
                price.add(Store.row("type", type, "name", car.get("name"), "car_url", car.get("car_url"),
                        "end_time", end == null ? 0 : end, "price", months));
            }
            Map<String, Object> result = SessionApi.status(1);
            result.put("price", price);
            return result;
        });

        // c=car&m=buy_car: car type for len months, paid in diamonds; the term adds to a car still owned.
        backend.on("car/buy_car", request -> {
            Store.User user = store.byToken(request.get("token"));
            int type = request.getInt("type", 0);
            int months = request.getInt("len", 0);
            if (user == null) {
                return SessionApi.status(-1);
            }
            if (type <= 0 || type >= MONTHLY.length || java.util.Arrays.binarySearch(MONTHS, months) < 0) {
                return SessionApi.status(-3);
            }
            long cost = price(type, months);
            if (user.diamond() < cost) {
                return SessionApi.status(-2);
            }
            user.setDiamond(user.diamond() - cost);
            long now = System.currentTimeMillis() / 1000;
            Long end = store.carsOf(user.uid()).get(type);
            store.carsOf(user.uid()).put(type, Math.max(now, end == null ? 0 : end) + months * 30L * 24 * 3600);
            Map<String, Object> result = SessionApi.status(1);
            result.put("my_diamond", user.info.get("diamond"));
            result.put("all_diamond", user.info.get("all_diamond"));
            return result;
        });

        // c=car&m=my_car: the cars the member owns and has not outlived; drive 1 marks the one driven.
        backend.on("car/my_car", request -> {
            Store.User user = store.byToken(request.get("token"));
            return user == null ? SessionApi.status(-1) : myCars(store, user);
        });

        // c=car&m=drive_car: drive an owned car (it shows when the member enters a room).
        backend.on("car/drive_car", request -> {
            Store.User user = store.byToken(request.get("token"));
            if (user == null) {
                return SessionApi.status(-1);
            }
            int type = request.getInt("type", 0);
            Long end = store.carsOf(user.uid()).get(type);
            if (end == null || end < System.currentTimeMillis() / 1000) {
                return SessionApi.status(-2);
            }
            store.drivenCar.put(user.uid(), type);
            return myCars(store, user);
        });
    }

    private static long price(int type, int months) {
        int steps = months == 1 ? 0 : months == 3 ? 1 : 2;
        return (long) MONTHLY[type] * months * (10 - steps) / 10;
    }

    private static Map<String, Object> myCars(Store store, Store.User user) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map.Entry<Integer, Long> car : store.carsOf(user.uid()).entrySet()) {
            if (car.getValue() >= now) {
                int drive = car.getKey().equals(store.drivenCar.get(user.uid())) ? 1 : 0;
                cars.add(Store.row("type", car.getKey(), "etime", car.getValue(), "drive", drive));
            }
        }
        Map<String, Object> result = SessionApi.status(1);
        result.put("my_car", cars);
        return result;
    }

    private static long bill(Store.User user) {
        return Long.parseLong(String.valueOf(user.info.get("bill")));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** One entry of the exchange log: type 1 diamonds, 2 WeChat red packet, 3 Alipay, 4 bank, 5 cash; status 0 not yet paid. */
    private static void log(Store store, Store.User user, String type, String get) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        store.changeLogOf(user.uid()).add(Store.row("type", type, "dateline", date, "get", get, "status", "0"));
    }
}
