package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.ixreren.stubserver.StubServer.fail;

/**
 * QueryGarenaData and GarenaCommand (battles and their tickets), product, coupons and order.
 * Orders are made unpaid and nothing here pays them; a battle ticket is a paid order's product.
 */
final class ShopActions {
    private ShopActions() {
    }

    static void register(StubServer.Table t) {
        // ---- battles
        t.on("QueryGarenaData/getGarenaList", r -> {
            List<JSONObject> list = Json.map(r.s.all("battles"), b -> battle(r, b));
            list.sort(Json.dbl(r.p.get("latitude")) != 0
                    ? Comparator.comparingDouble((JSONObject b) -> Json.dbl(String.valueOf(b.get("distance")).replace("km", "")))
                    : Comparator.comparing((JSONObject b) -> b.getString("startTime")).reversed());
            return Json.o("garenaList", r.page(list));
        });
        t.on("QueryGarenaData/getGarena", r -> battle(r, battle(r, "id")));
        t.on("QueryGarenaData/endGarenaGameList", r -> Json.o("garenaGameList",
                r.s.where("battleGames", g -> Json.same(g.get("garenaId"), battle(r, "id").get("id")))));
        t.on("QueryGarenaData/queryUserGarenaSort", r -> {
            JSONObject b = battle(r, "garenaId");
            List<JSONObject> sorts = Json.map(r.s.where("battleSorts", x -> Json.same(x.get("garenaId"), b.get("id"))), x -> {
                JSONObject u = r.s.need("users", "userId", x.get("userId"));
                return Json.copy(x, "garenaId").fluentPut("userName", u.get("alias")).fluentPut("photoUrl", u.get("photoUrl"))
                        .fluentPut("level", u.get("level"));
            });
            sorts.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("userScore")));
            for (int i = 0; i < sorts.size(); i++) {
                sorts.get(i).put("sortId", i + 1);
            }
            String uid = r.str("userId").isEmpty() ? r.uid() : r.str("userId");
            JSONObject u = r.s.find("users", "userId", uid);
            return Json.o("userGarenaSortDtoList", r.page(sorts),
                    "userGarenaInfo", sorts.stream().filter(x -> Json.same(x.get("userId"), uid)).findFirst().orElse(null),
                    "userArenaInfo", u == null ? null : Json.o("level", u.get("level"), "userScore", u.get("score")));
        });
        t.on("QueryGarenaData/getUserByPhone", r -> {
            JSONObject u = r.s.userByPhone(r.str("phone"));
            if (u == null) {
                throw fail("该手机号还没有注册");
            }
            return Json.o("phone", u.get("phone"), "userName", u.get("alias"), "userId", u.get("userId"));
        });
        t.on("QueryGarenaData/getVoucherNum", r -> {
            JSONObject me = r.me();
            Object product = r.num("voucherId", 0) > 0 ? r.str("voucherId") : battle(r, "garenaId").get("voucherId");
            return Json.o("num", vouchers(r.s, me.get("userId"), product));
        });
        t.on("QueryGarenaData/joinGarena", r -> {
            JSONObject b = battle(r, "garenaId");
            // userList: the phones that representativeJoin accepted (or user ids)
            List<Object> ids = new ArrayList<>();
            for (Object o : r.arr("userList")) {
                JSONObject u = r.s.userByPhone(String.valueOf(o));
                ids.add(u == null ? o : u.get("userId"));
            }
            if (ids.isEmpty()) {
                ids.add(r.me().get("userId"));
            }
            join(r, b, ids);
            return null;
        });
        t.on("GarenaCommand/representativeJoin", r -> {
            JSONObject b = battle(r, "garenaId");
            List<Object> phones = new ArrayList<>(), unknown = new ArrayList<>();
            for (Object o : r.arr("userList")) {
                String phone = ((JSONObject) o).getString("phone");
                (r.s.userByPhone(phone) == null ? unknown : phones).add(phone);
            }
            if (!unknown.isEmpty()) {
                throw new StubServer.Fail(-2, "以下手机号还没有注册", Json.o("phoneList", unknown));
            }
            if (b.getIntValue("status") == 2) {
                throw fail("擂台已结束");
            }
            // only the list is checked here; joinGarena signs them up with the asker's tickets
            return Json.o("userList", phones);
        });

        // ---- goods and orders
        t.on("product/queryProductInfo", r -> Json.o("product", r.s.need("products", "id", r.str("productId")),
                "payTypeList", r.s.list("payTypes")));
        t.on("coupons/queryCouponsCode", r -> Json.o("coupons", coupon(r)));
        t.on("order/makeOrder", r -> {
            JSONObject me = r.me(), product = r.s.need("products", "id", r.str("productId"));
            if (product.getIntValue("isHitsShelves") != 1 || product.getIntValue("isDel") == 1) {
                throw fail("商品已下架");
            }
            int n = r.num("productNumber", 1);
            if (n < 1) {
                throw fail("请选择数量");
            }
            double off = r.str("couponsCode").isEmpty() ? 0 : Double.parseDouble(coupon(r).getString("amount"));
            double total = Double.parseDouble(product.getString("price")) * n;
            JSONObject order = Json.o("orderId", r.s.nextId() + 900000, "userId", me.get("userId"), "productId", product.get("id"),
                    "productNumber", n, "payMoney", Json.money(Math.max(0, total - off)), "couponsMoney", Json.money(Math.min(total, off)),
                    "couponsCode", r.str("couponsCode"), "payType", r.num("payType", 1), "orderStatus", 0, "addTime", Json.now(),
                    "validDate", r.str("validDate"), "userPhone", me.get("phone"));
            r.s.all("orders").add(order);
            long now = System.currentTimeMillis();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return Json.o("paymentSignResp", Json.o("orderInfoId", order.get("orderId"), "payType", order.get("payType"),
                    "payInfoId", r.s.nextId(), "callbackUrl", r.s.base + "order/", "nonceStr", nonce, "prepayId", "prepay-" + order.get("orderId"),
                    "sign", "unsigned", "timestampDate", Json.now(), "timestampLong", (int) (now / 1000),
                    "sdkParam", "order_id=" + order.get("orderId") + "&total_amount=" + order.get("payMoney"),
                    "sdkParamMap", Json.o("appId", "stub", "partnerId", "stub", "nonceStr", nonce, "timestamp", String.valueOf(now / 1000),
                            "bizContent", "{\"out_trade_no\":\"" + order.get("orderId") + "\"}", "charset", "utf-8", "format", "JSON",
                            "signType", "RSA2", "version", "1.0", "notifyUrl", r.s.base + "order/", "sign", "unsigned")));
        });
        t.on("order/queryMyOrderList", r -> {
            String uid = r.me().getString("userId");
            List<JSONObject> orders = r.s.where("orders", o -> Json.same(o.get("userId"), uid));
            orders.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")).reversed());
            return Json.o("orderList", Json.map(r.page(orders), o -> order(r.s, o)));
        });
        t.on("order/queryOrderInfo", r -> order(r.s, myOrder(r)));
        t.on("order/queryRefundApplyInfo", r -> {
            JSONObject o = order(r.s, myOrder(r));
            return Json.o("orderInfo", Json.copy(o).fluentPut("isAuto", o.getIntValue("orderStatus") == 1 ? 1 : 0)
                            .fluentPut("payStatus", o.get("orderStatusMessage")).fluentPut("refundStatus", o.get("orderStatus")),
                    "refundReasonList", r.s.list("refundReasons"));
        });
        t.on("order/refundApply", r -> {
            JSONObject o = myOrder(r);
            if (o.getIntValue("orderStatus") != 1) {
                throw fail("该订单不能退款");
            }
            o.put("orderStatus", 4);
            o.put("refundReason", r.str("refundReason"));
            o.put("refundMoney", o.get("payMoney"));
            o.put("isAuto", 0);
            if (!r.str("userPhone").isEmpty()) {
                o.put("userPhone", r.str("userPhone"));
            }
            return null;
        });
        t.on("order/queryOrderRefundInfo", r -> {
            JSONObject o = myOrder(r);
            if (o.getIntValue("orderStatus") < 4) {
                throw fail("该订单没有退款申请");
            }
            JSONObject v = order(r.s, o);
            return Json.o("orderRefundInfo", Json.o("orderId", v.get("orderId"), "isAuto", o.getIntValue("isAuto"), "price", v.get("price"),
                    "productName", v.get("productName"), "productNumber", v.get("productNumber"), "payMoney", v.get("payMoney"),
                    "refundMoney", o.get("refundMoney"), "refundReasonExplanation", o.get("refundReason"), "userPhone", o.get("userPhone")));
        });
    }

    // ---- helpers

    private static JSONObject battle(Req r, String key) {
        return r.s.need("battles", "id", r.str(key));
    }

    /** Battle, with its stadium's place and its players (Battle.GarenaUser). */
    private static JSONObject battle(Req r, JSONObject b) {
        JSONObject st = r.s.need("stadiums", "id", b.get("stadiumId"));
        JSONObject product = r.s.find("products", "id", b.get("voucherId"));
        List<JSONObject> users = new ArrayList<>();
        for (Object id : b.getJSONArray("userIds")) {
            JSONObject u = r.s.need("users", "userId", id);
            List<JSONObject> teams = Views.teamsOf(r.s, u.getString("userId"));
            JSONObject p = teams.isEmpty() ? null : Views.playerOf(r.s, u.getString("userId"), teams.get(0).get("teamId"));
            users.add(Json.o("userId", u.get("userId"), "userName", u.get("alias"), "photoUrl", u.get("photoUrl"), "level", u.get("level"),
                    "score", u.get("score"), "teamName", teams.isEmpty() ? "" : teams.get(0).get("teamName"),
                    "teamColor", teams.isEmpty() ? "" : teams.get(0).get("teamColor"), "playerNumber", p == null ? "" : p.get("playerNumber")));
        }
        JSONObject place = Views.stadium(r, st);
        return Json.copy(b, "userIds", "stadiumId").fluentPut("stadiumName", st.get("name")).fluentPut("address", st.get("address"))
                .fluentPut("latitude", String.valueOf(st.get("latitude"))).fluentPut("longitude", String.valueOf(st.get("longitude")))
                .fluentPut("distance", place.getString("distance")).fluentPut("teamUserList", users)
                .fluentPut("inGarena", b.getJSONArray("userIds").stream().anyMatch(id -> Json.same(id, r.uid())) ? 1 : 0)
                .fluentPut("voucherName", product == null ? "" : product.get("productName"));
    }

    /** Tickets the user holds for a product: paid, unused orders less those spent on battles. */
    private static int vouchers(Store s, Object userId, Object productId) {
        int bought = s.where("orders", o -> Json.same(o.get("userId"), userId) && Json.same(o.get("productId"), productId)
                && o.getIntValue("orderStatus") == 1).stream().mapToInt(o -> o.getIntValue("productNumber")).sum();
        int spent = s.where("voucherUses", u -> Json.same(u.get("userId"), userId) && Json.same(u.get("productId"), productId)).size();
        return bought - spent;
    }

    /** Signs the users up for the battle, one of the asker's tickets each. */
    private static void join(Req r, JSONObject b, List<Object> userIds) {
        Object me = r.me().get("userId");
        if (b.getIntValue("status") == 2) {
            throw fail("擂台已结束");
        }
        List<Object> fresh = new ArrayList<>();
        for (Object id : userIds) {
            r.s.need("users", "userId", id);
            if (b.getJSONArray("userIds").stream().noneMatch(x -> Json.same(x, id)) && fresh.stream().noneMatch(x -> Json.same(x, id))) {
                fresh.add(id);
            }
        }
        if (fresh.isEmpty()) {
            throw fail("已经报名了");
        }
        if (vouchers(r.s, me, b.get("voucherId")) < fresh.size()) {
            throw fail("门票不足，请先购买");
        }
        for (Object id : fresh) {
            b.getJSONArray("userIds").add(id);
            r.s.all("voucherUses").add(Json.o("userId", me, "productId", b.get("voucherId"), "garenaId", b.get("id"), "for", id));
        }
    }

    private static JSONObject coupon(Req r) {
        return r.s.need("coupons", "couponsCode", r.str("couponsCode").trim().toUpperCase());
    }

    private static JSONObject myOrder(Req r) {
        JSONObject o = r.s.need("orders", "orderId", r.str("orderId"));
        if (!Json.same(o.get("userId"), r.me().get("userId"))) {
            throw fail("没有找到 orders " + r.str("orderId"));
        }
        return o;
    }

    /** GoodsOrder and OrderListItemInfo: the order with its product, stadium and status text. */
    private static JSONObject order(Store s, JSONObject o) {
        JSONObject p = s.need("products", "id", o.get("productId"));
        JSONObject st = s.find("stadiums", "id", p.get("stadiumId"));
        int status = o.getIntValue("orderStatus");
        return Json.copy(o, "userId", "refundReason", "refundMoney", "isAuto", "couponsCode")
                .fluentPut("orderStatus", String.valueOf(status)).fluentPut("orderStatusMessage", s.list("orderStates").getString(status))
                .fluentPut("productName", p.get("productName")).fluentPut("productDetails", p.get("productDetails"))
                .fluentPut("price", p.get("price")).fluentPut("marketPrice", p.get("marketPrice"))
                .fluentPut("totalPrice", Json.money(Double.parseDouble(p.getString("price")) * o.getIntValue("productNumber")))
                .fluentPut("payTypeName", s.list("payTypes").stream().map(x -> (JSONObject) x)
                        .filter(x -> Json.same(x.get("payType"), o.get("payType"))).map(x -> x.getString("payTypeName")).findFirst().orElse(""))
                .fluentPut("stadiumId", p.get("stadiumId")).fluentPut("stadiumName", st == null ? "" : st.get("name"));
    }
}
