/*
 * Endpoints of the stand-in server (see StandInServer) for VIP, invite and shared shops: each one computes its reply
 * from the request and the in-memory State.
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

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class VipEndpoints {
    /** price of the 创业会员 membership and of one shared shop, in yuan (balance) or coins */
    static final double VIP_PRICE = 399, SHOP_PRICE = 500;
    static final int MAX_SHOPS = 10;

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        final Handler info = api.get("member/info");
        api.put("member/info", (s, r) -> "15".equals(r.fields.get("method")) ? invitePoster(s, r) : info.handle(s, r));
        api.put("member/invite", VipEndpoints::invite);
        api.put("member/buyvip", VipEndpoints::buyVipOld);
        rest.put("POST /user/{uid}/bevip", VipEndpoints::beVip);
        rest.put("GET /shareshop/{uid}/checkIsShareShop", VipEndpoints::isShareShop);
        rest.put("GET /shareshop/{uid}/getShareShop", VipEndpoints::shareShops);
        rest.put("POST /shareshop/{uid}/buy", VipEndpoints::buyShop);
        rest.put("GET /shareshop/{uid}/queryShareShop", VipEndpoints::income);
        rest.put("GET /shareshop/{uid}/invite", VipEndpoints::inviteMerchant);
        rest.put("POST /webdata/province_city_area_list", VipEndpoints::regions);
        rest.put("POST /shareshop/seeBindAreas", VipEndpoints::seeAreas);
        rest.put("POST /shareshop/bindAreas", VipEndpoints::bindAreas);
    }

    /** form {method 15}: data.{img, ewm, title, content, head}: the session user's invite poster, ewm its sign-up link */
    static JsonElement invitePoster(State s, Req r) {
        JsonObject u = s.user(r), cfg = cfg(s), d = new JsonObject();
        d.addProperty("img", r.base + "/attachs/" + str(cfg, "img"));
        d.addProperty("ewm", signUpLink(u, r));
        d.addProperty("title", str(cfg, "title"));
        d.addProperty("content", str(cfg, "content"));
        d.addProperty("head", r.base + "/attachs/" + str(u, "face"));
        return d;
    }

    /**
     * data: the users the session user invited (their pid) and what that earned: the sign-up reward each, the
     * order reward for each of their finished orders, the red packet each; and what to share
     */
    static JsonElement invite(State s, Req r) {
        JsonObject u = s.user(r), cfg = cfg(s), d = new JsonObject();
        int count = 0, orders = 0;
        for (JsonObject friend : s.users) {
            if (!str(friend, "pid").equals(str(u, "uid"))) continue;
            count++;
            for (JsonObject o : State.ofUser(s.orders, str(friend, "uid"))) {
                if (str(o, "order_status").equals("8")) orders++;
            }
        }
        d.addProperty("invite_count", String.valueOf(count));
        d.addProperty("invite_money", money(count * num(cfg, "reg_reward") + orders * num(cfg, "order_reward")));
        d.addProperty("hongbao_amount", money(count * num(cfg, "hongbao")));
        d.addProperty("invite_reg_money", money(num(cfg, "reg_reward")));
        d.addProperty("invite_order_money", money(num(cfg, "order_reward")));
        d.addProperty("share_photo", r.base + "/attachs/" + str(cfg, "img"));
        d.addProperty("share_title", str(cfg, "title"));
        d.addProperty("share_url", signUpLink(u, r));
        return d;
    }

    private static JsonObject cfg(State s) {
        return s.table("invite").isEmpty() ? new JsonObject() : s.table("invite").get(0);
    }

    private static String signUpLink(JsonObject u, Req r) {
        return r.base + "/passport/signup?referee_mobile=" + str(u, "mobile");
    }

    /**
     * old flow {payway balance|alipay|kuaiqian}: error "200" is success. balance pays at once and makes the user a
     * member; alipay answers data[0], the order that Alipay is to pay; kuaiqian answers no order
     */
    static JsonElement buyVipOld(State s, Req r) {
        JsonObject u = notVip(s, r);
        JsonArray data = new JsonArray();
        String way = r.str("payway");
        if (way.equals("balance")) {
            charge(s, u, "money", VIP_PRICE, "购买创业会员");
            u.addProperty("isvip", "1");
        } else if (way.equals("alipay")) {
            JsonObject o = new JsonObject();
            o.addProperty("partner", "standin");
            o.addProperty("seller_id", "standin");
            o.addProperty("out_trade_no", tradeNo("VIP", u));
            o.addProperty("subject", "创业会员");
            o.addProperty("body", "创业会员 " + str(u, "mobile"));
            o.addProperty("total_fee", money(VIP_PRICE));
            o.addProperty("notify_url", r.base + "/api");
            o.addProperty("service", "mobile.securitypay.pay");
            o.addProperty("payment_type", "1");
            o.addProperty("_input_charset", "utf-8");
            o.addProperty("sign", "");
            data.add(o);
        } else if (!way.equals("kuaiqian")) {
            throw new Fail(1, "请选择支付方式");
        }
        r.error = "200";
        return data;
    }

    /** {payment, client}: money or hcmcoin pay at once and make the user a member; other ways answer an unpaid order */
    static JsonElement beVip(State s, Req r) {
        JsonObject u = notVip(s, r);
        String payment = r.str("payment");
        if (payment.equals("money") || payment.equals("hcmcoin")) {
            charge(s, u, payment, VIP_PRICE, "购买创业会员");
            u.addProperty("isvip", "1");
            return new JsonObject();
        }
        return order(r, payment, tradeNo("VIP", u), VIP_PRICE);
    }

    private static JsonObject notVip(State s, Req r) {
        JsonObject u = s.user(r);
        if (str(u, "isvip").equals("1")) throw new Fail(1, "您已经是创业会员");
        return u;
    }

    /** takes the price from the user's balance (money) or coins (hcmcoin) and writes the log line */
    private static void charge(State s, JsonObject u, String account, double price, String what) {
        double left = num(u, account) - price;
        if (left < 0) throw new Fail(1, account.equals("money") ? "余额不足" : "猫豆不足");
        u.addProperty(account, money(left));
        JsonObject log = new JsonObject();
        log.addProperty("uid", str(u, "uid"));
        log.addProperty(account.equals("money") ? "intro" : "desc", what);
        log.addProperty("amount", money(-price));
        log.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table(account.equals("money") ? "money_logs" : "hcmcoin_logs").add(log);
    }

    /** an order for a payment the billing stand-ins are to make: dat.params (alipay string, wxpay token) or h5pay_url */
    private static JsonObject order(Req r, String payment, String no, double price) {
        JsonObject dat = new JsonObject();
        if (payment.equals("alipay")) {
            dat.addProperty("params", "out_trade_no=\"" + no + "\"&total_fee=\"" + money(price) + "\"");
        } else if (payment.equals("wxpay")) {
            JsonObject p = new JsonObject();
            p.addProperty("token_id", no);
            p.addProperty("amount", String.valueOf(Math.round(price * 100)));
            dat.add("params", p);
        } else if (payment.equals("bbnpay")) {
            dat.addProperty("h5pay_url", r.base + "/bbnpay/" + no);
        } else {
            throw new Fail(1, "请选择支付方式");
        }
        return dat;
    }

    private static String tradeNo(String what, JsonObject u) {
        return what + str(u, "uid") + "-" + System.currentTimeMillis();
    }

    /** dat.is_share_shop: "1" when the session user owns a shared shop */
    static JsonElement isShareShop(State s, Req r) {
        JsonObject dat = new JsonObject();
        dat.addProperty("is_share_shop", shops(s, r).isEmpty() ? "0" : "1");
        return dat;
    }

    private static List<JsonObject> shops(State s, Req r) {
        return State.ofUser(s.table("share_shops"), str(s.user(r), "uid"));
    }

    /**
     * {page}: the session user's shared shops, ten a page, oldest first; cashBackBar is the part of the price its
     * income has paid back (at most 1), cashBackTime the day it was bought, is_bind_area whether a region is set
     */
    static JsonElement shareShops(State s, Req r) {
        JsonArray dat = new JsonArray();
        for (JsonObject shop : State.page(shops(s, r), r.num("page", 1), Endpoints.PAGE_SIZE)) {
            double back = 0;
            for (JsonObject in : s.table("share_shop_income")) {
                if (str(in, "ss_id").equals(str(shop, "ss_id"))) back += num(in, "MyIncome");
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"ss_id", "ShareShopStatus", "title", "nickname", "sub_mobile", "bind_type", "amount_back"}) {
                o.addProperty(key, str(shop, key));
            }
            o.addProperty("is_bind_area", str(shop, "areas_id").isEmpty() ? "0" : "1");
            o.addProperty("cashBackBar", String.format(Locale.US, "%.2f", Math.min(1, back / SHOP_PRICE)));
            o.addProperty("cashBackTime", format("yyyy-MM-dd", num(shop, "dateline")) + " 购买");
            dat.add(o);
        }
        return dat;
    }

    /**
     * {payment money|hcmcoin}: a member buys a shared shop (at most ten) at once; it has no merchant yet (status 2)
     * and no region. dat.ss_id
     */
    static JsonElement buyShop(State s, Req r) {
        JsonObject u = s.user(r);
        if (!str(u, "isvip").equals("1")) throw new Fail(1, "请先升级创业会员");
        if (shops(s, r).size() >= MAX_SHOPS) throw new Fail(1, "一个创业会员最多只能购买10间");
        if (!r.str("payment").equals("money") && !r.str("payment").equals("hcmcoin")) throw new Fail(1, "请选择支付方式");
        charge(s, u, r.str("payment"), SHOP_PRICE, "购买共享商铺");
        int last = 0;
        for (JsonObject shop : s.table("share_shops")) last = Math.max(last, (int) num(shop, "ss_id"));
        JsonObject shop = new JsonObject();
        shop.addProperty("ss_id", String.valueOf(last + 1));
        shop.addProperty("uid", str(u, "uid"));
        shop.addProperty("ShareShopStatus", "2");
        shop.addProperty("amount_back", "0");
        shop.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("share_shops").add(shop);
        JsonObject dat = new JsonObject();
        dat.addProperty("ss_id", str(shop, "ss_id"));
        return dat;
    }

    /** {ss_id}: the session user's shared shop, or error */
    private static JsonObject myShop(State s, Req r) {
        JsonObject shop = State.find(shops(s, r), "ss_id", r.str("ss_id"));
        if (shop == null) throw new Fail(1, "该共享商铺不存在");
        return shop;
    }

    /** {page, date Y/M, ss_id, FromWhere waimai|yunlian}: the shop's income lines of that month and source, newest first */
    static JsonElement income(State s, Req r) {
        String ssId = str(myShop(s, r), "ss_id");
        String[] ym = r.str("date").split("/");
        String month = ym.length == 2 ? ym[0] + "-" + (ym[1].length() == 1 ? "0" : "") + ym[1] : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject in : s.table("share_shop_income")) {
            if (str(in, "ss_id").equals(ssId) && str(in, "from").equals(r.str("FromWhere"))
                    && str(in, "PayTime").startsWith(month + "-")) found.add(in);
        }
        Collections.sort(found, Comparator.comparing((JsonObject in) -> str(in, "PayTime")).reversed());
        JsonArray dat = new JsonArray();
        for (JsonObject in : State.page(found, r.num("page", 1), Endpoints.PAGE_SIZE)) dat.add(in);
        return dat;
    }

    /** {ss_id}: dat.{title, content, ewm, head}: the link by which a merchant settles in the shop, with the owner's face */
    static JsonElement inviteMerchant(State s, Req r) {
        JsonObject shop = myShop(s, r), u = s.user(r), dat = new JsonObject();
        dat.addProperty("title", "推荐入驻");
        dat.addProperty("content", str(u, "nickname") + "邀请您入驻共享商铺");
        dat.addProperty("ewm", r.base + "/ucenter/shop/?platform=1&ss_id=" + str(shop, "ss_id"));
        dat.addProperty("head", r.base + "/attachs/" + str(u, "face"));
        return dat;
    }

    /** dat: the provinces, each with its cities and their areas */
    static JsonElement regions(State s, Req r) {
        return Endpoints.array(s.table("province_city_area"));
    }

    /** {ss_id}: dat.province, city, area: the names of the shop's region */
    static JsonElement seeAreas(State s, Req r) {
        JsonObject shop = myShop(s, r);
        if (str(shop, "areas_id").isEmpty()) throw new Fail(1, "该共享商铺尚未设置区域");
        JsonObject[] names = region(s, r, str(shop, "province_id"), str(shop, "city_id"), str(shop, "areas_id"));
        JsonObject dat = new JsonObject();
        dat.addProperty("province", str(names[0], "name"));
        dat.addProperty("city", str(names[1], "name"));
        dat.addProperty("area", str(names[2], "name"));
        return dat;
    }

    /** {ss_id, province_id, city_id, areas_id}: sets the shop's region, an area of that city of that province */
    static JsonElement bindAreas(State s, Req r) {
        JsonObject shop = myShop(s, r);
        region(s, r, r.str("province_id"), r.str("city_id"), r.str("areas_id"));
        for (String key : new String[]{"province_id", "city_id", "areas_id"}) shop.addProperty(key, r.str(key));
        return null;
    }

    /** the province, city and area of the codes in the region list that the app is served, or error */
    private static JsonObject[] region(State s, Req r, String province, String city, String area) {
        JsonElement list = StandInServer.REST.get("POST /webdata/province_city_area_list").handle(s, r);
        JsonObject p = child(list, province), c = p == null ? null : child(p.get("city"), city);
        JsonObject a = c == null ? null : child(c.get("regions"), area);
        if (a == null) throw new Fail(1, "请选择所属区域");
        return new JsonObject[]{p, c, a};
    }

    private static JsonObject child(JsonElement list, String code) {
        if (list == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String format(String pattern, double seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date((long) seconds * 1000));
    }
}
