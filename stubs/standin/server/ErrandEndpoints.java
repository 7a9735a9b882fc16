/*
 * Endpoints of the stand-in server (see StandInServer) for errands (buy-for-me, send-for-me and others), errand orders, mall: each one computes its reply
 * from the request and the in-memory State. Errand orders are kept with the other orders (from "paotui"):
 * order_status 0 (waiting for a runner), 1 or 2 (taken), 3 (on the way), 4 (delivered), 8 (done), -1
 * (cancelled); their amount is the errand price (paotui_cfg, or the price of the paotui_cates type) plus
 * the tip, less the red packet. Mall orders are in "mall_orders": 0 (placed), 3 (shipped), 8 (received),
 * -1 (cancelled); the points are taken when the order is placed, the money when it is paid. An errand or
 * mall order is paid from the balance with the login password through a trade kept in "pay_trades".
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class ErrandEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("paotui/cfg", ErrandEndpoints::cfg);
        api.put("paotui/buy", (s, r) -> place(s, r, "buy"));
        api.put("paotui/other", (s, r) -> place(s, r, "other"));
        api.put("paotui/song", (s, r) -> place(s, r, "song"));
        api.put("paotui/detail", ErrandEndpoints::detail);
        api.put("paotui/set_ok", ErrandEndpoints::setOk);
        api.put("paotui/delete", ErrandEndpoints::delete);
        api.put("paotui/staff_comment", ErrandEndpoints::staffComment);
        api.put("payment/order", ErrandEndpoints::payOrder);
        api.put("payment/paymoney", ErrandEndpoints::payMoney);
        api.put("mall/cate", ErrandEndpoints::mallCates);
        api.put("mall/product", ErrandEndpoints::mallProducts);
        api.put("mall/detail", ErrandEndpoints::mallDetail);
        api.put("mall/order/create", ErrandEndpoints::mallCreate);
        api.put("mall/order/items", ErrandEndpoints::mallOrders);
        api.put("mall/order/detail", ErrandEndpoints::mallOrder);
        api.put("mall/order/cancel", ErrandEndpoints::mallCancel);
        api.put("mall/order/complete", ErrandEndpoints::mallComplete);
        api.put("mall/order/delete", ErrandEndpoints::mallDelete);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** the next order number, above those of the orders and the mall orders */
    private static String nextId(State s) {
        long max = 3000;
        for (JsonObject o : s.orders) max = Math.max(max, (long) num(o, "order_id"));
        for (JsonObject o : s.table("mall_orders")) max = Math.max(max, (long) num(o, "order_id"));
        return String.valueOf(max + 1);
    }

    private static void log(State s, String table, String uid, String textKey, String text, String orderId, double amount) {
        JsonObject l = new JsonObject();
        l.addProperty("uid", uid);
        l.addProperty(textKey, text);
        l.addProperty("order_id", orderId);
        l.addProperty("amount", table.equals("money_logs") ? money(amount) : String.valueOf(Math.round(amount)));
        l.addProperty("dateline", now());
        s.table(table).add(l);
    }

    /** keeps the request's files photo1..n as name-1.jpg.. (served under /attachs/) and lists their paths */
    private static JsonArray photos(State s, Req r, String name) {
        JsonArray out = new JsonArray();
        for (int i = 1; r.files.containsKey("photo" + i); i++) {
            String path = name + "-" + i + ".jpg";
            s.uploads.put(path, r.files.get("photo" + i));
            out.add(path);
        }
        return out;
    }

    /** data.cfg {buy_price} and data.other_cate [{title, price, type}]: the errand prices */
    static JsonElement cfg(State s, Req r) {
        JsonObject d = new JsonObject();
        d.add("cfg", s.table("paotui_cfg").get(0));
        d.add("other_cate", Endpoints.array(s.table("paotui_cates")));
        return d;
    }

    /**
     * multipart data {time, addr, house, contact, mobile, lat, lng, intro, [type], [reward_amount],
     * [hongbao_id], [voice_time]}, files photo1..4 and voice -> data.order_id of a new unpaid errand.
     * A send errand ("song") is priced as a buy errand and has the pick-up place in addr, house, lat,
     * lng and the receiver in o_addr, o_house, o_contact, o_mobile, o_lat, o_lng.
     */
    static JsonElement place(State s, Req r, String kind) {
        String uid = str(s.user(r), "uid");
        for (String key : kind.equals("song") ? new String[]{"time", "addr", "lat", "lng", "o_addr", "o_mobile", "o_lat", "o_lng"}
                : new String[]{"time", "addr", "house", "contact", "mobile", "lat", "lng", "intro"}) {
            if (r.str(key).trim().isEmpty()) throw new Fail(1, "请填写完整的订单信息");
        }
        double base;
        String title = kind.equals("song") ? "帮我送" : "帮我买";
        if (!kind.equals("other")) {
            base = num(s.table("paotui_cfg").get(0), "buy_price");
        } else {
            JsonObject cate = State.find(s.table("paotui_cates"), "type", r.str("type"));
            if (cate == null) throw new Fail(1, "请先选择办事类型");
            base = num(cate, "price");
            title = str(cate, "title");
        }
        double reward = Math.max(0, r.dbl("reward_amount"));
        JsonObject hongbao = null;
        if (!r.str("hongbao_id").isEmpty() && !r.str("hongbao_id").equals("0")) {
            hongbao = State.find(Endpoints.usableHongbao(s, uid), "hongbao_id", r.str("hongbao_id"));
            if (hongbao == null) throw new Fail(1, "红包不可用");
            if (base + reward < num(hongbao, "min_amount")) throw new Fail(1, "订单未满" + str(hongbao, "min_amount") + "元，不能使用该红包");
        }
        double off = hongbao == null ? 0 : num(hongbao, "amount");
        String id = nextId(s);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("uid", uid);
        o.addProperty("from", "paotui");
        o.addProperty("type", kind);
        o.addProperty("title", title);
        o.addProperty("order_status", "0");
        o.addProperty("pay_status", "0");
        o.addProperty("comment_status", "0");
        o.addProperty("online_pay", "1");
        o.addProperty("pei_time", r.str("time"));
        for (String key : new String[]{"addr", "house", "contact", "mobile", "lat", "lng", "intro", "o_addr", "o_house", "o_contact", "o_mobile", "o_lat", "o_lng"}) {
            o.addProperty(key, r.str(key));
        }
        o.addProperty("paotui_amount", money(base));
        o.addProperty("reward_amount", money(reward));
        o.addProperty("hongbao_id", hongbao == null ? "0" : str(hongbao, "hongbao_id"));
        o.addProperty("hongbaos", money(off));
        o.addProperty("amount", money(Math.max(0, base + reward - off)));
        // the lists show an errand's price as its fee (freight_price), as they show it for a takeaway's delivery
        o.addProperty("freight_price", money(Math.max(0, base + reward - off)));
        o.addProperty("staff_id", "0");
        o.addProperty("dateline", now());
        o.add("photo", photos(s, r, "paotui/" + id));
        if (r.files.containsKey("voice") && r.num("voice_time", 0) > 0) {
            s.uploads.put("paotui/" + id + ".amr", r.files.get("voice"));
            o.addProperty("voice", "paotui/" + id + ".amr");
            o.addProperty("voice_time", String.valueOf(r.num("voice_time", 0)));
        }
        s.orders.add(o);
        if (hongbao != null) hongbao.addProperty("order_id", id);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", id);
        return d;
    }

    /** the session user's errand named by order_id */
    private static JsonObject errand(State s, Req r) {
        JsonObject o = State.find(State.ofUser(s.orders, str(s.user(r), "uid")), "order_id", r.str("order_id"));
        if (o == null || !str(o, "from").equals("paotui")) throw new Fail(1, "订单不存在");
        return o;
    }

    /** {order_id} -> data: the errand with its amounts, photos, voice, runner and comment */
    static JsonElement detail(State s, Req r) {
        JsonObject d = Endpoints.order(s, errand(s, r));
        d.remove("shop");
        return d;
    }

    /** {order_id}: the user confirms that a delivered errand is done */
    static JsonElement setOk(State s, Req r) {
        JsonObject o = errand(s, r);
        if (!str(o, "order_status").equals("4")) throw new Fail(1, "跑腿员还未送达，不能确认");
        o.addProperty("order_status", "8");
        r.message = "订单已完成";
        return null;
    }

    /** {order_id}: removes a done or cancelled errand from the user's orders */
    static JsonElement delete(State s, Req r) {
        JsonObject o = errand(s, r);
        if (!str(o, "order_status").equals("8") && !str(o, "order_status").equals("-1")) throw new Fail(1, "订单未完成，不能删除");
        s.orders.remove(o);
        r.message = "删除成功";
        return null;
    }

    /** multipart data {order_id, score 1-5, content, mark}, files photo1..n: the user's rating of the runner of a done errand */
    static JsonElement staffComment(State s, Req r) {
        JsonObject o = errand(s, r);
        if (!str(o, "order_status").equals("8")) throw new Fail(1, "订单未完成，不能评价");
        if (str(o, "comment_status").equals("1")) throw new Fail(1, "该订单已评价");
        int score = r.num("score", 0);
        if (score < 1 || score > 5) throw new Fail(1, "请先给接单员打分");
        JsonObject c = new JsonObject();
        c.addProperty("score", String.valueOf(score));
        c.addProperty("content", r.str("content"));
        c.addProperty("mark", r.str("mark"));
        JsonArray photo = photos(s, r, "comment/paotui-" + str(o, "order_id"));
        c.addProperty("have_photo", photo.size() == 0 ? "0" : "1");
        c.add("photo", photo);
        c.addProperty("reply", "");
        c.addProperty("reply_time", "");
        c.addProperty("dateline", now());
        o.add("comment", c);
        o.addProperty("comment_status", "1");
        r.message = "评价成功";
        return null;
    }

    /** the session user's errand or mall order named by order_id, with its amount to pay */
    private static JsonObject payable(State s, String uid, String orderId) {
        JsonObject o = State.find(State.ofUser(s.orders, uid), "order_id", orderId);
        if (o == null) o = State.find(State.ofUser(s.table("mall_orders"), uid), "order_id", orderId);
        if (o == null) throw new Fail(1, "订单不存在");
        if (str(o, "order_status").equals("-1")) throw new Fail(1, "订单已取消");
        if (str(o, "pay_status").equals("1")) throw new Fail(1, "订单已支付");
        return o;
    }

    private static double amount(State s, JsonObject order) {
        return order.has("product") ? num(mallView(order), "total_price") : num(Endpoints.order(s, order), "amount");
    }

    /**
     * {order_id, code money|alipay|wxpay} -> a trade for the order's amount: data.trade_no (money, paid
     * by payment/paymoney), or the Alipay or WeChat pay fields signed by the server
     */
    static JsonElement payOrder(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject o = payable(s, str(u, "uid"), r.str("order_id"));
        String code = r.str("code");
        if (!code.equals("money") && !code.equals("alipay") && !code.equals("wxpay")) throw new Fail(1, "不支持的支付方式");
        List<JsonObject> trades = s.table("pay_trades");
        JsonObject t = new JsonObject();
        t.addProperty("trade_no", "P" + str(o, "order_id") + "-" + (trades.size() + 1));
        t.addProperty("uid", str(u, "uid"));
        t.addProperty("order_id", str(o, "order_id"));
        t.addProperty("code", code);
        t.addProperty("amount", money(amount(s, o)));
        t.addProperty("paid", "0");
        trades.add(t);
        JsonObject d = new JsonObject();
        d.addProperty("trade_no", str(t, "trade_no"));
        d.addProperty("amount", str(t, "amount"));
        if (code.equals("money")) return d;
        String[][] fields = code.equals("alipay")
                ? new String[][]{{"partner", "2088000000000000"}, {"seller_id", "pay@waimai.example"},
                {"out_trade_no", str(t, "trade_no")}, {"subject", "订单" + str(o, "order_id")},
                {"body", "订单" + str(o, "order_id") + "支付" + str(t, "amount") + "元"}, {"total_fee", str(t, "amount")},
                {"notify_url", r.base + "/api/notify/alipay"}, {"service", "mobile.securitypay.pay"},
                {"payment_type", "1"}, {"_input_charset", "utf-8"}}
                : new String[][]{{"appid", "wx00000000000000000"}, {"partnerid", "1900000000"},
                {"prepayid", "wx" + str(t, "trade_no")}, {"noncestr", UUID.randomUUID().toString().replace("-", "")},
                {"wxpackage", "Sign=WXPay"}, {"timestamp", now()}};
        StringBuilder signed = new StringBuilder();
        for (String[] f : fields) {
            d.addProperty(f[0], f[1]);
            signed.append(signed.length() == 0 ? "" : "&").append(f[0]).append('=').append(f[1]);
        }
        d.addProperty("sign", UUID.nameUUIDFromBytes(signed.toString().getBytes(StandardCharsets.UTF_8)).toString());
        return d;
    }

    /** {trade_no, passwd}: pays the trade's order from the balance, with the login password */
    static JsonElement payMoney(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject t = State.find(State.ofUser(s.table("pay_trades"), str(u, "uid")), "trade_no", r.str("trade_no"));
        if (t == null || !str(t, "code").equals("money") || str(t, "paid").equals("1")) throw new Fail(1, "交易不存在或已支付");
        if (!str(u, "passwd").equals(r.str("passwd"))) throw new Fail(1, "密码错误");
        JsonObject o = payable(s, str(u, "uid"), str(t, "order_id"));
        double amount = num(t, "amount");
        if (num(u, "money") < amount) throw new Fail(1, "余额不足");
        u.addProperty("money", money(num(u, "money") - amount));
        t.addProperty("paid", "1");
        o.addProperty("pay_status", "1");
        // the mall order screen reads pay_code "0" as a balance payment
        o.addProperty("pay_code", o.has("product") ? "0" : "money");
        o.addProperty("pay_time", now());
        log(s, "money_logs", str(u, "uid"), "intro", "订单" + str(o, "order_id") + "支付", str(o, "order_id"), -amount);
        r.message = "支付成功";
        return null;
    }

    /** {page} -> data.items [{cate_id, title}]: the mall categories */
    static JsonElement mallCates(State s, Req r) {
        return Endpoints.items(State.page(s.table("mall_cates"), r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {cate_id, page} -> data.items: the mall products of the category (all for none or 0), in their order */
    static JsonElement mallProducts(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.mall) {
            if (r.str("cate_id").isEmpty() || r.str("cate_id").equals("0") || r.str("cate_id").equals(str(p, "cate_id"))) found.add(p);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject p) -> num(p, "orderby")));
        return Endpoints.items(State.page(found, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {product_id} -> data.detail (the product, info as a page) and data.share */
    static JsonElement mallDetail(State s, Req r) {
        JsonObject p = State.find(s.mall, "product_id", r.str("product_id"));
        if (p == null) throw new Fail(1, "商品不存在");
        JsonObject d = new JsonObject();
        d.add("detail", p);
        JsonObject share = new JsonObject();
        share.addProperty("share_title", str(p, "title"));
        share.addProperty("share_content", str(p, "jifen") + "积分" + (num(p, "price") > 0 ? "+" + str(p, "price") + "元" : "") + "兑换");
        share.addProperty("share_url", r.base + "/mall/" + str(p, "product_id"));
        share.addProperty("share_photo", r.base + "/attachs/" + str(p, "photo"));
        d.add("share", share);
        return d;
    }

    /**
     * {products "product_id:number,...", addr_id} -> data.order_id, total_price, dateline of a new unpaid
     * mall order: the points are taken now, the money (prices + freight) when it is paid
     */
    static JsonElement mallCreate(State s, Req r) {
        JsonObject u = s.user(r);
        String uid = str(u, "uid");
        JsonObject addr = State.find(State.ofUser(s.addrs, uid), "addr_id", r.str("addr_id"));
        if (addr == null) throw new Fail(1, "请选择收货地址");
        JsonArray lines = new JsonArray();
        double jifen = 0, freight = 0;
        for (String part : r.str("products").split(",")) {
            String[] pn = part.split(":");
            JsonObject p = pn.length == 2 ? State.find(s.mall, "product_id", pn[0]) : null;
            int n = pn.length == 2 ? Integer.parseInt(pn[1].trim()) : 0;
            if (p == null || n <= 0) continue;
            if (n > num(p, "sku")) throw new Fail(1, str(p, "title") + "库存不足");
            JsonObject line = new JsonObject();
            line.addProperty("product_id", str(p, "product_id"));
            line.addProperty("product_name", str(p, "title"));
            line.addProperty("product_number", String.valueOf(n));
            line.addProperty("product_price", str(p, "price"));
            line.addProperty("product_jifen", str(p, "jifen"));
            lines.add(line);
            jifen += num(p, "jifen") * n;
            freight = Math.max(freight, num(p, "freight"));
        }
        if (lines.size() == 0) throw new Fail(1, "请先选择商品");
        if (jifen > num(u, "jifen")) throw new Fail(1, "积分不足，需要" + Math.round(jifen) + "积分");
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = State.find(s.mall, "product_id", str(line, "product_id"));
            p.addProperty("sku", String.valueOf((long) (num(p, "sku") - num(line, "product_number"))));
            p.addProperty("sales", String.valueOf((long) (num(p, "sales") + num(line, "product_number"))));
        }
        u.addProperty("jifen", String.valueOf(Math.round(num(u, "jifen") - jifen)));
        JsonObject o = new JsonObject();
        o.addProperty("order_id", nextId(s));
        o.addProperty("uid", uid);
        o.addProperty("order_status", "0");
        o.addProperty("pay_status", "0");
        o.addProperty("pay_code", "");
        for (String key : new String[]{"contact", "mobile", "addr", "house"}) o.addProperty(key, str(addr, key));
        o.addProperty("freight", money(freight));
        o.addProperty("jifen", String.valueOf(Math.round(jifen)));
        o.addProperty("dateline", now());
        o.add("product", lines);
        s.table("mall_orders").add(o);
        if (jifen > 0) log(s, "jifen_logs", uid, "reason", "积分商城兑换", str(o, "order_id"), -jifen);
        JsonObject d = new JsonObject();
        JsonObject view = mallView(o);
        for (String key : new String[]{"order_id", "total_price", "dateline"}) d.addProperty(key, str(view, key));
        return d;
    }

    /** a mall order as the screens show it: total_price is its products' prices plus the freight */
    private static JsonObject mallView(JsonObject order) {
        JsonObject o = order.deepCopy();
        double total = num(order, "freight");
        for (JsonElement e : order.getAsJsonArray("product")) {
            total += num(e.getAsJsonObject(), "product_price") * num(e.getAsJsonObject(), "product_number");
        }
        o.addProperty("total_price", money(total));
        return o;
    }

    /** the session user's mall order named by order_id */
    private static JsonObject mallMine(State s, Req r) {
        JsonObject o = State.find(State.ofUser(s.table("mall_orders"), str(s.user(r), "uid")), "order_id", r.str("order_id"));
        if (o == null) throw new Fail(1, "订单不存在");
        return o;
    }

    /** {page} -> data.items: the user's mall orders, newest first */
    static JsonElement mallOrders(State s, Req r) {
        List<JsonObject> mine = new ArrayList<>(State.ofUser(s.table("mall_orders"), str(s.user(r), "uid")));
        Collections.sort(mine, Comparator.comparingDouble((JsonObject o) -> num(o, "dateline")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.page(mine, r.num("page", 1), Endpoints.PAGE_SIZE)) out.add(mallView(o));
        return Endpoints.items(out);
    }

    /** {order_id} -> data.detail: the mall order */
    static JsonElement mallOrder(State s, Req r) {
        JsonObject d = new JsonObject();
        d.add("detail", mallView(mallMine(s, r)));
        return d;
    }

    /** {order_id, remark}: cancels a mall order not yet shipped; its points, and its money when paid, go back */
    static JsonElement mallCancel(State s, Req r) {
        JsonObject o = mallMine(s, r);
        if (!str(o, "order_status").equals("0")) throw new Fail(1, "订单已发货或已关闭，不能取消");
        JsonObject u = State.find(s.users, "uid", str(o, "uid"));
        String id = str(o, "order_id");
        if (str(o, "pay_status").equals("1")) {
            double paid = num(mallView(o), "total_price");
            u.addProperty("money", money(num(u, "money") + paid));
            log(s, "money_logs", str(u, "uid"), "intro", "订单" + id + "取消退款", id, paid);
        }
        if (num(o, "jifen") > 0) {
            u.addProperty("jifen", String.valueOf(Math.round(num(u, "jifen") + num(o, "jifen"))));
            log(s, "jifen_logs", str(u, "uid"), "reason", "订单" + id + "取消退还", id, num(o, "jifen"));
        }
        for (JsonElement e : o.getAsJsonArray("product")) {
            JsonObject p = State.find(s.mall, "product_id", str(e.getAsJsonObject(), "product_id"));
            if (p != null) p.addProperty("sku", String.valueOf((long) (num(p, "sku") + num(e.getAsJsonObject(), "product_number"))));
        }
        o.addProperty("order_status", "-1");
        o.addProperty("remark", r.str("remark"));
        r.message = "订单已取消";
        return null;
    }

    /** {order_id}: the user has received a shipped mall order */
    static JsonElement mallComplete(State s, Req r) {
        JsonObject o = mallMine(s, r);
        if (!str(o, "order_status").equals("3")) throw new Fail(1, "订单未发货，不能确认收货");
        o.addProperty("order_status", "8");
        r.message = "已确认收货";
        return null;
    }

    /** {order_id}: removes a received or cancelled mall order */
    static JsonElement mallDelete(State s, Req r) {
        JsonObject o = mallMine(s, r);
        if (!str(o, "order_status").equals("8") && !str(o, "order_status").equals("-1")) throw new Fail(1, "订单未完成，不能删除");
        s.table("mall_orders").remove(o);
        r.message = "删除成功";
        return null;
    }
}
