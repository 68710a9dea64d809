/* Part of the backend stand-in (not the real backend): diamond recharge orders and the payment channels' initiation. */
package backend;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Orders: create_prepay_order makes one for a diamond package (unpaid); a channel's initiation
 * (Ping++, iAppPay, Google Play on the user centre) answers the parameters its payment screen needs;
 * get_order_status credits the package's diamonds once, when the order has been marked paid. Only a
 * test marks an order paid ({@link #markPaid}), standing for the payment service's notice.
 */
public final class PayApi {
    /** One order, as the app's PayOrderBean reads it, with its member, channel and state. */
    public static final class Order {
        public String id;
        public String uid;
        public Map<String, Object> pack;
        public String channel;
        public boolean paid;
        public boolean credited;
        public int statusQueries;
    }

    private static final Map<Store, Map<String, Order>> ORDERS = Collections.synchronizedMap(new WeakHashMap<Store, Map<String, Order>>());

    private PayApi() {
    }

    /** The orders the backend keeps, by order id, in the order they were made. */
    public static Map<String, Order> orders(LiveBackend backend) {
        return ordersOf(backend.store);
    }

    /** The newest order, or null. */
    public static Order lastOrder(LiveBackend backend) {
        Order last = null;
        for (Order order : orders(backend).values()) {
            last = order;
        }
        return last;
    }

    /** Marks an order paid, as the payment service's notice to the server would. */
    public static void markPaid(LiveBackend backend, String orderId) {
        synchronized (backend.store) {
            orders(backend).get(orderId).paid = true;
        }
    }

    private static Map<String, Order> ordersOf(Store store) {
        synchronized (ORDERS) {
            Map<String, Order> orders = ORDERS.get(store);
            if (orders == null) {
                orders = new LinkedHashMap<>();
                ORDERS.put(store, orders);
            }
            return orders;
        }
    }

    static void register(final LiveBackend backend) {
        final Store store = backend.store;
        // pay host, c=payzc&m=create_prepay_order: token, id (the package, 1-based) -> the order
        LiveBackend.Endpoint createOrder = request -> {
            Store.User user = store.byToken(request.get("token"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (user == null) {
                result.put("status", -1);
                return result;
            }
            Map<String, Object> pack = null;
            for (Map<String, Object> candidate : store.diamondPackages) {
                if (String.valueOf(candidate.get("id")).equals(request.get("id"))) {
                    pack = candidate;
                }
            }
            if (pack == null) {
                result.put("status", 0);
                return result;
            }
            Map<String, Order> orders = ordersOf(store);
            Order order = new Order();
            order.id = "order-" + (orders.size() + 1) + "-" + user.uid();
            order.uid = user.uid();
            order.pack = pack;
            orders.put(order.id, order);
            result.put("status", 1);
            result.put("app_order_id", order.id);
            result.put("amount", String.valueOf(pack.get("cost_money")));
            result.put("product_id", Integer.parseInt(String.valueOf(pack.get("id"))));
            result.put("product_name", pack.get("amount") + " diamonds");
            return result;
        };
        backend.on("payzc/create_prepay_order", createOrder);
        // the payment library's own pay host (PayService)
        backend.on("pay.live.example:index.php", request -> {
            if ("payzc".equals(request.query.get("c")) && "create_prepay_order".equals(request.query.get("m"))) {
                return createOrder.handle(request);
            }
            return new LiveBackend.Raw("text/plain", new byte[0]);
        });

        // c=recharge&m=get_order_status: token, order_id -> status 1 and the new balance once paid
        backend.on("recharge/get_order_status", request -> {
            Store.User user = store.byToken(request.get("token"));
            Order order = ordersOf(store).get(request.get("order_id"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (user == null || order == null || !order.uid.equals(user.uid())) {
                result.put("status", -1);
                return result;
            }
            order.statusQueries++;
            if (!order.paid) {
                result.put("status", 0);
                return result;
            }
            if (!order.credited) {
                long amount = Long.parseLong(String.valueOf(order.pack.get("amount")));
                user.setDiamond(user.diamond() + amount);
                user.info.put("all_diamond", String.valueOf(Long.parseLong(String.valueOf(user.info.get("all_diamond"))) + amount));
                order.credited = true;
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("diamond", user.info.get("diamond"));
            member.put("all_diamond", user.info.get("all_diamond"));
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("member", member);
            result.put("status", 1);
            result.put("change", change);
            return result;
        });

        // user centre: pay/pinginitiate, pay/iapppayinitiate, pay/googlepayinitiate (signed, base64 bodies)
        backend.on("uc-platform:pay/pinginitiate", request -> initiate(store, request, "ping"));
        backend.on("uc-platform:pay/iapppayinitiate", request -> initiate(store, request, "iapppay"));
        backend.on("uc-platform:pay/googlepayinitiate", request -> initiate(store, request, "google"));
    }

    private static Map<String, Object> initiate(Store store, LiveBackend.Request request, String service) throws IOException {
        Map<String, String> params = request.ucParams();
        Map<String, Object> result = new LinkedHashMap<>();
        Store.User user = null;
        for (Store.User candidate : store.users.values()) {
            if (candidate.ucSession.equals(params.get("session"))) {
                user = candidate;
            }
        }
        Order order = ordersOf(store).get(params.get("appOrderId"));
        if (user == null) {
            result.put("code", 101);
            result.put("msg", "session expired");
            return result;
        }
        if (order == null || !order.uid.equals(user.uid()) || order.paid) {
            result.put("code", 102);
            result.put("msg", "no such order");
            return result;
        }
        order.channel = "ping".equals(service) ? params.get("channel") : service;
        Map<String, Object> data = new LinkedHashMap<>();
        if ("ping".equals(service)) {
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("order_no", order.id);
            charge.put("channel", params.get("channel"));
            charge.put("amount", params.get("appGoodsPrice"));
            data.put("requestParam", LiveBackend.toJson(charge));
        } else if ("iapppay".equals(service)) {
            Map<String, Object> requestParam = new LinkedHashMap<>();
            requestParam.put("transid", "trans-" + order.id);
            data.put("requestParam", requestParam);
        } else {
            data.put("orderId", order.id);
            data.put("publicKey", "public-key-" + user.uid());
        }
        result.put("code", 0);
        result.put("msg", "");
        result.put("data", data);
        return result;
    }
}
