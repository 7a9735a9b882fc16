/*
 * Endpoints of the stand-in server (see StandInServer) for news, messages, web pages and settings: each one computes its reply
 * from the request and the in-memory State. The web pages talk to the app through its JavaScript bridge Obj
 * (return_link, return_title, return_share, is_collect, return_tel, return_order_id).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

final class InfoEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("member/msg", InfoEndpoints::messages);
        api.put("member/readmsg", InfoEndpoints::readMessage);
        api.put("member/feedback", InfoEndpoints::feedback);
        api.put("member/collect/pintuan_add", InfoEndpoints::collect);
        api.put("member/collect/pintuan_cancel", InfoEndpoints::uncollect);
        rest.put("PAGE /api/pintuan/{page}", InfoEndpoints::pintuan);
        rest.put("PAGE /api/weidian/{page}", InfoEndpoints::weidian);
        rest.put("PAGE /ucenter/collect/pin_items.html", InfoEndpoints::pinItems);
        rest.put("PAGE /ucenter/shop/map.html", InfoEndpoints::shopMap);
        for (final String path : new String[]{"/ucenter/hongbao/info/", "/paotui/info/", "/service/index/", "/passport/protocol/"}) {
            rest.put("PAGE " + path, (s, r) -> help(s, path));
        }
    }

    /** {type, is_read, page} -> data.items: the session user's messages of that type and read state (all when empty), newest first */
    static JsonElement messages(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : State.ofUser(s.messages, str(s.user(r), "uid"))) {
            if (!r.str("type").isEmpty() && !r.str("type").equals(str(m, "type"))) continue;
            if (!r.str("is_read").isEmpty() && !r.str("is_read").equals(str(m, "is_read"))) continue;
            found.add(m);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject m) -> num(m, "dateline")).reversed());
        return Endpoints.items(State.page(found, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {message_id}: the session user's message is read */
    static JsonElement readMessage(State s, Req r) {
        JsonObject m = State.find(State.ofUser(s.messages, str(s.user(r), "uid")), "message_id", r.str("message_id"));
        if (m == null) throw new Fail(1, "消息不存在");
        m.addProperty("is_read", "1");
        return null;
    }

    /** {content}: keeps the session user's feedback */
    static JsonElement feedback(State s, Req r) {
        JsonObject u = s.user(r);
        if (r.str("content").trim().isEmpty()) throw new Fail(1, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("uid", str(u, "uid"));
        f.addProperty("content", r.str("content").trim());
        f.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("feedback").add(f);
        r.message = "感谢您的反馈";
        return null;
    }

    /** {pintuan_product_id}: the group buy becomes one of the session user's favourites */
    static JsonElement collect(State s, Req r) {
        String uid = str(s.user(r), "uid");
        JsonObject item = item(s, r.str("pintuan_product_id"));
        if (collected(s, uid, item) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("pintuan_product_id", str(item, "pintuan_product_id"));
            s.table("pintuan_collects").add(c);
        }
        r.message = "收藏成功";
        return null;
    }

    /** {pintuan_product_id}: the group buy is no longer a favourite of the session user */
    static JsonElement uncollect(State s, Req r) {
        String uid = str(s.user(r), "uid");
        s.table("pintuan_collects").remove(collected(s, uid, item(s, r.str("pintuan_product_id"))));
        r.message = "已取消收藏";
        return null;
    }

    private static JsonObject item(State s, String id) {
        JsonObject item = State.find(s.table("pintuan"), "pintuan_product_id", id);
        if (item == null) throw new Fail(1, "拼团商品不存在");
        return item;
    }

    private static JsonObject collected(State s, String uid, JsonObject item) {
        return State.find(State.ofUser(s.table("pintuan_collects"), uid), "pintuan_product_id", str(item, "pintuan_product_id"));
    }

    /**
     * The group-buy pages: shop-{shop_id}.html lists the shop's group buys; item-{id}.html is one, with its
     * favourite state for the session user, share, contact and join; join-{id}.html creates the session
     * user's unpaid group-buy order and hands it to the app to pay.
     */
    static JsonElement pintuan(State s, Req r) {
        String[] page = r.str("page").replace(".html", "").split("-");
        String id = page.length > 1 ? page[1] : "";
        if (page[0].equals("shop")) {
            JsonObject shop = shop(s, id);
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonObject item : s.table("pintuan")) {
                if (str(item, "shop_id").equals(id)) {
                    body.append("<li><a href=\"javascript:Obj.return_link('/api/pintuan/item-").append(str(item, "pintuan_product_id"))
                            .append(".html')\">").append(str(item, "title")).append("</a> ¥").append(str(item, "price"))
                            .append(" ").append(str(item, "people")).append("人团</li>");
                }
            }
            body.append("</ul><p><a href=\"").append(r.base).append("/ucenter/shop/map.html\">商家位置</a></p>");
            return html(str(shop, "title") + "拼团", body.toString(), "Obj.return_title('" + str(shop, "title") + "拼团');");
        }
        JsonObject item = item(s, id);
        if (page[0].equals("join")) {
            JsonObject u = s.user(r);
            int orderId = 0;
            for (JsonObject o : s.orders) orderId = Math.max(orderId, (int) num(o, "order_id"));
            String dateline = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject product = new JsonObject();
            product.addProperty("product_id", id);
            product.addProperty("product_name", str(item, "title"));
            product.addProperty("product_price", str(item, "price"));
            product.addProperty("product_number", "1");
            product.addProperty("spec_id", "0");
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(orderId + 1));
            o.addProperty("uid", str(u, "uid"));
            o.addProperty("shop_id", str(item, "shop_id"));
            o.addProperty("from", "pintuan");
            o.addProperty("order_type", "0");
            o.addProperty("order_status", "0");
            o.addProperty("pay_status", "0");
            o.addProperty("online_pay", "1");
            o.addProperty("comment_status", "0");
            o.addProperty("freight_price", "0");
            o.addProperty("amount", str(item, "price"));
            o.addProperty("dateline", dateline);
            JsonArray products = new JsonArray();
            products.add(product);
            o.add("products", products);
            s.orders.add(o);
            return html("确认订单", "<p>" + str(item, "title") + " ¥" + str(item, "price") + "</p>",
                    "Obj.return_title('确认订单');Obj.return_order_id('" + (orderId + 1) + "','" + str(item, "price") + "','" + dateline + "');");
        }
        String uid = s.sessions.get(r.token);
        String collect = uid != null && collected(s, uid, item) != null ? "1" : "0";
        JsonObject shop = shop(s, str(item, "shop_id"));
        String body = "<p>" + str(item, "intro") + "</p><p>拼团价 ¥" + str(item, "price") + "，单买 ¥" + str(item, "single_price")
                + "，" + str(item, "people") + "人成团</p>"
                + "<p><a href=\"javascript:Obj.return_link('/api/pintuan/join-" + id + ".html')\">参团</a></p>"
                + "<p><a href=\"javascript:Obj.return_tel('" + str(shop, "mobile") + "','" + site(s, "service_phone") + "')\">联系商家</a></p>";
        return html(str(item, "title"), body, "Obj.return_title('" + str(item, "title") + "');Obj.is_collect('" + collect
                + "');Obj.return_share('" + str(item, "title") + "','" + r.base + "/attachs/" + str(item, "photo") + "','" + id
                + "','" + str(item, "intro") + "');");
    }

    /** shop-{shop_id}.html: the shop's products with their prices */
    static JsonElement weidian(State s, Req r) {
        String[] page = r.str("page").replace(".html", "").split("-");
        JsonObject shop = shop(s, page.length > 1 ? page[1] : "");
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement cate : shop.getAsJsonArray("catelist")) {
            for (JsonElement p : cate.getAsJsonObject().getAsJsonArray("product")) {
                body.append("<li>").append(str(p.getAsJsonObject(), "title")).append(" ¥").append(str(p.getAsJsonObject(), "price")).append("</li>");
            }
        }
        body.append("</ul><p><a href=\"").append(r.base).append("/ucenter/shop/map.html\">商家位置</a></p>");
        return html(str(shop, "title") + "微店", body.toString(), "Obj.return_title('" + str(shop, "title") + "微店');");
    }

    /** the session user's favourite group buys */
    static JsonElement pinItems(State s, Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject c : State.ofUser(s.table("pintuan_collects"), str(s.user(r), "uid"))) {
            JsonObject item = item(s, str(c, "pintuan_product_id"));
            body.append("<li><a href=\"javascript:Obj.return_link('/api/pintuan/item-").append(str(item, "pintuan_product_id"))
                    .append(".html')\">").append(str(item, "title")).append("</a> ¥").append(str(item, "price")).append("</li>");
        }
        return html("我的拼团收藏", body.append("</ul>").toString(), "Obj.return_title('我的拼团收藏');");
    }

    /** the shops with their addresses and places */
    static JsonElement shopMap(State s, Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject shop : s.shops) {
            body.append("<li>").append(str(shop, "title")).append("：").append(str(shop, "addr"))
                    .append(String.format(Locale.US, "（%.6f, %.6f）", num(shop, "lat"), num(shop, "lng"))).append("</li>");
        }
        return html("商家地图", body.append("</ul>").toString(), "");
    }

    /** a help page of the seed's web_pages */
    static JsonElement help(State s, String path) {
        JsonObject page = State.find(s.table("web_pages"), "path", path);
        return html(str(page, "title"), str(page, "content"), "Obj.return_title('" + str(page, "title") + "');");
    }

    private static JsonObject shop(State s, String id) {
        JsonObject shop = State.find(s.shops, "shop_id", id);
        if (shop == null) throw new Fail(1, "商家不存在");
        return shop;
    }

    private static String site(State s, String key) {
        List<JsonObject> site = s.table("site");
        return site.isEmpty() ? "" : str(site.get(0), key);
    }

    private static JsonElement html(String title, String body, String script) {
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "<script>" + script + "</script></body></html>");
    }
}
