/*
 * Endpoints of the stand-in server (see StandInServer): each one computes its reply from the
 * request and the in-memory State. register() maps the legacy API names and the REST paths to them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class Endpoints {
    static final int PAGE_SIZE = 10;

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("passport/login", Endpoints::login);
        api.put("member/info", Endpoints::memberInfo);
        api.put("member/addr", Endpoints::addrs);
        api.put("item/index", Endpoints::banners);
        api.put("shop/items", Endpoints::shops);
        api.put("order/items", Endpoints::orders);
        rest.put("GET /news/news_cate_list", Endpoints::newsCates);
        rest.put("GET /news/news_list", Endpoints::newsList);
        rest.put("GET /qiniu/uptoken-only", Endpoints::upToken);
        AccountEndpoints.register(api, rest);
        AddressEndpoints.register(api, rest);
        ShopEndpoints.register(api, rest);
        CheckoutEndpoints.register(api, rest);
        OrderEndpoints.register(api, rest);
        ErrandEndpoints.register(api, rest);
        WalletEndpoints.register(api, rest);
        VipEndpoints.register(api, rest);
        MerchantEndpoints.register(api, rest);
        InfoEndpoints.register(api, rest);
    }

    /** {mobile, passwd} -> data.token of a new session, when the stored password matches */
    static JsonElement login(State s, Req r) {
        if (r.str("mobile").isEmpty() || r.str("passwd").isEmpty()) throw new Fail(1, "请输入手机号和密码");
        JsonObject u = State.find(s.users, "mobile", r.str("mobile"));
        if (u == null) throw new Fail(1, "该手机号尚未注册");
        if (!str(u, "passwd").equals(r.str("passwd"))) throw new Fail(1, "密码错误");
        JsonObject d = new JsonObject();
        d.addProperty("token", s.login(str(u, "uid")));
        d.addProperty("uid", str(u, "uid"));
        return d;
    }

    /** the session user's profile, with its jwt and counts computed from the state */
    static JsonElement memberInfo(State s, Req r) {
        JsonObject u = s.user(r);
        String uid = str(u, "uid");
        JsonObject d = u.deepCopy();
        d.remove("passwd");
        d.addProperty("spasswd", str(u, "spasswd").isEmpty() ? "" : "1");
        d.addProperty("jwt", r.token.startsWith(State.jwt("")) ? r.token : State.jwt(r.token));
        d.addProperty("hongbao_count", String.valueOf(usableHongbao(s, uid).size()));
        d.addProperty("coupon_count", String.valueOf(count(State.ofUser(s.memberCoupons, uid), "status", "1")));
        d.addProperty("msg_new_count", String.valueOf(count(State.ofUser(s.messages, uid), "is_read", "0")));
        int toComment = 0;
        for (JsonObject o : State.ofUser(s.orders, uid)) {
            if (str(o, "order_status").equals("8") && str(o, "comment_status").equals("0")) toComment++;
        }
        d.addProperty("order_comment_count", String.valueOf(toComment));
        JsonObject rong = new JsonObject();
        rong.addProperty("uuid", uid);
        // RongCloud issues a user's token from its own server API; this stub builds a fixed token,
        // "rong." plus the uid, without calling RongCloud.
        rong.addProperty("token", "rong." + uid);
        d.add("rongcloud", rong);
        return d;
    }

    static List<JsonObject> usableHongbao(State s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject h : State.ofUser(s.hongbao, uid)) {
            if ((str(h, "order_id").isEmpty() || str(h, "order_id").equals("0")) && num(h, "ltime") > now) out.add(h);
        }
        return out;
    }

    private static int count(List<JsonObject> list, String key, String value) {
        int n = 0;
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) n++;
        }
        return n;
    }

    /** {page} -> data.items: the session user's addresses */
    static JsonElement addrs(State s, Req r) {
        List<JsonObject> mine = State.ofUser(s.addrs, str(s.user(r), "uid"));
        return items(State.page(mine, r.num("page", 1), PAGE_SIZE));
    }

    /** {lat, lng} -> data.items: the home banners, image as a full URL, outOfRange of the shop they open */
    static JsonElement banners(State s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.banners) {
            JsonObject o = b.deepCopy();
            String photo = r.base + "/attachs/" + str(b, "photo");
            o.addProperty("photo_thumb", photo);
            o.addProperty("thumb", photo);
            if (str(b, "link").startsWith("/")) o.addProperty("link", r.base + str(b, "link"));
            JsonObject shop = State.find(s.shops, "shop_id", str(b, "shop_id"));
            o.addProperty("outOfRange", shop != null && outOfRange(shop, r) ? "1" : "0");
            out.add(o);
        }
        return items(out);
    }

    /**
     * {lat, lng, page, wm, [order], the filters of ShopEndpoints.matches} -> data.cates (home categories, or the
     * online mall's with its data.advs for wm 0) and data.items: the shops (wm: is_wm) in the order asked, nearest first
     */
    static JsonElement shops(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : s.shops) {
            if ((r.str("wm").isEmpty() || r.str("wm").equals(str(shop, "is_wm"))) && ShopEndpoints.matches(s, shop, r)) found.add(shop);
        }
        Collections.sort(found, ShopEndpoints.order(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : State.page(found, r.num("page", 1), PAGE_SIZE)) {
            JsonObject o = shop.deepCopy();
            o.remove("catelist");
            double m = metres(shop, r);
            o.addProperty("juli", m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000));
            o.addProperty("outOfRange", outOfRange(shop, r) ? "1" : "0");
            out.add(o);
        }
        JsonObject d = items(out);
        d.add("cates", array(s.shopCates));
        ShopEndpoints.online(s, r, d);
        return d;
    }

    static double metres(JsonObject shop, Req r) {
        return State.distance(r.dbl("lat"), r.dbl("lng"), num(shop, "lat"), num(shop, "lng"));
    }

    /** farther than the shop's pei_distance (km) from the lat/lng sent */
    static boolean outOfRange(JsonObject shop, Req r) {
        return metres(shop, r) > num(shop, "pei_distance") * 1000;
    }

    /**
     * {status 1 (in progress) | 2 (finished or cancelled), [from waimai|paotui], [comment_status], page}
     * -> data.items: the session user's orders, newest first, with shop, amount (products + freight) and pickup code
     */
    static JsonElement orders(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : State.ofUser(s.orders, str(s.user(r), "uid"))) {
            boolean done = str(o, "order_status").equals("8") || str(o, "order_status").equals("-1");
            if (r.str("status").equals("1") && done || r.str("status").equals("2") && !done) continue;
            if (!r.str("from").isEmpty() && !r.str("from").equals(str(o, "from"))) continue;
            // awaiting a review (comment_status 0) are the done orders only, not the cancelled ones
            if (!r.str("comment_status").isEmpty() && (!r.str("comment_status").equals(str(o, "comment_status"))
                    || !str(o, "order_status").equals("8"))) continue;
            found.add(o);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject o) -> num(o, "dateline")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.page(found, r.num("page", 1), PAGE_SIZE)) {
            out.add(order(s, o));
        }
        return items(out);
    }

    /** an order as the lists show it */
    static JsonObject order(State s, JsonObject order) {
        JsonObject o = order.deepCopy();
        JsonObject shop = State.find(s.shops, "shop_id", str(order, "shop_id"));
        JsonObject brief = new JsonObject();
        for (String key : new String[]{"shop_id", "title", "logo", "mobile", "phone", "addr", "lat", "lng"}) {
            brief.addProperty(key, str(shop, key));
        }
        o.add("shop", brief);
        if (!o.has("staff")) o.add("staff", new JsonObject());
        double amount = num(order, "freight_price");
        for (JsonElement p : order.has("products") ? order.getAsJsonArray("products") : new JsonArray()) {
            amount += num(p.getAsJsonObject(), "product_price") * num(p.getAsJsonObject(), "product_number");
        }
        // a checked-out order keeps what it was charged, after its reductions, and its package fee
        o.addProperty("amount", String.format(Locale.US, "%.2f", order.has("amount") ? num(order, "amount") : amount));
        o.addProperty("total_price", String.format(Locale.US, "%.2f", amount + num(order, "package_price")));
        JsonObject detail = new JsonObject();
        detail.addProperty("spend_number", str(order, "spend_number"));
        o.add("detail", detail);
        return o;
    }

    /** dat: the news categories */
    static JsonElement newsCates(State s, Req r) {
        return array(s.newsCates);
    }

    /** {page, scale, keyword, cate_id} -> dat.data: the news of the category (all when empty) with the keyword, newest first */
    static JsonElement newsList(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : s.news) {
            if (!r.str("cate_id").isEmpty() && !r.str("cate_id").equals(str(n, "cate_id"))) continue;
            if (!(str(n, "news_title") + str(n, "content")).contains(r.str("keyword"))) continue;
            found.add(n);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject n) -> num(n, "dateline")).reversed());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JsonArray data = new JsonArray();
        for (JsonObject n : State.page(found, r.num("page", 1), Math.max(1, r.num("scale", PAGE_SIZE)))) {
            JsonObject o = new JsonObject();
            o.addProperty("news_id", str(n, "news_id"));
            o.addProperty("cate_id", str(n, "cate_id"));
            o.addProperty("cate_title", str(State.find(s.newsCates, "cate_id", str(n, "cate_id")), "title"));
            o.addProperty("news_title", str(n, "news_title"));
            o.addProperty("dateline", day.format(new Date((long) num(n, "dateline") * 1000)));
            o.addProperty("link_url", r.base + "/news/" + str(n, "news_id") + ".html");
            data.add(o);
        }
        JsonObject dat = new JsonObject();
        dat.add("data", data);
        dat.addProperty("total", found.size());
        return dat;
    }

    /** the page of a news item, or null */
    static String newsPage(State s, String id) {
        JsonObject n = State.find(s.news, "news_id", id);
        if (n == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + str(n, "news_title") + "</title></head><body><h3>"
                + str(n, "news_title") + "</h3><p>" + str(n, "content") + "</p></body></html>";
    }

    /** dat.token: a Qiniu upload token for the session user */
    static JsonElement upToken(State s, Req r) {
        s.user(r);
        // A real Qiniu upload token is signed with an access key over an encoded upload policy;
        // this stub returns "up." plus a random UUID with no policy or signature, and only
        // remembers it in upTokens.
        String token = "up." + UUID.randomUUID().toString().replace("-", "");
        s.upTokens.add(token);
        JsonObject dat = new JsonObject();
        dat.addProperty("token", token);
        return dat;
    }

    static JsonObject items(List<JsonObject> list) {
        JsonObject d = new JsonObject();
        d.add("items", array(list));
        return d;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
