/*
 * Endpoints of the stand-in server (see StandInServer) for pay code, merchants and public shops: each one computes its reply
 * from the request and the in-memory State.
 * Seed lists: "cloud_labels" (public-shop labels and their sub-labels), "cloud_shops" (merchant collection-code
 * applications; status 0 in review, 1 approved and listed as a public shop, 2 rejected), "cloud_imgs" (their album),
 * "cloud_collections" (favourites {uid, cloud_id}), "cloud_stream" (money received {gather_mobile, from_mobile, money,
 * type 0 transfer | 1 shop, dateline}) and "merchant_enter" (the state of a takeaway merchant's settle-in {mobile, status, msg}).
 * An image key is a seed image (served under /attachs/) or a Qiniu stand-in upload (served under /qiniu/).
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

final class MerchantEndpoints {
    /** the fields of an application that the form sends and the server keeps */
    private static final String[] FORM = {"consignee", "title", "tel", "logo", "bl_url", "open_time", "address", "lat", "lng",
            "province_id", "city_id", "areas_id", "label", "keywords", "week", "has_wifi", "has_stop_car"};

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("member/bdylh", MerchantEndpoints::bindYlh);
        rest.put("POST /user/{uid}/offylh", MerchantEndpoints::unbindYlh);
        rest.put("POST /api/cloud/collect/v3/check_condition", MerchantEndpoints::payCode);
        rest.put("POST /api/cloud/collect/v3/check_enter", MerchantEndpoints::checkEnter);
        rest.put("POST /api/cloud/stream", MerchantEndpoints::stream);
        rest.put("GET /cloud/label", MerchantEndpoints::labels);
        rest.put("GET /member/cloud/collect/see/v2/{id}", MerchantEndpoints::see);
        rest.put("POST /member/cloud/collect/apply/v2", MerchantEndpoints::apply);
        rest.put("POST /member/cloud/collect/update/v2", MerchantEndpoints::update);
        rest.put("POST /member/application/cloud", MerchantEndpoints::applyByTitle);
        rest.put("GET /qiniu/uptoken", MerchantEndpoints::upTokenOf);
        rest.put("POST /api/cloud/get_img/v2", MerchantEndpoints::images);
        rest.put("POST /api/cloud/del_img/v2", MerchantEndpoints::deleteImage);
        rest.put("POST /api/cloud/img_add/v2", MerchantEndpoints::addImages);
        rest.put("GET /shop/cloud", MerchantEndpoints::shops);
        rest.put("GET /shop/cloud/detail/{cloud_id}", MerchantEndpoints::detail);
        rest.put("POST /api/cloud/collection/v2", (s, r) -> collect(s, r, true));
        rest.put("POST /api/cloud/cancel_collection/v2", (s, r) -> collect(s, r, false));
        rest.put("POST /api/cloud/cloudCollection/v2", MerchantEndpoints::collections);
        rest.put("POST /api/cloud/alipay", MerchantEndpoints::pay);
    }

    /** legacy {ylh_id, ylh_mobile}: binds the YLH id to the session user; the raw reply's code is "success" or "fail" with msg */
    static JsonElement bindYlh(State s, Req r) {
        JsonObject u = s.user(r);
        String id = r.str("ylh_id").trim(), msg = "绑定成功";
        JsonObject other = State.find(s.users, "ylh_id", id);
        if (id.isEmpty()) msg = "云联惠ID不能为空";
        else if (!r.str("ylh_mobile").matches("1\\d{10}")) msg = "手机号不正确";
        else if (!str(u, "ylh_id").isEmpty()) msg = "您已绑定云联惠ID，请先解绑";
        else if (other != null) msg = "该云联惠ID已被其他账号绑定";
        boolean ok = msg.equals("绑定成功");
        if (ok) {
            u.addProperty("ylh_id", id);
            u.addProperty("ylh_mobile", r.str("ylh_mobile"));
        } else {
            r.error = "1";
        }
        r.message = msg;
        r.top.addProperty("code", ok ? "success" : "fail");
        r.top.addProperty("msg", msg);
        return null;
    }

    /** {uid}: takes the YLH id off the session user */
    static JsonElement unbindYlh(State s, Req r) {
        JsonObject u = s.user(r);
        if (!r.str("uid").equals(str(u, "uid"))) throw new Fail(403, "无权操作该账户");
        if (str(u, "ylh_id").isEmpty()) throw new Fail(1, "您尚未绑定云联惠ID");
        u.addProperty("ylh_id", "");
        u.addProperty("ylh_mobile", "");
        r.message = "解绑成功";
        return new JsonObject();
    }

    /**
     * {type USER|SHOP}: dat.status 0 for a non-member; for a member 1 and the QR code that pays him (USER), or 2 and
     * the one that pays his approved shop (SHOP); 3 with the reason when he has no approved shop
     */
    static JsonElement payCode(State s, Req r) {
        JsonObject u = s.user(r), dat = new JsonObject(), who = new JsonObject();
        String pay = r.base + "/pay?gather_mobile=" + str(u, "mobile");
        if (!str(u, "isvip").equals("1")) {
            dat.addProperty("status", "0");
            r.message = "请先升级会员";
        } else if (r.str("type").equals("SHOP")) {
            JsonObject shop = State.find(State.ofUser(s.table("cloud_shops"), str(u, "uid")), "status", "1");
            if (shop == null) {
                dat.addProperty("status", "3");
                r.message = State.ofUser(s.table("cloud_shops"), str(u, "uid")).isEmpty()
                        ? "您还没有申请商家收款码" : "您的商家收款码申请尚未通过审核";
            } else {
                dat.addProperty("status", "2");
                dat.addProperty("qrcode_url", pay + "&cloud_id=" + str(shop, "id"));
                who.addProperty("title", str(shop, "title"));
                who.addProperty("face", link(s, r, str(shop, "logo")));
            }
        } else {
            dat.addProperty("status", "1");
            dat.addProperty("qrcode_url", pay);
            who.addProperty("title", str(u, "nickname"));
            who.addProperty("face", link(s, r, str(u, "face")));
        }
        dat.add("data", who);
        return dat;
    }

    /** dat.status: 1 when the session user may settle in as a merchant, else that of his settle-in (3 rejected), with msg */
    static JsonElement checkEnter(State s, Req r) {
        JsonObject e = State.find(s.table("merchant_enter"), "mobile", str(s.user(r), "mobile")), dat = new JsonObject();
        dat.addProperty("status", e == null ? "1" : str(e, "status"));
        r.message = str(e, "msg");
        return dat;
    }

    /** {page, type 0|1}: dat.data: the money the session user received (type 0 transfers, 1 at his shop), newest first */
    static JsonElement stream(State s, Req r) {
        String mobile = str(s.user(r), "mobile");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject in : s.table("cloud_stream")) {
            if (str(in, "gather_mobile").equals(mobile) && str(in, "type").equals(r.str("type"))) found.add(in);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject in) -> num(in, "dateline")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject in : State.page(found, r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            o.addProperty("money", str(in, "money"));
            o.addProperty("from_mobile", str(in, "from_mobile"));
            o.addProperty("reg_at", format("yyyy-MM-dd", num(in, "dateline")));
            o.addProperty("date_time", format("HH:mm:ss", num(in, "dateline")));
            data.add(o);
        }
        JsonObject dat = new JsonObject();
        dat.add("data", data);
        return dat;
    }

    /** dat: the labels of public shops, each with its sub-labels (son) */
    static JsonElement labels(State s, Req r) {
        return Endpoints.array(s.table("cloud_labels"));
    }

    /** {id}: dat: the session user's application as the form shows it */
    static JsonElement see(State s, Req r) {
        JsonObject c = mine(s, r, r.str("id")), dat = new JsonObject();
        for (String key : FORM) dat.addProperty(key, str(c, key));
        String[] open = str(c, "open_time").split(",");
        dat.addProperty("start_time", open[0]);
        dat.addProperty("end_time", open.length > 1 ? open[1] : "");
        dat.addProperty("region", region(s, c, " "));
        dat.addProperty("logo_link", str(c, "logo").isEmpty() ? "" : link(s, r, str(c, "logo")));
        dat.addProperty("bl_url_link", str(c, "bl_url").isEmpty() ? "" : link(s, r, str(c, "bl_url")));
        JsonArray labels = new JsonArray();
        JsonObject[] label = label(s, str(c, "label"));
        if (label != null) {
            JsonObject l = new JsonObject();
            l.addProperty("label_id", str(label[1], "label_id"));
            l.addProperty("title", str(label[1], "title"));
            l.addProperty("ft_title", str(label[0], "title"));
            labels.add(l);
        }
        dat.add("label_arr", labels);
        return dat;
    }

    /** the form's fields: a new application of the session user, in review. dat.id */
    static JsonElement apply(State s, Req r) {
        JsonObject u = s.user(r);
        if (!State.ofUser(s.table("cloud_shops"), str(u, "uid")).isEmpty()) throw new Fail(1, "您已提交过商家收款码申请，请修改资料");
        JsonObject c = newApplication(s, u);
        fill(s, r, c);
        s.table("cloud_shops").add(c);
        r.message = "提交成功";
        return idOf(c);
    }

    /** {id, the form's fields}: changes the session user's application; a rejected one goes back to review */
    static JsonElement update(State s, Req r) {
        JsonObject c = mine(s, r, r.str("id"));
        fill(s, r, c);
        if (str(c, "status").equals("2")) c.addProperty("status", "0");
        r.message = "修改成功！";
        return idOf(c);
    }

    /** old one-step form {title}: a new application in review with only the shop's name. dat.id, dat.route (where its licence goes) */
    static JsonElement applyByTitle(State s, Req r) {
        JsonObject u = s.user(r);
        if (r.str("title").trim().isEmpty()) throw new Fail(1, "商家名称不能为空");
        if (!State.ofUser(s.table("cloud_shops"), str(u, "uid")).isEmpty()) throw new Fail(1, "您已提交过商家收款码申请");
        JsonObject c = newApplication(s, u);
        c.addProperty("title", r.str("title").trim());
        s.table("cloud_shops").add(c);
        JsonObject dat = idOf(c);
        dat.addProperty("route", route(c));
        return dat;
    }

    /** {id, route} of the session user's application: a raw {upToken} (what it uploads is the application's licence), or {error} */
    static JsonElement upTokenOf(State s, Req r) {
        JsonObject c = State.find(State.ofUser(s.table("cloud_shops"), str(s.user(r), "uid")), "id", r.str("id"));
        JsonObject raw = new JsonObject();
        if (c == null || !route(c).equals(r.str("route"))) {
            raw.addProperty("error", "申请不存在");
        } else {
            String token = "up." + UUID.randomUUID().toString().replace("-", "");
            s.upTokens.add(token);
            s.licenceTokens.put(token, c);
            raw.addProperty("upToken", token);
        }
        r.raw = raw.toString();
        return null;
    }

    /** {cloud_id, type goods|shop}: dat: the shop's album of that type */
    static JsonElement images(State s, Req r) {
        JsonArray dat = new JsonArray();
        for (JsonObject img : s.table("cloud_imgs")) {
            if (!str(img, "cloud_id").equals(r.str("cloud_id")) || !str(img, "type").equals(r.str("type"))) continue;
            JsonObject o = img.deepCopy();
            o.addProperty("img_url", link(s, r, str(img, "img_url")));
            dat.add(o);
        }
        return dat;
    }

    /** {img_id}: takes a picture out of the session user's album */
    static JsonElement deleteImage(State s, Req r) {
        JsonObject img = State.find(s.table("cloud_imgs"), "img_id", r.str("img_id"));
        if (img == null) throw new Fail(1, "图片不存在");
        mine(s, r, str(img, "cloud_id"));
        s.table("cloud_imgs").remove(img);
        r.message = "删除成功";
        return new JsonObject();
    }

    /** {cloud_id, img_arr[{title, img_url (an uploaded file), type}]}: adds the pictures to the session user's album */
    static JsonElement addImages(State s, Req r) {
        JsonObject c = mine(s, r, r.str("cloud_id"));
        JsonArray arr = r.data.has("img_arr") && r.data.get("img_arr").isJsonArray() ? r.data.getAsJsonArray("img_arr") : new JsonArray();
        if (arr.size() == 0) throw new Fail(1, "未选择任何图片");
        for (JsonElement e : arr) {
            JsonObject in = e.getAsJsonObject();
            if (!s.uploads.containsKey(str(in, "img_url"))) throw new Fail(1, "图片未上传成功，请重新上传");
            if (!str(in, "type").equals("goods") && !str(in, "type").equals("shop")) throw new Fail(1, "相册类型错误");
        }
        for (JsonElement e : arr) {
            JsonObject img = new JsonObject();
            img.addProperty("img_id", String.valueOf(next(s.table("cloud_imgs"), "img_id")));
            img.addProperty("cloud_id", str(c, "id"));
            for (String key : new String[]{"type", "title", "img_url"}) img.addProperty(key, str(e.getAsJsonObject(), key));
            s.table("cloud_imgs").add(img);
        }
        r.message = "上传成功";
        return new JsonObject();
    }

    /** {lat, lng, pid, label, keywords, page}: dat.data: the approved shops of the label (or its sub-label) with the keyword, nearest first */
    static JsonElement shops(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.table("cloud_shops")) {
            JsonObject[] label = label(s, str(c, "label"));
            if (!str(c, "status").equals("1")) continue;
            if (!r.str("pid").isEmpty() && (label == null || !str(label[0], "label_id").equals(r.str("pid")))) continue;
            if (!r.str("label").isEmpty() && !r.str("label").equals(str(c, "label"))) continue;
            if (!(str(c, "title") + "," + str(c, "keywords") + "," + str(c, "address")).contains(r.str("keywords"))) continue;
            found.add(c);
        }
        Collections.sort(found, Comparator.comparingDouble((JsonObject c) -> metres(c, r)));
        return rows(s, r, found);
    }

    /** {cloud_id}: dat: an approved shop as its page shows it, is_collection for the session user */
    static JsonElement detail(State s, Req r) {
        JsonObject u = s.user(r), c = shop(s, r.str("cloud_id")), dat = new JsonObject();
        for (String key : new String[]{"id", "title", "tel", "mobile", "lat", "lng", "week", "has_wifi", "has_stop_car"}) {
            dat.addProperty(key, str(c, key));
        }
        dat.addProperty("address", region(s, c, "") + str(c, "address"));
        dat.addProperty("open_time", str(c, "open_time").replace(",", "-"));
        JsonArray bg = new JsonArray();
        for (JsonObject img : s.table("cloud_imgs")) {
            if (!str(img, "cloud_id").equals(str(c, "id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("img_url", link(s, r, str(img, "img_url")));
            bg.add(o);
        }
        dat.addProperty("img_count", String.valueOf(bg.size()));
        dat.add("bg_img", bg);
        dat.addProperty("is_collection", collection(s, u, c) == null ? "0" : "1");
        JsonObject share = new JsonObject();
        share.addProperty("title", str(c, "title"));
        share.addProperty("content", str(dat, "address"));
        share.addProperty("url", r.base + "/shop/cloud/" + str(c, "id"));
        share.addProperty("logo_link", link(s, r, str(c, "logo")));
        dat.add("share", share);
        return dat;
    }

    /** {cloud_id}: adds the approved shop to the session user's favourites (add true) or takes it off */
    static JsonElement collect(State s, Req r, boolean add) {
        JsonObject u = s.user(r), c = shop(s, r.str("cloud_id")), mine = collection(s, u, c);
        if (add && mine != null) throw new Fail(1, "您已收藏该商家");
        if (!add && mine == null) throw new Fail(1, "您未收藏该商家");
        if (add) {
            mine = new JsonObject();
            mine.addProperty("uid", str(u, "uid"));
            mine.addProperty("cloud_id", str(c, "id"));
            s.table("cloud_collections").add(mine);
        } else {
            s.table("cloud_collections").remove(mine);
        }
        return new JsonObject();
    }

    /** {lat, lng, page}: dat.data: the session user's favourite shops, last added first */
    static JsonElement collections(State s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : State.ofUser(s.table("cloud_collections"), str(s.user(r), "uid"))) {
            JsonObject c = State.find(s.table("cloud_shops"), "id", str(f, "cloud_id"));
            if (c != null && str(c, "status").equals("1")) found.add(0, c);
        }
        return rows(s, r, found);
    }

    /**
     * {payment, amount, gather_mobile}: the session user pays the user of that mobile (at his shop when he has an
     * approved one). money and hcmcoin pay at once from the balance or the coins; alipay and wxpay answer the order
     * (dat.params) that the billing stand-ins are to pay
     */
    static JsonElement pay(State s, Req r) {
        JsonObject u = s.user(r), to = State.find(s.users, "mobile", r.str("gather_mobile")), dat = new JsonObject();
        double amount = r.dbl("amount");
        if (to == null) throw new Fail(1, "收款人不存在");
        if (to == u) throw new Fail(1, "不能向自己付款");
        if (amount < 1) throw new Fail(1, "必须支付1元以上的金额");
        String payment = r.str("payment"), no = "PAY" + str(u, "uid") + "-" + System.currentTimeMillis();
        JsonObject shop = State.find(State.ofUser(s.table("cloud_shops"), str(to, "uid")), "status", "1");
        String whom = shop != null ? str(shop, "title") : str(to, "nickname");
        if (payment.equals("money") || payment.equals("hcmcoin")) {
            double left = num(u, payment) - amount;
            if (left < 0) throw new Fail(1, payment.equals("money") ? "余额不足" : "猫豆不足");
            u.addProperty(payment, money(left));
            to.addProperty("money", money(num(to, "money") + amount));
            long now = System.currentTimeMillis() / 1000;
            log(s, payment.equals("money") ? "money_logs" : "hcmcoin_logs", u, "付款给" + whom, -amount, now);
            log(s, "money_logs", to, "收款", amount, now);
            JsonObject in = new JsonObject();
            in.addProperty("gather_mobile", str(to, "mobile"));
            in.addProperty("from_mobile", str(u, "mobile"));
            in.addProperty("money", money(amount));
            in.addProperty("type", shop != null ? "1" : "0");
            in.addProperty("dateline", String.valueOf(now));
            s.table("cloud_stream").add(in);
        } else if (payment.equals("alipay")) {
            dat.addProperty("params", "out_trade_no=\"" + no + "\"&subject=\"" + whom + "\"&total_fee=\"" + money(amount) + "\"");
        } else if (payment.equals("wxpay")) {
            JsonObject p = new JsonObject();
            p.addProperty("token_id", no);
            p.addProperty("amount", String.valueOf(Math.round(amount * 100)));
            dat.add("params", p);
        } else {
            throw new Fail(1, "请选择支付方式");
        }
        return dat;
    }

    private static void log(State s, String table, JsonObject u, String what, double amount, long now) {
        JsonObject log = new JsonObject();
        log.addProperty("uid", str(u, "uid"));
        log.addProperty(table.equals("money_logs") ? "intro" : "desc", what);
        log.addProperty("amount", money(amount));
        log.addProperty("dateline", String.valueOf(now));
        s.table(table).add(log);
    }

    /** the session user's application of that id, or error */
    private static JsonObject mine(State s, Req r, String id) {
        JsonObject c = State.find(State.ofUser(s.table("cloud_shops"), str(s.user(r), "uid")), "id", id);
        if (c == null) throw new Fail(1, "申请不存在");
        return c;
    }

    /** the approved shop of that id, or error */
    private static JsonObject shop(State s, String id) {
        JsonObject c = State.find(s.table("cloud_shops"), "id", id);
        if (c == null || !str(c, "status").equals("1")) throw new Fail(1, "该商家不存在");
        return c;
    }

    private static JsonObject collection(State s, JsonObject u, JsonObject c) {
        return State.find(State.ofUser(s.table("cloud_collections"), str(u, "uid")), "cloud_id", str(c, "id"));
    }

    private static JsonObject newApplication(State s, JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(next(s.table("cloud_shops"), "id")));
        c.addProperty("uid", str(u, "uid"));
        c.addProperty("mobile", str(u, "mobile"));
        c.addProperty("status", "0");
        c.addProperty("reg_at", String.valueOf(System.currentTimeMillis() / 1000));
        return c;
    }

    /** checks the form's fields and keeps them in the application */
    private static void fill(State s, Req r, JsonObject c) {
        for (String key : new String[]{"consignee", "title", "tel", "open_time", "address", "lat", "lng"}) {
            if (r.str(key).trim().isEmpty()) throw new Fail(1, "请填写完整的商家资料");
        }
        for (String key : new String[]{"logo", "bl_url"}) {
            if (!s.uploads.containsKey(r.str(key)) && !s.images.contains(r.str(key))) throw new Fail(1, "请先上传店铺Logo和营业执照");
        }
        JsonObject region = new JsonObject();
        for (String key : new String[]{"province_id", "city_id", "areas_id"}) region.addProperty(key, r.str(key));
        if (region(s, region, "").isEmpty()) throw new Fail(1, "请选择所属区域");
        if (label(s, r.str("label")) == null) throw new Fail(1, "请设置标签");
        for (String key : FORM) c.addProperty(key, r.str(key).trim());
    }

    private static JsonObject idOf(JsonObject c) {
        JsonObject dat = new JsonObject();
        dat.addProperty("id", str(c, "id"));
        return dat;
    }

    private static String route(JsonObject c) {
        return "cloud/" + str(c, "id");
    }

    /** the names of the record's province, city and area, joined by the separator; "" when they are not one region */
    private static String region(State s, JsonObject c, String sep) {
        JsonObject p = child(Endpoints.array(s.table("province_city_area")), str(c, "province_id"));
        JsonObject city = p == null ? null : child(p.get("city"), str(c, "city_id"));
        JsonObject area = city == null ? null : child(city.get("regions"), str(c, "areas_id"));
        return area == null ? "" : str(p, "name") + sep + str(city, "name") + sep + str(area, "name");
    }

    private static JsonObject child(JsonElement list, String code) {
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** the label and its sub-label of that sub-label id, or null */
    private static JsonObject[] label(State s, String id) {
        for (JsonObject l : s.table("cloud_labels")) {
            JsonObject son = null;
            for (JsonElement e : l.getAsJsonArray("son")) {
                if (str(e.getAsJsonObject(), "label_id").equals(id)) son = e.getAsJsonObject();
            }
            if (son != null) return new JsonObject[]{l, son};
        }
        return null;
    }

    /** a page of shops as the lists show them: distance in metres from lat, lng */
    private static JsonObject rows(State s, Req r, List<JsonObject> shops) {
        JsonArray data = new JsonArray();
        for (JsonObject c : State.page(shops, r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            JsonObject[] label = label(s, str(c, "label"));
            o.addProperty("id", str(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("logo_link", link(s, r, str(c, "logo")));
            o.addProperty("label_name", label == null ? "" : str(label[1], "title"));
            o.addProperty("address", str(c, "address"));
            o.addProperty("distance", String.valueOf(Math.round(metres(c, r))));
            data.add(o);
        }
        JsonObject dat = new JsonObject();
        dat.add("data", data);
        return dat;
    }

    private static double metres(JsonObject c, Req r) {
        return State.distance(r.dbl("lat"), r.dbl("lng"), num(c, "lat"), num(c, "lng"));
    }

    /** the URL of an image key: a seed image under /attachs/, an upload under /qiniu/ */
    private static String link(State s, Req r, String key) {
        return r.base + (s.images.contains(key) ? "/attachs/" : "/qiniu/") + key;
    }

    private static int next(List<JsonObject> list, String key) {
        int last = 0;
        for (JsonObject o : list) last = Math.max(last, (int) num(o, key));
        return last + 1;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String format(String pattern, double seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date((long) seconds * 1000));
    }
}
