/*
 * The server stand-in's payment paths, which no generic route can express:
 *   getSubscriptionPlans - the plans of a category or package (plans.json), each priced with the
 *                          request's ReferralCode when that is a coupon of coupons.json (a coupon
 *                          with a plantype lowers only the plans of that type)
 *   getSubscriptionPaymentData - the paywall record of a category or package
 *                          (subscriptionPaymentData.json), IsAlreadySubscribed with its
 *                          SubscriptionEndDate while the user holds a running plan of it, and
 *                          the user's e-money (totalEmoney) spent up to each plan's price
 *   paySubscriptionWith*, paytmSdkPayment, getPayUBizData (Learn's PayU prefetch) - price the
 *                          chosen plan the same way (with UseEmoney and no coupon: the paywall
 *                          record's price after e-money) and open a pending order (orders.json) for
 *                          the gateway; one answer carries the fields of PaymentData,
 *                          PaymentDataRazorPay and NewPaymentData
 *   razorPayCompletePaymentApi, subscriptionResponseFromPayTmSDK, payment/success (PayU's post to
 *                          the order's surl) - close the order: only a gateway answer that says
 *                          paid (a Razorpay payment id, Paytm's TXN_SUCCESS, PayU's success)
 *                          records the purchase on the user (isSubscribed, the plan in
 *                          userUsedBundles, and in activeSubscriptions one record a course of
 *                          the plan's package, or of its category for an Infinity plan) and
 *                          spends the e-money that the order used; anything else marks the
 *                          order failed
 *   getConvertionAmount  - the order amount in each currency of currencies.json
 * The gateways are stand-ins that answer unpaid unless a test sets them paid, so nothing else
 * records a purchase.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

final class PaymentRoutes {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final ServerStandIn server;

    private PaymentRoutes(ServerStandIn server) {
        this.server = server;
    }

    static void register(ServerStandIn server) {
        PaymentRoutes p = new PaymentRoutes(server);
        server.route("getSubscriptionPlans", p::plans);
        server.route("getSubscriptionPaymentData", p::paymentData);
        for (String path : new String[]{"paySubscriptionWithPayUBiz", "getPayUBizData", "paySubscriptionWithRazorPay", "paytmSdkPayment", "paySubscriptionWithPayPal"}) {
            server.route(path, (fields, user) -> p.order(path, fields, user));
        }
        server.route("razorPayCompletePaymentApi", (fields, user) -> p.complete(field(fields, "transactionId"), !field(fields, "paymentId").isEmpty(), user, true));
        server.route("subscriptionResponseFromPayTmSDK", (fields, user) -> p.complete(field(fields, "ORDERID"), field(fields, "STATUS").equals("TXN_SUCCESS"), user, false));
        // PayU's gateway posts its answer to the order's surl, without the user's token
        server.route("payment/success", (fields, user) -> p.complete(field(fields, "txnid"), field(fields, "status").equals("success"), user, false));
        server.route("getConvertionAmount", p::currencies);
    }

    /** A request field by name, case apart ("" when absent). */
    private static String field(Map<String, String> fields, String name) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getKey().equalsIgnoreCase(name) && f.getValue() != null) {
                return f.getValue();
            }
        }
        return "";
    }

    /** An amount as text without a trailing ".0" (499, 2399.2). */
    private static String plain(double amount) {
        return java.math.BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private JsonObject coupon(Map<String, String> fields) {
        String code = field(fields, "ReferralCode");
        for (JsonElement e : server.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!code.isEmpty() && text(c, "couponCode").equalsIgnoreCase(code)
                    && (text(c, "catId").isEmpty() || text(c, "catId").equals(field(fields, "catId")))) {
                return c;
            }
        }
        return null;
    }

    /** The plans of the request's category and package (bundle 0: the whole category), priced with the coupon. */
    private JsonArray pricedPlans(Map<String, String> fields, JsonObject coupon) {
        String bundleId = field(fields, "bundleId").isEmpty() ? "0" : field(fields, "bundleId");
        JsonArray plans = new JsonArray();
        for (JsonElement e : server.table("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (!text(plan, "catId").equals(field(fields, "catId")) || !text(plan, "bundleId").equals(bundleId)) {
                continue;
            }
            JsonObject priced = plan.deepCopy();
            double price = plan.get("price").getAsDouble();
            boolean named = coupon != null && (text(coupon, "plantype").isEmpty() || text(coupon, "plantype").equals(text(plan, "plantype")));
            double discount = !named ? 0 : coupon.get("isDiscountPercentage").getAsBoolean()
                    ? Math.round(price * coupon.get("fixedDiscountAmount").getAsDouble()) / 100.0
                    : coupon.get("fixedDiscountAmount").getAsDouble();
            double finalPrice = Math.max(0, Math.round((price - discount) * 100) / 100.0);
            priced.addProperty("price", finalPrice);
            priced.addProperty("couponDiscount", Math.round((price - finalPrice) * 100) / 100.0);
            priced.addProperty("totalDiscount", Math.round((plan.get("showingprice").getAsDouble() - finalPrice) * 100) / 100.0);
            priced.addProperty("finalPriceAfterUseEmoney", plain(finalPrice));
            priced.addProperty("usedEmoney", "0");
            priced.addProperty("perMonthAmount", Math.round(finalPrice / plan.get("months").getAsDouble() * 100) / 100.0);
            plans.add(priced);
        }
        return plans;
    }

    private ServerStandIn.Reply plans(Map<String, String> fields, JsonObject user) {
        JsonObject coupon = coupon(fields);
        JsonObject answer = new JsonObject();
        answer.add("plansList", pricedPlans(fields, coupon));
        answer.addProperty("appliedReferralCode", coupon == null ? "" : text(coupon, "couponCode"));
        answer.addProperty("isCodeApplied", coupon != null);
        answer.addProperty("currencyType", "INR");
        return new ServerStandIn.Reply(200, answer);
    }

    /** The category's or package's paywall record, subscribed (with its end date) while the user holds a running plan of it. */
    private ServerStandIn.Reply paymentData(Map<String, String> fields, JsonObject user) {
        String bundleId = field(fields, "bundleId").isEmpty() ? "0" : field(fields, "bundleId");
        for (JsonElement e : server.table("subscriptionPaymentData")) {
            JsonObject data = e.getAsJsonObject().deepCopy();
            if (!text(data, "CatId").equals(field(fields, "catId")) || !text(data, "bundleId").equals(bundleId)) {
                continue;
            }
            String end = "";
            for (JsonElement s : user != null && user.has("activeSubscriptions") ? user.getAsJsonArray("activeSubscriptions") : new JsonArray()) {
                JsonObject held = s.getAsJsonObject();
                if (text(held, "catId").equals(text(data, "CatId")) && text(held, "bundleIds").equals(bundleId) && text(held, "endDate").compareTo(end) > 0
                        && ServerStandIn.running(held)) {
                    end = text(held, "endDate");
                }
            }
            // e-money: the user's (invite credits), spent up to each plan's price
            double money = user != null && user.has("totalEmoney") ? user.get("totalEmoney").getAsDouble() : 0;
            data.addProperty("totalEmoney", plain(money));
            for (String[] plan : new String[][]{{"Monthly", "OneMonthAmount"}, {"Yearly", "OneYearAmount"}, {"BiYearly", "BiYearlySubscriptionAmount"}}) {
                double used = Math.min(money, data.get(plan[1]).getAsDouble());
                data.addProperty("usedEmoney" + plan[0], plain(used));
                data.addProperty("final" + plan[0] + "PriceAfterUseEmoney", plain(data.get(plan[1]).getAsDouble() - used));
            }
            data.addProperty("IsAlreadySubscribed", !end.isEmpty());
            if (!end.isEmpty()) {
                data.addProperty("SubscriptionEndDate", "Your plan runs till " + LocalDateTime.parse(end, DATE).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)));
            }
            return new ServerStandIn.Reply(200, data);
        }
        return ServerStandIn.status(404, "Not found");
    }

    private ServerStandIn.Reply order(String path, Map<String, String> fields, JsonObject user) {
        if (user == null) {
            return ServerStandIn.status(401, "Invalid user. Please log in again.");
        }
        Map<String, String> request = new java.util.HashMap<>(fields);
        request.put("bundleId", field(fields, "bundleid"));
        JsonObject plan = null;
        for (JsonElement e : pricedPlans(request, coupon(request))) {
            if (text(e.getAsJsonObject(), "plantype").equals(field(fields, "PurchasedType"))) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            return ServerStandIn.status(404, "This plan is not on offer.");
        }
        JsonArray orders = server.table("orders");
        String txnId = "VMX" + (1001 + orders.size());
        // the e-money the paywall showed as used (UseEmoney, no coupon): the price after it, as getSubscriptionPaymentData gives it
        ServerStandIn.Reply data = field(fields, "UseEmoney").equals("true") && coupon(request) == null ? paymentData(request, user) : null;
        String emoneyPrice = data == null || data.code != 200 ? "" : text(data.body.getAsJsonObject(), Map.of("1", "finalMonthlyPriceAfterUseEmoney", "2", "finalYearlyPriceAfterUseEmoney", "4", "finalBiYearlyPriceAfterUseEmoney").getOrDefault(field(fields, "PurchasedType"), ""));
        String amount = plain(emoneyPrice.isEmpty() ? plan.get("price").getAsDouble() : Double.parseDouble(emoneyPrice));
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", txnId);
        order.addProperty("userId", user.get("userId").getAsLong());
        order.addProperty("gateway", path);
        order.addProperty("catId", field(fields, "catId"));
        order.addProperty("courseId", field(fields, "CourseId"));
        order.addProperty("bundleId", request.get("bundleId"));
        order.addProperty("purchaseType", field(fields, "PurchasedType"));
        order.addProperty("months", plan.get("months").getAsInt());
        order.addProperty("amount", amount);
        order.addProperty("usedEmoney", plan.get("price").getAsDouble() - Double.parseDouble(amount));
        order.addProperty("status", "pending");
        orders.add(order);

        JsonObject answer = new JsonObject();
        String name = text(user, "name");
        answer.addProperty("txnid", txnId);
        answer.addProperty("transactionId", txnId);
        answer.addProperty("orderId", txnId);
        answer.addProperty("amount", amount);
        answer.addProperty("txnAmount", amount);
        answer.addProperty("currency", "INR");
        answer.addProperty("key", "standin-merchant-key");
        answer.addProperty("salt", "standin-merchant-salt");
        answer.addProperty("razorpayKey", "rzp_standin");
        answer.addProperty("mid", "standin-mid");
        answer.addProperty("productinfo", text(plan, "sTypeMessage") + " plan");
        answer.addProperty("description", text(plan, "sTypeMessage") + " plan");
        answer.addProperty("name", name);
        answer.addProperty("email", text(user, "email"));
        answer.addProperty("phone", text(user, "phone"));
        answer.addProperty("contactNumber", text(user, "phone"));
        answer.addProperty("sitelogo", "");
        answer.addProperty("surl", server.baseUrl() + "payment/success");
        answer.addProperty("furl", server.baseUrl() + "payment/failure");
        answer.addProperty("url", server.baseUrl() + "payment/paypal?order=" + txnId);
        answer.addProperty("callbackUrl", server.baseUrl() + "payment/paytm?order=" + txnId);
        for (int i = 1; i <= 5; i++) {
            answer.addProperty("udf" + i, "");
        }
        JsonObject body = new JsonObject();
        body.addProperty("txnToken", "txn-token-" + txnId);
        JsonObject paytm = new JsonObject();
        paytm.add("body", body);
        answer.add("paytmResponse", paytm);
        return new ServerStandIn.Reply(200, answer);
    }

    private ServerStandIn.Reply complete(String txnId, boolean paid, JsonObject user, boolean razorPay) {
        JsonObject order = null;
        for (JsonElement e : server.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "OrderId").equals(txnId) && (user == null || text(o, "userId").equals(user.get("userId").getAsString()))) {
                order = o;
            }
        }
        for (JsonElement e : server.table("users")) {
            if (user == null && order != null && text(e.getAsJsonObject(), "userId").equals(text(order, "userId"))) {
                user = e.getAsJsonObject();
            }
        }
        if (order == null) {
            return ServerStandIn.status(404, "No such order.");
        }
        boolean recorded = paid && text(order, "status").equals("pending");
        order.addProperty("status", recorded ? "paid" : text(order, "status").equals("paid") ? "paid" : "failed");
        if (recorded) {
            // one active subscription a course of the plan's package (bundle 0: of its category), as the course lists read them
            JsonArray courses = new JsonArray();
            for (JsonElement e : server.table("courses")) {
                if (text(order, "bundleId").equals("0") && text(e.getAsJsonObject(), "catId").equals(text(order, "catId"))) {
                    courses.add(e);
                }
            }
            for (JsonElement e : server.table("packageDetails")) {
                if (text(e.getAsJsonObject(), "bundleId").equals(text(order, "bundleId"))) {
                    courses.addAll(e.getAsJsonObject().getAsJsonArray("coursesDetails"));
                }
            }
            if (!user.has("activeSubscriptions") || !user.get("activeSubscriptions").isJsonArray()) {
                user.add("activeSubscriptions", new JsonArray());
            }
            if (!user.has("userUsedBundles") || !user.get("userUsedBundles").isJsonArray()) {
                user.add("userUsedBundles", new JsonArray());
            }
            for (JsonElement course : courses) {
                JsonObject purchase = purchase(order);
                purchase.addProperty("courseId", course.getAsJsonObject().get("courseId").getAsInt());
                user.getAsJsonArray("activeSubscriptions").add(purchase);
            }
            // the plan itself, once, for My purchases
            user.getAsJsonArray("userUsedBundles").add(purchase(order));
            user.addProperty("isSubscribed", true);
            // the e-money that the order used is spent
            user.addProperty("totalEmoney", (user.has("totalEmoney") ? user.get("totalEmoney").getAsDouble() : 0) - order.get("usedEmoney").getAsDouble());
        }
        int code = recorded ? 200 : 400;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", code);
        answer.addProperty("message", recorded ? "Payment received. Your plan is active." : "The payment was not completed.");
        if (razorPay) {
            answer.addProperty("paymentStatus", code);
            answer.addProperty("orderId", txnId);
            answer.addProperty("amount", text(order, "amount"));
            answer.addProperty("valmerixTransactionId", txnId);
        }
        return new ServerStandIn.Reply(200, answer);
    }

    private static JsonObject purchase(JsonObject order) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("courseId", text(order, "courseId").isEmpty() ? 0 : Integer.parseInt(text(order, "courseId")));
        purchase.addProperty("catId", text(order, "catId").isEmpty() ? 0 : Integer.parseInt(text(order, "catId")));
        purchase.addProperty("bundleIds", text(order, "bundleId"));
        purchase.addProperty("isInfinity", text(order, "bundleId").equals("0"));
        purchase.addProperty("endDate", LocalDateTime.now().plusMonths(order.get("months").getAsInt())
                .format(DATE));
        return purchase;
    }

    private ServerStandIn.Reply currencies(Map<String, String> fields, JsonObject user) {
        double amount = field(fields, "amount").isEmpty() ? 0 : Double.parseDouble(field(fields, "amount"));
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("currencies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("amount", String.valueOf(Math.round(amount * c.remove("rate").getAsDouble() * 100) / 100.0));
            list.add(c);
        }
        return new ServerStandIn.Reply(200, list);
    }
}
