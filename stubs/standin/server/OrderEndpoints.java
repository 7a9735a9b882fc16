/*
 * Endpoints of the stand-in server (see StandInServer) for orders: lists, detail and tracking, hurry, confirm, cancel, evaluate: each one computes its reply
 * from the request and the in-memory State. An order moves through order_status 0 (placed), 1 (accepted),
 * 2 (rider on the way to the shop), 3 (delivering), 4 (delivered), 8 (done) or -1 (cancelled); its log
 * is computed from those states and the times the endpoints stamp on it. Reviews are kept in the seed
 * list "comments" (the shop's reviews read it too), tips in "reward_trades".
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class OrderEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("order/detail", OrderEndpoints::detail);
        api.put("order/cuidan", OrderEndpoints::hurry);
        api.put("order/confirm", OrderEndpoints::confirm);
        api.put("order/cancel", OrderEndpoints::cancel);
        api.put("order/delete", OrderEndpoints::delete);
        api.put("cfg/comment", OrderEndpoints::commentTags);
        api.put("shop/comment/add", OrderEndpoints::addComment);
        api.put("shop/comment/view", OrderEndpoints::viewComment);
        api.put("payment/addreward", OrderEndpoints::addReward);
        api.put("payment/reward_paymoney", OrderEndpoints::payReward);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** the session user's order named by order_id */
    private static JsonObject mine(State s, Req r) {
        JsonObject o = State.find(State.ofUser(s.orders, str(s.user(r), "uid")), "order_id", r.str("order_id"));
        if (o == null) throw new Fail(1, "订单不存在");
        return o;
    }

    private static int status(JsonObject o) {
        return (int) num(o, "order_status");
    }

    /** {order_id} -> data.order: the order with its shop, rider, address, amounts, products and log */
    static JsonElement detail(State s, Req r) {
        JsonObject o = mine(s, r);
        JsonObject d = Endpoints.order(s, o);
        JsonObject shop = State.find(s.shops, "shop_id", str(o, "shop_id"));
        JsonObject addr = State.find(s.addrs, "addr_id", str(o, "addr_id"));
        JsonObject user = State.find(s.users, "uid", str(o, "uid"));
        // a pick-up order is fetched at the shop; a delivery goes to the address
        JsonObject place = addr != null ? addr : shop;
        if (!d.has("contact")) d.addProperty("contact", addr != null ? str(addr, "contact") : str(user, "nickname"));
        if (!d.has("mobile")) d.addProperty("mobile", addr != null ? str(addr, "mobile") : str(user, "mobile"));
        for (String key : new String[]{"addr", "house", "lat", "lng"}) {
            if (!d.has(key)) d.addProperty(key, str(place, key));
        }
        for (String key : new String[]{"first_youhui", "order_youhui", "coupon", "hongbao", "choose_silvercat_bean", "pay_code", "intro"}) {
            if (str(o, key).isEmpty()) d.addProperty(key, key.equals("pay_code") || key.equals("intro") ? "" : "0");
        }
        if (str(o, "pei_time_label").isEmpty()) d.addProperty("pei_time_label", "尽快送达（约" + str(shop, "pei_time") + "分钟）");
        if (str(o, "ziti_time").isEmpty()) d.addProperty("ziti_time", String.valueOf((long) num(o, "dateline") + 1800));
        JsonObject staff = o.has("staff") ? o.getAsJsonObject("staff").deepCopy() : new JsonObject();
        staff.addProperty("staff_id", str(o, "staff_id").isEmpty() ? "0" : str(o, "staff_id"));
        d.add("staff", staff);
        d.addProperty("staff_id", str(staff, "staff_id"));
        JsonObject detail = d.getAsJsonObject("detail");
        detail.addProperty("freight", str(o, "freight_price"));
        detail.addProperty("package_price", str(o, "package_price").isEmpty() ? "0" : str(o, "package_price"));
        for (JsonElement e : d.has("products") ? d.getAsJsonArray("products") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "spec_id").isEmpty() && !str(p, "spec_id").equals("0")) {
                JsonObject spec = new JsonObject();
                spec.addProperty("spec_id", str(p, "spec_id"));
                spec.addProperty("spec_title", specName(shop, str(p, "spec_id")));
                p.add("spec", spec);
            }
        }
        d.add("logs", logs(o));
        JsonObject out = new JsonObject();
        out.add("order", d);
        return out;
    }

    /** the name of a product spec in the shop's menu */
    private static String specName(JsonObject shop, String specId) {
        for (JsonElement c : shop != null && shop.has("catelist") ? shop.getAsJsonArray("catelist") : new JsonArray()) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("product")) {
                for (JsonElement sp : p.getAsJsonObject().has("spec") ? p.getAsJsonObject().getAsJsonArray("spec") : new JsonArray()) {
                    if (str(sp.getAsJsonObject(), "spec_id").equals(specId)) return str(sp.getAsJsonObject(), "spec_name");
                }
            }
        }
        return "";
    }

    /** the order's log, newest first, computed from its states and the times stamped on it */
    private static JsonArray logs(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        String placed = str(o, "dateline");
        int st = status(o);
        out.add(log(o, "member", "订单已提交", placed));
        if (str(o, "pay_status").equals("1")) out.add(log(o, "payment", "订单已支付", time(o, "pay_time", placed)));
        if (st >= 1) out.add(log(o, "shop", "商家已接单", time(o, "jd_time", placed)));
        if (st >= 2 && !str(o, "staff_id").equals("0") && !str(o, "staff_id").isEmpty()) {
            out.add(log(o, "staff", "骑手" + str(o.getAsJsonObject("staff"), "name") + "已接单", time(o, "jd_time", placed)));
        }
        if (st >= 3) out.add(log(o, "staff", "骑手已取餐，正在配送", time(o, "pks_time", placed)));
        if (st >= 4) out.add(log(o, "staff", "订单已送达", time(o, "pwc_time", placed)));
        if (!str(o, "cui_time").isEmpty()) out.add(log(o, "member", "您已催单", str(o, "cui_time")));
        if (st == 8) out.add(log(o, "member", "您已确认收货，订单已完成", time(o, "wc_time", placed)));
        if (st == -1) out.add(log(o, "member", "订单已取消：" + str(o, "reason"), time(o, "lasttime", placed)));
        if (str(o, "comment_status").equals("1")) out.add(log(o, "member", "您已评价", time(o, "comment_time", placed)));
        Collections.reverse(out);
        Collections.sort(out, Comparator.comparingDouble((JsonObject l) -> num(l, "dateline")).reversed());
        return Endpoints.array(out);
    }

    private static String time(JsonObject o, String key, String def) {
        return str(o, key).isEmpty() ? def : str(o, key);
    }

    private static JsonObject log(JsonObject o, String from, String text, String time) {
        JsonObject l = new JsonObject();
        l.addProperty("order_id", str(o, "order_id"));
        l.addProperty("from", from);
        l.addProperty("log", text);
        l.addProperty("dateline", time);
        return l;
    }

    /** {order_id}: hurries an order in progress, at most once in ten minutes */
    static JsonElement hurry(State s, Req r) {
        JsonObject o = mine(s, r);
        if (status(o) < 0 || status(o) >= 8) throw new Fail(1, "订单已结束，无法催单");
        if (System.currentTimeMillis() / 1000 - num(o, "cui_time") < 600) throw new Fail(1, "您已催过单了，请10分钟后再试");
        o.addProperty("cui_time", now());
        r.message = "催单成功";
        return null;
    }

    /** {order_id}: the user confirms receipt of an order on its way or delivered; it is done, to be reviewed */
    static JsonElement confirm(State s, Req r) {
        JsonObject o = mine(s, r);
        if (status(o) != 3 && status(o) != 4) throw new Fail(1, "订单当前状态不能确认送达");
        o.addProperty("order_status", "8");
        o.addProperty("comment_status", "0");
        o.addProperty("wc_time", now());
        return null;
    }

    /**
     * {order_id, reason}: cancels an order the shop has not accepted, or an unpaid one not yet on its way;
     * a paid amount goes back to the balance and a red packet used is free again
     */
    static JsonElement cancel(State s, Req r) {
        JsonObject o = mine(s, r);
        if (r.str("reason").trim().isEmpty()) throw new Fail(1, "请选择取消理由");
        boolean paid = str(o, "pay_status").equals("1");
        if (status(o) != 0 && (paid || status(o) < 0 || status(o) > 2)) throw new Fail(1, "商家已接单，请联系商家取消订单");
        if (paid) {
            JsonObject u = State.find(s.users, "uid", str(o, "uid"));
            u.addProperty("money", money(num(u, "money") + num(Endpoints.order(s, o), "amount")));
        }
        JsonObject hongbao = State.find(s.hongbao, "hongbao_id", str(o, "hongbao_id"));
        if (hongbao != null) hongbao.addProperty("order_id", "0");
        o.addProperty("order_status", "-1");
        o.addProperty("reason", r.str("reason"));
        o.addProperty("lasttime", now());
        return null;
    }

    /** {order_id}: removes a finished or cancelled order from the user's orders */
    static JsonElement delete(State s, Req r) {
        JsonObject o = mine(s, r);
        if (status(o) != 8 && status(o) != -1) throw new Fail(1, "订单未完成，不能删除");
        s.orders.remove(o);
        r.message = "删除成功";
        return null;
    }

    /** data.comment.{shop, waimai, paotui}: the review tags for the shop, the takeaway rider and the errand runner */
    static JsonElement commentTags(State s, Req r) {
        JsonObject comment = new JsonObject();
        for (String type : new String[]{"shop", "waimai", "paotui"}) comment.add(type, new JsonArray());
        for (JsonObject t : s.table("comment_tags")) {
            if (comment.has(str(t, "type"))) comment.getAsJsonArray(str(t, "type")).add(str(t, "title"));
        }
        JsonObject d = new JsonObject();
        d.add("comment", comment);
        return d;
    }

    /**
     * multipart data {order_id, score_fuwu, score_kouwei, s_score, mark, content, s_content, s_mark, pei_time}
     * + files photo1..4: reviews a finished order once; the photos are served under /attachs/comment/
     */
    static JsonElement addComment(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject o = mine(s, r);
        if (status(o) != 8) throw new Fail(1, "订单未完成，不能评价");
        if (str(o, "comment_status").equals("1")) throw new Fail(1, "该订单已评价");
        int fuwu = r.num("score_fuwu", 0), kouwei = r.num("score_kouwei", 0);
        if (fuwu < 1 || fuwu > 5 || kouwei < 1 || kouwei > 5) throw new Fail(1, "请给商家打分");
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            byte[] file = r.files.get("photo" + i);
            if (file == null) continue;
            String path = "comment/" + str(o, "order_id") + "_" + i + ".jpg";
            s.uploads.put(path, file);
            photos.add(path);
        }
        List<JsonObject> comments = s.table("comments");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(comments.size() + 1));
        for (String key : new String[]{"uid", "order_id", "shop_id", "staff_id"}) c.addProperty(key, str(o, key));
        c.addProperty("nickname", str(u, "nickname"));
        c.addProperty("face", str(u, "face"));
        c.addProperty("score", String.valueOf(Math.round((fuwu + kouwei) / 2.0)));
        for (String key : new String[]{"score_fuwu", "score_kouwei", "mark", "content", "s_score", "s_content", "s_mark", "pei_time"}) {
            c.addProperty(key, r.str(key));
        }
        c.add("photo", photos);
        c.addProperty("have_photo", photos.size() > 0 ? "1" : "0");
        c.addProperty("reply", "");
        c.addProperty("reply_time", "");
        c.addProperty("dateline", now());
        comments.add(c);
        o.addProperty("comment_status", "1");
        o.addProperty("comment_time", now());
        JsonObject shop = State.find(s.shops, "shop_id", str(o, "shop_id"));
        if (shop != null) shop.addProperty("comments", String.valueOf((int) num(shop, "comments") + 1));
        return null;
    }

    /** {order_id} -> data.{comment, staff, staff_comment, shop, commentphoto}: the user's review of the order */
    static JsonElement viewComment(State s, Req r) {
        JsonObject o = mine(s, r);
        JsonObject c = State.find(State.ofUser(s.table("comments"), str(o, "uid")), "order_id", str(o, "order_id"));
        if (c == null) throw new Fail(1, "该订单还没有评价");
        JsonObject d = new JsonObject();
        JsonObject comment = new JsonObject();
        for (String key : new String[]{"score_fuwu", "score_kouwei", "mark", "content", "reply", "reply_time", "have_photo"}) {
            comment.addProperty(key, str(c, key));
        }
        comment.addProperty("pei_time_label", str(c, "pei_time") + "分钟");
        d.add("comment", comment);
        if (!str(c, "staff_id").equals("0") && o.has("staff")) {
            d.add("staff", o.getAsJsonObject("staff"));
            JsonObject staffComment = new JsonObject();
            for (String key : new String[]{"s_score", "s_content", "s_mark"}) staffComment.addProperty(key, str(c, key));
            staffComment.addProperty("s_reply", "");
            staffComment.addProperty("s_reply_time", "");
            d.add("staff_comment", staffComment);
        }
        d.add("shop", State.find(s.shops, "shop_id", str(o, "shop_id")));
        d.add("commentphoto", c.getAsJsonArray("photo"));
        return d;
    }

    /** {order_id, code, amount} -> data.trade_no: a tip for the order's rider, to be paid */
    static JsonElement addReward(State s, Req r) {
        JsonObject o = mine(s, r);
        if (str(o, "staff_id").isEmpty() || str(o, "staff_id").equals("0")) throw new Fail(1, "该订单没有配送员");
        if (r.dbl("amount") <= 0) throw new Fail(1, "请选择小费金额");
        List<JsonObject> trades = s.table("reward_trades");
        JsonObject t = new JsonObject();
        t.addProperty("trade_no", "R" + str(o, "order_id") + "-" + (trades.size() + 1));
        t.addProperty("uid", str(o, "uid"));
        t.addProperty("order_id", str(o, "order_id"));
        t.addProperty("code", r.str("code"));
        t.addProperty("amount", money(r.dbl("amount")));
        t.addProperty("paid", "0");
        trades.add(t);
        JsonObject d = new JsonObject();
        d.addProperty("trade_no", str(t, "trade_no"));
        d.addProperty("amount", str(t, "amount"));
        return d;
    }

    /** {trade_no, passwd}: pays a tip from the balance, with the login password */
    static JsonElement payReward(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject t = State.find(State.ofUser(s.table("reward_trades"), str(u, "uid")), "trade_no", r.str("trade_no"));
        if (t == null || str(t, "paid").equals("1")) throw new Fail(1, "交易不存在或已支付");
        if (!str(u, "passwd").equals(r.str("passwd"))) throw new Fail(1, "密码错误");
        if (num(u, "money") < num(t, "amount")) throw new Fail(1, "余额不足");
        u.addProperty("money", money(num(u, "money") - num(t, "amount")));
        t.addProperty("paid", "1");
        JsonObject o = State.find(s.orders, "order_id", str(t, "order_id"));
        if (o != null) o.addProperty("reward", money(num(o, "reward") + num(t, "amount")));
        r.message = "支付成功";
        return null;
    }
}
