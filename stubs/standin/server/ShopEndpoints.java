/*
 * Endpoints of the stand-in server (see StandInServer) for home and shops: browse, filter, search, shop page, products, cart, favourites: each one computes its reply
 * from the request and the in-memory State.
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

final class ShopEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("shop/cate", ShopEndpoints::cates);
        api.put("shop/detail", ShopEndpoints::detail);
        api.put("shop/comment_items", ShopEndpoints::comments);
        api.put("shop/search", ShopEndpoints::search);
        api.put("product/detail", ShopEndpoints::product);
        api.put("cfg/hotsearch", ShopEndpoints::hotWords);
        api.put("cfg/hotshopsearch", ShopEndpoints::hotWords);
        api.put("member/collect/add", ShopEndpoints::collect);
        api.put("member/collect/cancel", ShopEndpoints::uncollect);
        api.put("member/collect/items", ShopEndpoints::collects);
        api.put("shop/report", ShopEndpoints::report);
        rest.put("GET /api/items/specialEnjoy", ShopEndpoints::specialEnjoy);
    }

    /** {content, shop_name, [order_id] of one of the user's orders}: keeps the session user's report of a shop */
    static JsonElement report(State s, Req r) {
        String uid = str(s.user(r), "uid");
        if (r.str("content").trim().isEmpty()) throw new Fail(1, "请输入举报内容");
        if (!r.str("order_id").isEmpty() && State.find(State.ofUser(s.orders, uid), "order_id", r.str("order_id")) == null) {
            throw new Fail(1, "订单不存在");
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", uid);
        for (String key : new String[]{"order_id", "shop_name", "content"}) report.addProperty(key, r.str(key).trim());
        report.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("shop_reports").add(report);
        r.message = "举报成功，我们会尽快处理";
        return null;
    }

    /**
     * The shop/items filters: cate_id (a category, its children's shops, "0" or empty for all), title (in the
     * shop's title, info or a product title), pei_type (2 or empty for all), is_new, online_pay and youhui
     * (first_amount, youhui or coupon).
     */
    static boolean matches(State s, JsonObject shop, Req r) {
        String cate = r.str("cate_id");
        if (!cate.isEmpty() && !cate.equals("0") && !inCate(s, shop, cate)) return false;
        if (!r.str("title").isEmpty() && !(str(shop, "title") + str(shop, "info") + productTitles(shop)).contains(r.str("title"))) {
            return false;
        }
        String pei = r.str("pei_type");
        if (!pei.isEmpty() && !pei.equals("2") && !pei.equals(str(shop, "pei_type"))) return false;
        if (r.str("is_new").equals("1") && !str(shop, "is_new").equals("1")) return false;
        if (r.str("online_pay").equals("1") && !str(shop, "online_pay").equals("1")) return false;
        switch (r.str("youhui")) {
            case "first_amount":
                return num(shop, "first_amount") > 0;
            case "youhui":
                return !str(shop, "youhui_title").isEmpty();
            case "coupon":
                return !coupons(s, str(shop, "shop_id")).isEmpty();
            default:
                return true;
        }
    }

    /** the shop has the category, or is listed by it or by one of its children */
    private static boolean inCate(State s, JsonObject shop, String cate) {
        if (str(shop, "cate_id").equals(cate)) return true;
        for (JsonObject child : s.table("shop_cate_childrens")) {
            if ((str(child, "cate_id").equals(cate) || str(child, "parent_id").equals(cate))
                    && child.has("shop_ids") && child.getAsJsonArray("shop_ids").contains(shop.get("shop_id"))) {
                return true;
            }
        }
        return false;
    }

    private static String productTitles(JsonObject shop) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject p : products(shop)) sb.append('|').append(str(p, "title"));
        return sb.toString();
    }

    /** shop/items order: juli (or empty) nearest first, sales most orders, price lowest minimum, time fastest, score best */
    static Comparator<JsonObject> order(Req r) {
        Comparator<JsonObject> near = Comparator.comparingDouble(shop -> Endpoints.metres(shop, r));
        switch (r.str("order")) {
            case "sales":
                return Comparator.comparingDouble((JsonObject shop) -> -num(shop, "orders")).thenComparing(near);
            case "price":
                return Comparator.comparingDouble((JsonObject shop) -> num(shop, "min_amount")).thenComparing(near);
            case "time":
                return Comparator.comparingDouble((JsonObject shop) -> num(shop, "pei_time")).thenComparing(near);
            case "score":
                return Comparator.comparingDouble((JsonObject shop) -> -num(shop, "score")).thenComparing(near);
            default:
                return near;
        }
    }

    /** for the online mall (wm 0): its categories and its banners in the shop/items reply */
    static void online(State s, Req r, JsonObject d) {
        if (!r.str("wm").equals("0")) return;
        d.add("cates", Endpoints.array(s.table("online_cates")));
        List<JsonObject> advs = new ArrayList<>();
        for (JsonObject a : s.table("online_advs")) {
            if (str(a, "position").equals("banner")) advs.add(banner(s, a, r));
        }
        d.add("advs", Endpoints.array(advs));
    }

    private static JsonObject banner(State s, JsonObject a, Req r) {
        JsonObject o = a.deepCopy();
        o.addProperty("photo_thumb", image(r, str(a, "photo")));
        JsonObject shop = State.find(s.shops, "shop_id", str(a, "shop_id"));
        o.addProperty("outOfRange", shop != null && Endpoints.outOfRange(shop, r) ? "1" : "0");
        return o;
    }

    /** {cate_id} -> data.items: the category tree (online or takeaway) the category belongs to, with childrens */
    static JsonElement cates(State s, Req r) {
        String cate = r.str("cate_id");
        JsonObject child = State.find(s.table("shop_cate_childrens"), "cate_id", cate);
        String parent = child == null ? cate : str(child, "parent_id");
        boolean online = State.find(s.table("online_cates"), "cate_id", parent) != null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : online ? s.table("online_cates") : s.shopCates) {
            if (!online && !str(c, "type").equals("0") && !str(c, "type").equals("2")) continue;
            JsonObject o = c.deepCopy();
            JsonArray childrens = new JsonArray();
            for (JsonObject ch : s.table("shop_cate_childrens")) {
                if (str(ch, "parent_id").equals(str(c, "cate_id"))) childrens.add(ch);
            }
            o.add("childrens", childrens);
            out.add(o);
        }
        return Endpoints.items(out);
    }

    /**
     * {shop_id, lat, lng} -> data.detail (the shop, with the session user's collect, its coupon, photo and
     * review counts and its review score totals), data.link, data.share, data.catelist (products with
     * cate_id, shop_id and spec, empty for a plain one), data.comment_array
     */
    static JsonElement detail(State s, Req r) {
        JsonObject shop = shop(s, r.str("shop_id"));
        String id = str(shop, "shop_id");
        JsonObject d = shop.deepCopy();
        d.remove("catelist");
        d.addProperty("logo", image(r, str(shop, "logo")));
        d.addProperty("collect", collected(s, r, id) == null ? "0" : "1");
        d.addProperty("coupon_count", String.valueOf(coupons(s, id).size()));
        d.addProperty("pics_count", String.valueOf(shop.has("pics") ? shop.getAsJsonArray("pics").size() : 0));
        List<JsonObject> reviews = reviews(s, id, 0, false);
        double fuwu = 0, kouwei = 0;
        int good = 0, middle = 0, bad = 0;
        for (JsonObject c : reviews) {
            fuwu += num(c, "score_fuwu");
            kouwei += num(c, "score_kouwei");
            if (kind(c) == 3) good++;
            else if (kind(c) == 2) middle++;
            else bad++;
        }
        d.addProperty("comments", String.valueOf(reviews.size()));
        d.addProperty("score_fuwu", String.valueOf(fuwu));
        d.addProperty("score_kouwei", String.valueOf(kouwei));
        d.addProperty("agv", String.valueOf(reviews.isEmpty() ? 0 : Math.round(good * 100.0 / reviews.size())));
        d.addProperty("juli", juli(Endpoints.metres(shop, r)));
        d.addProperty("outOfRange", Endpoints.outOfRange(shop, r) ? "1" : "0");

        JsonArray catelist = new JsonArray();
        for (JsonElement e : shop.has("catelist") ? shop.getAsJsonArray("catelist") : new JsonArray()) {
            JsonObject cate = e.getAsJsonObject().deepCopy();
            for (JsonElement p : cate.getAsJsonArray("product")) {
                p.getAsJsonObject().addProperty("cate_id", str(cate, "cate_id"));
                p.getAsJsonObject().addProperty("shop_id", id);
                if (!p.getAsJsonObject().has("spec")) p.getAsJsonObject().add("spec", new JsonArray());
            }
            catelist.add(cate);
        }
        JsonObject link = new JsonObject();
        link.addProperty("pintuan_link", r.base + "/api/pintuan/shop-" + id + ".html");
        link.addProperty("widian_link", r.base + "/api/weidian/shop-" + id + ".html");
        JsonObject counts = new JsonObject();
        counts.addProperty("all_comment", String.valueOf(reviews.size()));
        counts.addProperty("good_comment", String.valueOf(good));
        counts.addProperty("m_comment", String.valueOf(middle));
        counts.addProperty("bad_comment", String.valueOf(bad));

        JsonObject data = new JsonObject();
        data.add("detail", d);
        data.add("link", link);
        data.add("share", share(str(shop, "title"), str(shop, "info"), r.base + "/api/shop-" + id + ".html", image(r, str(shop, "logo"))));
        data.add("catelist", catelist);
        data.add("comment_array", counts);
        return data;
    }

    /** {shop_id, page, [type 3 good | 2 middle | 1 low], content 1 (with text only)} -> data.items: the reviews, newest first */
    static JsonElement comments(State s, Req r) {
        String id = str(shop(s, r.str("shop_id")), "shop_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : State.page(reviews(s, id, r.num("type", 0), r.str("content").equals("1")), r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject o = c.deepCopy();
            JsonObject u = State.find(s.users, "uid", str(c, "uid"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("face", str(u, "face"));
            o.addProperty("have_photo", c.has("photo") && c.getAsJsonArray("photo").size() > 0 ? "1" : "0");
            out.add(o);
        }
        return Endpoints.items(out);
    }

    /** the shop's reviews (table comments) of the kind (0 all), only those with text if asked, newest first */
    private static List<JsonObject> reviews(State s, String shopId, int kind, boolean withText) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("comments")) {
            if (!str(c, "shop_id").equals(shopId) || kind != 0 && kind(c) != kind) continue;
            if (withText && str(c, "content").trim().isEmpty()) continue;
            out.add(c);
        }
        Collections.sort(out, Comparator.comparingDouble((JsonObject c) -> num(c, "dateline")).reversed());
        return out;
    }

    /** 3 good (score 4 and up), 2 middle (3), 1 low */
    private static int kind(JsonObject c) {
        double score = num(c, "score");
        return score >= 4 ? 3 : score >= 3 ? 2 : 1;
    }

    /** {shop_id, keyword, page} -> data.items: the shop's products whose title has the keyword */
    static JsonElement search(State s, Req r) {
        JsonObject shop = shop(s, r.str("shop_id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop.has("catelist") ? shop.getAsJsonArray("catelist") : new JsonArray()) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("product")) {
                if (!str(p.getAsJsonObject(), "title").contains(r.str("keyword"))) continue;
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.addProperty("cate_id", str(e.getAsJsonObject(), "cate_id"));
                o.addProperty("shop_id", str(shop, "shop_id"));
                found.add(o);
            }
        }
        return Endpoints.items(State.page(found, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** {product_id} -> data.detail (the product with its specs and attributes), data.share */
    static JsonElement product(State s, Req r) {
        for (JsonObject shop : s.shops) {
            for (JsonElement e : shop.has("catelist") ? shop.getAsJsonArray("catelist") : new JsonArray()) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("product")) {
                    if (!str(p.getAsJsonObject(), "product_id").equals(r.str("product_id"))) continue;
                    JsonObject d = p.getAsJsonObject().deepCopy();
                    d.addProperty("cate_id", str(e.getAsJsonObject(), "cate_id"));
                    d.addProperty("shop_id", str(shop, "shop_id"));
                    JsonObject data = new JsonObject();
                    data.add("detail", d);
                    data.add("share", share(str(d, "title"), str(shop, "title") + " " + str(d, "intro"),
                            r.base + "/api/product-" + str(d, "product_id") + ".html", image(r, str(d, "photo"))));
                    return data;
                }
            }
        }
        throw new Fail(1, "商品不存在");
    }

    /** cfg/hotsearch, or cfg/hotshopsearch with {wm:"0"} -> data.cfgs: the hot words of the takeaway or the online mall */
    static JsonElement hotWords(State s, Req r) {
        String wm = r.str("wm").isEmpty() ? "1" : r.str("wm");
        JsonArray cfgs = new JsonArray();
        for (JsonObject w : s.table("hot_search")) {
            if (str(w, "wm").equals(wm)) cfgs.add(str(w, "title"));
        }
        JsonObject d = new JsonObject();
        d.add("cfgs", cfgs);
        return d;
    }

    /** {shop_id} -> the shop is added to the session user's favourites */
    static JsonElement collect(State s, Req r) {
        String uid = str(s.user(r), "uid");
        String id = str(shop(s, r.str("shop_id")), "shop_id");
        if (collected(s, r, id) != null) throw new Fail(1, "您已收藏过该商家");
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("shop_id", id);
        c.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("collects").add(c);
        r.message = "收藏成功";
        return null;
    }

    /** {shop_id} -> the shop is taken out of the session user's favourites */
    static JsonElement uncollect(State s, Req r) {
        s.user(r);
        JsonObject c = collected(s, r, r.str("shop_id"));
        if (c == null) throw new Fail(1, "您还没有收藏该商家");
        s.table("collects").remove(c);
        r.message = "已取消收藏";
        return null;
    }

    /** {lat, lng, page} -> data.items: the session user's favourite shops, last added first */
    static JsonElement collects(State s, Req r) {
        List<JsonObject> mine = State.ofUser(s.table("collects"), str(s.user(r), "uid"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject shop = State.find(s.shops, "shop_id", str(mine.get(i), "shop_id"));
            if (shop == null) continue;
            JsonObject o = shop.deepCopy();
            o.remove("catelist");
            o.addProperty("juli", juli(Endpoints.metres(shop, r)));
            o.addProperty("outOfRange", Endpoints.outOfRange(shop, r) ? "1" : "0");
            out.add(o);
        }
        return Endpoints.items(State.page(out, r.num("page", 1), Endpoints.PAGE_SIZE));
    }

    /** dat.home_column_url (the online mall's column banner), dat.marquee: one line for each online shop, with its best seller */
    static JsonElement specialEnjoy(State s, Req r) {
        JsonObject dat = new JsonObject();
        for (JsonObject a : s.table("online_advs")) {
            if (str(a, "position").equals("column")) dat.addProperty("home_column_url", image(r, str(a, "photo")));
        }
        JsonArray marquee = new JsonArray();
        for (JsonObject shop : s.shops) {
            if (!str(shop, "is_wm").equals("0")) continue;
            JsonObject best = null;
            for (JsonObject p : products(shop)) {
                if (best == null || num(p, "sales") > num(best, "sales")) best = p;
            }
            JsonObject m = new JsonObject();
            m.addProperty("marquee_id", Integer.parseInt(str(shop, "shop_id")));
            m.addProperty("marquee_title", str(shop, "title"));
            m.addProperty("marquee_subtitle", str(shop, "info"));
            m.addProperty("marquee_type_title", best == null ? "" : str(best, "title"));
            m.addProperty("marquee_type_subtitle", best == null ? "" : "已售" + str(best, "sales"));
            m.addProperty("marquee_pic_url", image(r, str(shop, "logo")));
            marquee.add(m);
        }
        dat.add("marquee", marquee);
        return dat;
    }

    private static JsonObject shop(State s, String id) {
        JsonObject shop = State.find(s.shops, "shop_id", id);
        if (shop == null) throw new Fail(1, "商家不存在");
        return shop;
    }

    private static List<JsonObject> products(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : shop.has("catelist") ? shop.getAsJsonArray("catelist") : new JsonArray()) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("product")) out.add(p.getAsJsonObject());
        }
        return out;
    }

    /** the shop's coupons that can still be claimed */
    private static List<JsonObject> coupons(State s, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.coupons) {
            if (str(c, "shop_id").equals(shopId) && num(c, "ltime") > System.currentTimeMillis() / 1000) out.add(c);
        }
        return out;
    }

    /** the session user's favourite record of the shop; null when there is none or no one is logged in */
    private static JsonObject collected(State s, Req r, String shopId) {
        String uid = s.sessions.get(r.token);
        if (uid == null) return null;
        for (JsonObject c : State.ofUser(s.table("collects"), uid)) {
            if (str(c, "shop_id").equals(shopId)) return c;
        }
        return null;
    }

    private static JsonObject share(String title, String content, String url, String photo) {
        JsonObject share = new JsonObject();
        share.addProperty("share_title", title);
        share.addProperty("share_content", content);
        share.addProperty("share_url", url);
        share.addProperty("share_photo", photo);
        return share;
    }

    private static String image(Req r, String path) {
        return path.isEmpty() ? "" : r.base + "/attachs/" + path;
    }

    static String juli(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
    }
}
