/*
 * Endpoints of the stand-in server (see StandInServer) for checkout and payment: submit an order, coupons, red packets, pay: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class CheckoutEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("order/preinfo", CheckoutEndpoints::preinfo);
        api.put("order/create", CheckoutEndpoints::create);
        api.put("member/coupon", CheckoutEndpoints::coupons);
        api.put("shop/coupon", CheckoutEndpoints::shopCoupons);
        api.put("member/coupon/get", CheckoutEndpoints::claimCoupon);
        api.put("member/hongbao", CheckoutEndpoints::hongbao);
        api.put("member/hongbao/exchange", CheckoutEndpoints::exchange);
        api.put("payment/moneydeduction", CheckoutEndpoints::pay);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static JsonObject shop(State s, String shopId) {
        JsonObject shop = State.find(s.shops, "shop_id", shopId);
        if (shop == null) throw new Fail(1, "商家不存在");
        return shop;
    }

    /** the shop's promotion "满X减Y" for a cart of amount: Y when amount reaches X, else 0 */
    static double youhui(JsonObject shop, double amount) {
        Matcher m = Pattern.compile("满(\\d+(?:\\.\\d+)?)减(\\d+(?:\\.\\d+)?)").matcher(str(shop, "youhui_title"));
        return m.find() && amount >= Double.parseDouble(m.group(1)) ? Double.parseDouble(m.group(2)) : 0;
    }

    /** the shop's first-order reduction, for a user with no paid takeaway order yet */
    static double firstAmount(State s, String uid, JsonObject shop) {
        for (JsonObject o : State.ofUser(s.orders, uid)) {
            if (str(o, "from").equals("waimai") && str(o, "pay_status").equals("1")) return 0;
        }
        return num(shop, "first_amount");
    }

    /** the user's unused, unexpired coupons (of the shop, when one is given) */
    static List<JsonObject> usableCoupons(State s, String uid, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : State.ofUser(s.memberCoupons, uid)) {
            if (str(c, "status").equals("1") && num(c, "ltime") > now()
                    && (shopId.isEmpty() || str(c, "shop_id").equals(shopId))) out.add(c);
        }
        return out;
    }

    /** the user's usable takeaway red packets whose minimum the price reaches */
    static List<JsonObject> usableHongbao(State s, String uid, String type, double price) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Endpoints.usableHongbao(s, uid)) {
            if (str(h, "type").equals(type) && num(h, "min_amount") <= price) out.add(h);
        }
        return out;
    }

    static JsonObject shopInfo(JsonObject shop) {
        JsonObject o = new JsonObject();
        o.addProperty("shop_id", str(shop, "shop_id"));
        o.addProperty("titleString", str(shop, "title"));
        o.addProperty("title", str(shop, "title"));
        o.addProperty("addr", str(shop, "addr"));
        o.addProperty("house", "");
        o.addProperty("lat", str(shop, "lat"));
        o.addProperty("lng", str(shop, "lng"));
        o.addProperty("pei_distance", str(shop, "pei_distance"));
        o.addProperty("online_pay", str(shop, "online_pay"));
        o.addProperty("is_daofu", str(shop, "is_daofu"));
        JsonElement times = shop.get("yy_time");
        JsonObject first = times != null && times.isJsonArray() && times.getAsJsonArray().size() > 0
                ? times.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        o.addProperty("yy_stime", str(first, "start_time"));
        o.addProperty("yy_ltime", str(first, "end_time"));
        return o;
    }

    /**
     * {shop_id, amount (the cart's products), [addr_id]} -> data: the address (the one chosen, or the
     * user's first in the shop's range, addr_id "0" when none), the shop, the best coupon the cart reaches
     * and the best red packet it reaches less that coupon, as create checks them (cid, hongbao_id "0" when
     * none), the counts of usable ones, and the shop's fee,
     * reductions, minimum and coin share (empty: the app's own) for that cart
     */
    static JsonElement preinfo(State s, Req r) {
        String uid = str(s.user(r), "uid");
        JsonObject shop = shop(s, r.str("shop_id"));
        double amount = r.dbl("amount");
        JsonObject addr = null;
        for (JsonObject a : State.ofUser(s.addrs, uid)) {
            boolean inRange = State.distance(num(a, "lat"), num(a, "lng"), num(shop, "lat"), num(shop, "lng"))
                    <= num(shop, "pei_distance") * 1000;
            if (r.str("addr_id").isEmpty() ? inRange && addr == null : str(a, "addr_id").equals(r.str("addr_id"))) addr = a;
        }
        JsonObject d = new JsonObject();
        if (addr == null) {
            addr = new JsonObject();
            addr.addProperty("addr_id", "0");
        }
        d.add("address", addr);
        d.add("shopinfo", shopInfo(shop));
        double first = firstAmount(s, uid, shop), youhui = youhui(shop, amount);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("cid", "0");
        d.add("coupon", coupon);
        int coupons = 0;
        for (JsonObject c : usableCoupons(s, uid, str(shop, "shop_id"))) {
            if (num(c, "order_amount") > amount - first - youhui) continue;
            coupons++;
            if (num(c, "coupon_amount") > num(coupon, "coupon_amount")) {
                for (String key : new String[]{"cid", "coupon_amount", "order_amount"}) coupon.addProperty(key, str(c, key));
            }
        }
        d.addProperty("coupon_count", String.valueOf(coupons));
        List<JsonObject> hongbaos = usableHongbao(s, uid, "0", amount - first - youhui - num(coupon, "coupon_amount"));
        JsonObject best = null;
        for (JsonObject h : hongbaos) {
            if (best == null || num(h, "amount") > num(best, "amount")) best = h;
        }
        if (best == null) {
            best = new JsonObject();
            best.addProperty("hongbao_id", "0");
        }
        d.add("hongbao", best);
        d.addProperty("hongbao_count", String.valueOf(hongbaos.size()));
        d.addProperty("first_amount", money(first));
        d.addProperty("freight_stage", money(num(shop, "freight_price")));
        d.addProperty("youhui", youhui == 0 ? "" : money(youhui));
        d.addProperty("isFullFree", num(shop, "fullFree") > 0 ? "1" : "0");
        d.addProperty("fullFree", str(shop, "fullFree"));
        d.addProperty("startPrice", str(shop, "min_amount"));
        d.addProperty("silver_cat_bean", money(num(s.user(r), "hcmcoin_silver")));
        d.addProperty("deductible_rale", str(shop, "deductible_rale"));
        return d;
    }

    /**
     * {shop_id, addr_id, products "pid:specid:num,...", productDesc, [silver_cat_bean], pei_type 3 +
     * ziti_time | pei_time + choose_time, online_pay, hongbao_id, [cid], [intro]} -> data.{order_id,
     * dateline, amount}: a new unpaid order of the products at the shop's prices, with the package and
     * delivery fees, less the first-order, promotion, coupon, red packet and silver coin reductions;
     * the coupon, red packet and coins are spent
     */
    static JsonElement create(State s, Req r) {
        JsonObject user = s.user(r);
        String uid = str(user, "uid");
        JsonObject shop = shop(s, r.str("shop_id"));
        if (str(shop, "yy_status").equals("0")) throw new Fail(1, "商家休息中，暂不接单");
        JsonObject addr = State.find(State.ofUser(s.addrs, uid), "addr_id", r.str("addr_id"));
        if (addr == null) throw new Fail(1, "请选择收货地址");
        JsonArray products = new JsonArray();
        double total = 0, packages = 0;
        for (String item : r.str("products").split(",")) {
            String[] p = item.split(":");
            if (p.length < 3) continue;
            JsonObject product = null;
            for (JsonElement cate : shop.getAsJsonArray("catelist")) {
                JsonObject found = State.find(list(cate.getAsJsonObject().getAsJsonArray("product")), "product_id", p[0]);
                if (found != null) product = found;
            }
            JsonObject spec = product == null || p[1].equals("0") ? product
                    : State.find(list(product.getAsJsonArray("spec")), "spec_id", p[1]);
            int n = Integer.parseInt(p[2]);
            if (spec == null || n < 1) throw new Fail(1, "商品不存在或已下架");
            JsonObject line = new JsonObject();
            line.addProperty("product_id", p[0]);
            line.addProperty("product_name", str(product, "title") + (spec == product ? "" : "(" + str(spec, "spec_name") + ")"));
            line.addProperty("product_price", str(spec, "price"));
            line.addProperty("product_number", String.valueOf(n));
            line.addProperty("spec_id", p[1]);
            products.add(line);
            total += num(spec, "price") * n;
            packages += num(product, "package_price") * n;
        }
        if (products.size() == 0) throw new Fail(1, "请选择商品");
        if (total < num(shop, "min_amount")) throw new Fail(1, "未达到起送价");
        boolean ziti = r.str("pei_type").equals("3");
        double freight = ziti || num(shop, "fullFree") > 0 && total >= num(shop, "fullFree") ? 0 : num(shop, "freight_price");
        double first = firstAmount(s, uid, shop), youhui = youhui(shop, total), coupon = 0, hongbao = 0;
        JsonObject c = r.str("cid").isEmpty() ? null
                : State.find(usableCoupons(s, uid, str(shop, "shop_id")), "cid", r.str("cid"));
        if (!r.str("cid").isEmpty() && (c == null || num(c, "order_amount") > total - first - youhui)) {
            throw new Fail(1, "优惠券不可用");
        }
        if (c != null) coupon = num(c, "coupon_amount");
        String hid = r.str("hongbao_id");
        JsonObject h = hid.isEmpty() || hid.equals("0") ? null
                : State.find(usableHongbao(s, uid, "0", total - first - youhui - coupon), "hongbao_id", hid);
        if (!hid.isEmpty() && !hid.equals("0") && h == null) throw new Fail(1, "红包不可用");
        if (h != null) hongbao = num(h, "amount");
        int beans = r.num("silver_cat_bean", 0);
        if (beans > num(user, "hcmcoin_silver")) throw new Fail(1, "银猫豆不足");
        double amount = Math.max(0, total - first - youhui - coupon - hongbao) + packages + freight - beans * 0.1;
        int id = 0;
        for (JsonObject o : s.orders) id = Math.max(id, (int) num(o, "order_id"));
        String orderId = String.valueOf(id + 1);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("uid", uid);
        o.addProperty("shop_id", str(shop, "shop_id"));
        o.addProperty("from", "waimai");
        o.addProperty("order_type", "0");
        o.addProperty("order_status", "0");
        o.addProperty("pay_status", "0");
        o.addProperty("online_pay", "1");
        o.addProperty("pei_type", ziti ? "3" : str(shop, "pei_type"));
        // a pickup slot "HH:mm-HH:mm" is kept as the time of its start today; a delivery slot as its label
        Matcher slot = Pattern.compile("^(\\d{1,2}):(\\d{2})").matcher(r.str(ziti ? "ziti_time" : "pei_time"));
        boolean timed = slot.find();
        if (timed && ziti) {
            o.addProperty("ziti_time", String.valueOf(LocalDate.now().atTime(Integer.parseInt(slot.group(1)),
                    Integer.parseInt(slot.group(2))).atZone(ZoneId.systemDefault()).toEpochSecond()));
        } else if (timed) {
            o.addProperty("pei_time_label", r.str("pei_time"));
        }
        o.addProperty("comment_status", "0");
        o.addProperty("freight_price", money(freight));
        o.addProperty("package_price", money(packages));
        o.addProperty("first_youhui", money(first));
        o.addProperty("order_youhui", money(youhui));
        o.addProperty("coupon", money(coupon));
        o.addProperty("hongbao", money(hongbao));
        o.addProperty("choose_silvercat_bean", String.valueOf(beans));
        o.addProperty("amount", money(amount));
        o.addProperty("dateline", String.valueOf(now()));
        o.addProperty("intro", r.str("intro"));
        o.addProperty("reason", "");
        o.addProperty("staff_id", "0");
        // a pickup is fetched at the shop: only a delivery keeps the address
        for (String key : ziti ? new String[]{"contact", "mobile"}
                : new String[]{"addr_id", "contact", "mobile", "addr", "house", "lat", "lng"}) {
            o.addProperty(key, str(addr, key));
        }
        o.add("products", products);
        s.orders.add(o);
        if (c != null) c.addProperty("status", "2");
        if (h != null) h.addProperty("order_id", orderId);
        user.addProperty("hcmcoin_silver", money(num(user, "hcmcoin_silver") - beans));
        JsonObject d = new JsonObject();
        d.addProperty("order_id", orderId);
        d.addProperty("dateline", str(o, "dateline"));
        d.addProperty("amount", money(amount));
        return d;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** {status 1, [shop_id], page} -> data.items: the user's usable coupons, with their titles */
    static JsonElement coupons(State s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : usableCoupons(s, str(s.user(r), "uid"), r.str("shop_id"))) {
            JsonObject o = c.deepCopy();
            o.addProperty("title", str(State.find(s.coupons, "coupon_id", str(c, "coupon_id")), "title"));
            out.add(o);
        }
        return Endpoints.items(State.page(out, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {[shop_id], page} -> data.items: the coupons shops give out now (of the shop, when one is given) */
    static JsonElement shopCoupons(State s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.coupons) {
            if ((r.str("shop_id").isEmpty() || str(c, "shop_id").equals(r.str("shop_id")))
                    && num(c, "stime") <= now() && num(c, "ltime") > now()) out.add(c);
        }
        return Endpoints.items(State.page(out, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {coupon_id} -> the user holds a new coupon of it; one unused coupon of a kind at a time */
    static JsonElement claimCoupon(State s, Req r) {
        String uid = str(s.user(r), "uid");
        JsonObject coupon = State.find(s.coupons, "coupon_id", r.str("coupon_id"));
        if (coupon == null || num(coupon, "ltime") <= now()) throw new Fail(1, "优惠券不存在或已过期");
        if (State.find(usableCoupons(s, uid, ""), "coupon_id", r.str("coupon_id")) != null) {
            throw new Fail(1, "您已领取过该优惠券");
        }
        int id = 0;
        for (JsonObject c : s.memberCoupons) id = Math.max(id, (int) num(c, "cid"));
        JsonObject c = new JsonObject();
        c.addProperty("cid", String.valueOf(id + 1));
        c.addProperty("uid", uid);
        for (String key : new String[]{"coupon_id", "shop_id", "coupon_amount", "order_amount", "ltime"}) {
            c.addProperty(key, str(coupon, key));
        }
        c.addProperty("status", "1");
        s.memberCoupons.add(c);
        return new JsonObject();
    }

    /**
     * {status 1 (usable) | 2 (used or expired), [from waimai|paotui, price], page} -> data.total_count,
     * data.items: the user's red packets; with from, those of its kind (type 0 takeaway, 1 errand)
     * whose minimum the price reaches
     */
    static JsonElement hongbao(State s, Req r) {
        String uid = str(s.user(r), "uid");
        List<JsonObject> usable = Endpoints.usableHongbao(s, uid), out = new ArrayList<>();
        for (JsonObject h : State.ofUser(s.hongbao, uid)) {
            if (usable.contains(h) != r.str("status").equals("1")) continue;
            if (!r.str("from").isEmpty() && (!str(h, "type").equals(r.str("from").equals("paotui") ? "1" : "0")
                    || num(h, "min_amount") > r.dbl("price"))) continue;
            out.add(h);
        }
        JsonObject d = Endpoints.items(State.page(out, r.num("page", 1), Endpoints.PAGE_SIZE));
        d.addProperty("total_count", String.valueOf(out.size()));
        return d;
    }

    /** {sn} -> the red packet of that code becomes the user's, once */
    static JsonElement exchange(State s, Req r) {
        JsonObject h = State.find(s.hongbao, "hongbao_sn", r.str("sn"));
        String uid = str(s.user(r), "uid");
        if (h == null) throw new Fail(1, "兑换码不存在");
        if (!str(h, "uid").isEmpty()) throw new Fail(1, "该兑换码已被使用");
        h.addProperty("uid", uid);
        r.message = "兑换成功";
        return new JsonObject();
    }

    /**
     * {order_id, code, deduction} -> pays the user's unpaid order: code money or hcmcoin takes its
     * amount from the balance or the coins (when they reach it) and marks it paid; alipay, kuaiqian,
     * wxpay and bbnpay answer what their pay stand-ins start from (data.*, data.entry_url,
     * data.params, data.h5pay_url), and the order stays unpaid until they report back
     */
    static JsonElement pay(State s, Req r) {
        JsonObject user = s.user(r);
        JsonObject order = State.find(State.ofUser(s.orders, str(user, "uid")), "order_id", r.str("order_id"));
        if (order == null) throw new Fail(1, "订单不存在");
        if (str(order, "pay_status").equals("1")) throw new Fail(1, "订单已支付");
        if (str(order, "order_status").equals("-1")) throw new Fail(1, "订单已取消");
        double amount = num(Endpoints.order(s, order), "amount");
        String code = r.str("code");
        JsonObject d = new JsonObject();
        if (code.equals("money") || code.equals("hcmcoin")) {
            if (num(user, code) < amount) throw new Fail(1, code.equals("money") ? "余额不足" : "猫豆不足");
            user.addProperty(code, money(num(user, code) - amount));
            order.addProperty("pay_status", "1");
            order.addProperty("pay_code", code);
            order.addProperty("pay_time", String.valueOf(now()));
            if (code.equals("money")) {
                JsonObject log = new JsonObject();
                log.addProperty("uid", str(user, "uid"));
                log.addProperty("intro", "订单" + str(order, "order_id") + "支付");
                log.addProperty("amount", money(-amount));
                log.addProperty("dateline", String.valueOf(now()));
                s.table("money_logs").add(log);
            }
            r.message = "支付成功";
        } else if (code.equals("alipay")) {
            d.addProperty("partner", "standin");
            d.addProperty("seller_id", "standin");
            d.addProperty("out_trade_no", str(order, "order_id"));
            d.addProperty("subject", str(State.find(s.shops, "shop_id", str(order, "shop_id")), "title"));
            d.addProperty("body", "订单" + str(order, "order_id"));
            d.addProperty("total_fee", money(amount));
            d.addProperty("notify_url", r.base + "/api");
            d.addProperty("service", "mobile.securitypay.pay");
            d.addProperty("payment_type", "1");
            d.addProperty("_input_charset", "utf-8");
            // The sign is left empty in this stub, whereas Alipay's mobile payment interface
            // expects the order parameters to be signed with the merchant's key.
            d.addProperty("sign", "");
        } else if (code.equals("kuaiqian")) {
            d.addProperty("entry_url", "/payment/kuaiqian");
            d.addProperty("order_id", str(order, "order_id"));
            d.addProperty("amount", money(amount));
        } else if (code.equals("wxpay")) {
            JsonObject params = new JsonObject();
            params.addProperty("token_id", "wx." + str(order, "order_id"));
            params.addProperty("amount", String.valueOf(Math.round(amount * 100)));
            params.addProperty("services", "pay.weixin.app");
            d.add("params", params);
        } else if (code.equals("bbnpay")) {
            d.addProperty("h5pay_url", r.base + "/payment/h5/" + str(order, "order_id"));
        } else {
            throw new Fail(1, "不支持的支付方式");
        }
        return d;
    }
}
