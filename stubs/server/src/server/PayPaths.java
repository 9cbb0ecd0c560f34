// Stand-in for the app's backend, which cannot be had here: products, orders and payments.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * nc-user-service product and pay paths. An order is credited (coins, bonus or VIP days) once,
 * and only when the server verified it: a Google Play order by a purchase token that the store's
 * records hold for its product, a Patrick or SpongeBob order by that channel's record of payment.
 */
public class PayPaths {
    static final int NOT_VERIFIED = 5001;
    static final int CHANNEL_CLOSED = 5002;
    static final int NO_ORDER = 5003;
    static final long DAY = 24L * 3600 * 1000;

    private final State state;

    PayPaths(State state) {
        this.state = state;
    }

    /** One order: created by pay/getOrder, credited once it is verified. */
    public static class Order {
        public String orderNo;
        public int userId;
        public String productId;
        /** 1 Google Play, 2 a third-party channel. */
        public int paymentType;
        /** 0 Google Play, 1 Patrick, 2 SpongeBob. */
        public int channel;
        public long createTime;
        public boolean credited;
        public String purchaseToken;
    }

    /** What the server and the outside parties know about payments; tests may prepare it. */
    public static class Ledger {
        public final Map<String, Order> orders = new LinkedHashMap<>();
        /** Google Play's records: purchase token to the product it bought. */
        public final Map<String, String> playPurchases = new HashMap<>();
        /** Order numbers that a third-party channel reports as paid. */
        public final Set<String> channelPaid = new HashSet<>();
        /** The pay-log uploads, as sent, with the userId added. */
        public final List<JsonObject> payLogs = new ArrayList<>();
        /** userId to the day (millis / DAY) of the last daily VIP award. */
        public final Map<Integer, Long> lastAward = new HashMap<>();
        /** userId to the VIP product that sets the daily award. */
        public final Map<Integer, String> vipProduct = new HashMap<>();
        int nextOrder = 1;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-user-service/account/product", this::products);
        routes.put("nc-user-service/account/vip/product", this::vipProducts);
        routes.put("nc-user-service/pay/showBikiniBottom", request -> state.catalogue.payChannels);
        routes.put("nc-user-service/pay/getOrder", this::createOrder);
        routes.put("nc-user-service/pay/orderState", this::orderState);
        routes.put("nc-user-service/pay/googlePay", this::googlePay);
        routes.put("nc-user-service/pay/patrick/V2/createPayUrl", request -> payUrl(request, 1, "patrick"));
        routes.put("nc-user-service/pay/spongeBob/V2/createPayUrl", request -> payUrl(request, 2, "spongeBob"));
        routes.put("nc-user-service/pay/patrick/V2/verify", request -> verifyChannel(order(request, "orderId")));
        routes.put("nc-user-service/pay/logUpload/V2", this::payLog);
        routes.put("nc-user-service/account/membership/record", this::records);
        routes.put("nc-user-service/pay/coinVipAward", this::dayCoins);
    }

    /** Coin packs (ProductData); isFirstBuy until the account has a credited coin order. */
    private Object products(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (Catalogue.Product product : state.catalogue.products) {
            if (product.type == 1) {
                JsonObject item = MangaServer.GSON.toJsonTree(product).getAsJsonObject();
                item.addProperty("baseCoins", String.valueOf(product.coinValue));
                item.addProperty("handselCoins", String.valueOf(product.bonusValue));
                items.add(item);
            }
        }
        boolean firstBuy = state.pay.orders.values().stream().noneMatch(order -> order.credited
                && order.userId == request.account.userId && product(order).type == 1);
        JsonObject data = new JsonObject();
        data.add("items", MangaServer.GSON.toJsonTree(items));
        data.addProperty("isFirstBuy", firstBuy);
        return data;
    }

    /** VIP products (VIPInfoListModel): onceCoinValue is the bonus a purchase gives at once. */
    private Object vipProducts(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (Catalogue.Product product : state.catalogue.products) {
            if (product.type == 2) {
                JsonObject item = MangaServer.GSON.toJsonTree(product).getAsJsonObject();
                item.addProperty("onceCoinValue", String.valueOf(product.bonusValue));
                items.add(item);
            }
        }
        return page(items, 0, items.size());
    }

    /**
     * A new order for a product; a third-party order only through a channel that is switched on.
     * Answers the order number.
     */
    private Object createOrder(Request request) {
        Catalogue.Product product = state.catalogue.product(request.require("vo"));
        if (product == null) {
            throw new ApiError(400, "no such product");
        }
        int paymentType = request.intParam("paymentType", 1);
        int channel = paymentType == 2 ? request.intParam("bikiniBottomType", 0) : 0;
        Catalogue.PayChannels switches = state.catalogue.payChannels;
        boolean open = channel == 0 ? switches.showPrimeval == 1
                : channel == 1 ? switches.patrick == 1 : channel == 2 && switches.spongeBob == 1;
        if (!open) {
            throw new ApiError(CHANNEL_CLOSED, "payment channel closed");
        }
        Order order = new Order();
        order.orderNo = "NO" + (state.pay.nextOrder++);
        order.userId = request.account.userId;
        order.productId = product.productId;
        order.paymentType = paymentType;
        order.channel = channel;
        order.createTime = System.currentTimeMillis();
        state.pay.orders.put(order.orderNo, order);
        return order.orderNo;
    }

    /** 1 when the order is paid and credited (a third-party one is verified here), else 0. */
    private Object orderState(Request request) {
        Order order = order(request, "orderNo");
        return (order.channel == 0 ? order.credited : verifyChannel(order)) ? 1 : 0;
    }

    /** Google Play verification: the token must be the store's record of this order's product. */
    private Object googlePay(Request request) {
        Order order = order(request, "orderNo");
        String token = request.require("purchaseToken");
        if (order.credited && token.equals(order.purchaseToken)) {
            return order.orderNo;
        }
        boolean used = state.pay.orders.values().stream().anyMatch(o -> token.equals(o.purchaseToken));
        if (order.channel != 0 || order.credited || used
                || !order.productId.equals(state.pay.playPurchases.get(token))) {
            throw new ApiError(NOT_VERIFIED, "purchase not verified");
        }
        order.purchaseToken = token;
        credit(order);
        return order.orderNo;
    }

    /** The channel's pay page for the order (the page returns to the app when it is done). */
    private Object payUrl(Request request, int channel, String name) {
        Order order = order(request, "orderId");
        if (order.channel != channel) {
            throw new ApiError(CHANNEL_CLOSED, "order is not for " + name);
        }
        return System.getProperty("manga.api.url") + "h5/pay/" + name + "?orderNo=" + order.orderNo
                + "&returnUrl=manga%3A%2F%2Fpay%2Freturn";
    }

    /** True once the order's channel reports it paid; the first such check credits it. */
    private boolean verifyChannel(Order order) {
        if (!order.credited && order.channel != 0 && state.pay.channelPaid.contains(order.orderNo)) {
            credit(order);
        }
        return order.credited;
    }

    private Object payLog(Request request) {
        JsonObject log = request.body.deepCopy();
        log.addProperty("userId", request.account.userId);
        state.pay.payLogs.add(log);
        return null;
    }

    /** The account's credited orders, newest first (PurchaseHistoryBean), paged by offset/limit. */
    private Object records(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (Order order : state.pay.orders.values()) {
            if (order.credited && order.userId == request.account.userId) {
                Catalogue.Product product = product(order);
                JsonObject item = new JsonObject();
                item.addProperty("productName", product.typeName + " " + product.productId);
                item.addProperty("price", product.price);
                item.addProperty("createTime", order.createTime);
                items.add(0, item);
            }
        }
        return page(items, request.intParam("offset", 0), request.intParam("limit", 20));
    }

    /**
     * The coins of the day, once a day: a VIP member's (its product's dailyCoins) to the bonus,
     * else a coin-VIP member's to the coins; 0 otherwise.
     */
    private Object dayCoins(Request request) {
        Account account = request.account;
        long now = System.currentTimeMillis();
        long today = now / DAY;
        int coins = 0;
        String vip = state.pay.vipProduct.get(account.userId);
        if (!Long.valueOf(today).equals(state.pay.lastAward.get(account.userId))) {
            if (account.vip && account.vipExpire > now && vip != null) {
                coins = state.catalogue.product(vip).dailyCoins;
                account.bonus += coins;
            } else if (account.coinVip && account.coinVipExpire > now) {
                coins = state.catalogue.rules.coinVipDailyCoins;
                account.coin += coins;
            }
            if (coins > 0) {
                state.pay.lastAward.put(account.userId, today);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("coinsValue", coins);
        return data;
    }

    private void credit(Order order) {
        Catalogue.Product product = product(order);
        Account account = state.accounts.get(order.userId);
        account.coin += product.coinValue;
        account.bonus += product.bonusValue;
        if (product.vipDays > 0) {
            long from = Math.max(System.currentTimeMillis(), account.vipExpire);
            account.vip = true;
            account.vipExpire = from + product.vipDays * DAY;
            account.coinVip = true;
            account.coinVipExpire = account.vipExpire;
            state.pay.vipProduct.put(account.userId, product.productId);
        }
        order.credited = true;
    }

    /** The signed-in account's order named by the parameter. */
    private Order order(Request request, String param) {
        Order order = state.pay.orders.get(request.require(param));
        if (order == null || order.userId != request.account.userId) {
            throw new ApiError(NO_ORDER, "no such order");
        }
        return order;
    }

    private Catalogue.Product product(Order order) {
        return state.catalogue.product(order.productId);
    }

    private static JsonObject page(List<JsonObject> items, int offset, int limit) {
        JsonObject data = new JsonObject();
        int from = Math.min(Math.max(offset, 0), items.size());
        data.add("items", MangaServer.GSON.toJsonTree(items.subList(from, Math.min(items.size(), from + Math.max(limit, 0)))));
        data.addProperty("total", items.size());
        return data;
    }
}
