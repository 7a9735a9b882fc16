/*
 * Endpoints of the stand-in server (see StandInServer) for wallet: balance, top-up, withdrawal, real-name check, safe password, coins, points: each one computes its reply
 * from the request and the in-memory State. Payments are not rebuilt: a top-up is recorded unpaid and its
 * pay fields are handed to the app's payment stand-ins. Text messages go to the SMS outbox (StandInServer.lastSmsCode).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

/**
 * Serves the wallet endpoints from the in-memory State. register puts each handler into the api or
 * rest map. It wraps the member/info handler already in api, so only form method 14 reaches
 * fillReferrer, which means register must run after that handler is registered. Every handler
 * first takes the session user through State.user (me also checks the path uid), then changes that
 * user's JsonObject fields or appends rows to State tables such as money_logs, withdraws and sms.
 */
final class WalletEndpoints {
    private static final Random RANDOM = new Random();

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("member/log/money", WalletEndpoints::moneyLog);
        api.put("member/log/jifen", WalletEndpoints::jifenLog);
        api.put("payment/money", WalletEndpoints::recharge);
        api.put("member/score", WalletEndpoints::score);
        api.put("member/level", WalletEndpoints::level);
        final Handler info = api.get("member/info");
        api.put("member/info", (s, r) -> "14".equals(r.fields.get("method")) ? fillReferrer(s, r) : info.handle(s, r));
        rest.put("GET /migrate/user/{uid}/withdraw_accounts", WalletEndpoints::withdrawAccounts);
        rest.put("GET /migrate/user/{uid}/spasswd", WalletEndpoints::checkSpasswd);
        rest.put("POST /migrate/user/{uid}/spasswd", WalletEndpoints::setSpasswd);
        rest.put("POST /migrate/user/{uid}/withdraw", WalletEndpoints::withdraw);
        rest.put("GET /migrate/user/{uid}/withdraws", WalletEndpoints::withdraws);
        rest.put("GET /api/verify/{uid}/check_verify", WalletEndpoints::checkVerify);
        rest.put("POST /api/verify/info", WalletEndpoints::verifyInfo);
        rest.put("POST /api/verify/upload_img", WalletEndpoints::verifyPhotos);
        rest.put("POST /aliyun/sms/send", WalletEndpoints::sendSms);
        rest.put("GET /user/{uid}/hcmcoin", WalletEndpoints::coins);
        rest.put("GET /user/{uid}/hcmcoin/logs", WalletEndpoints::coinLogs);
        rest.put("POST /user/{uid}/hcmcoin/topup", WalletEndpoints::coinTopup);
        rest.put("POST /user/{uid}/hcmcoin/redeem", WalletEndpoints::coinRedeem);
        rest.put("POST /user/{uid}/daily_sign", WalletEndpoints::dailySign);
    }

    /** the session user, who must be the {uid} of the path when it has one */
    private static JsonObject me(State s, Req r) {
        JsonObject u = s.user(r);
        if (r.data.has("uid") && !r.str("uid").equals(str(u, "uid"))) throw new Fail(403, "无权操作该账户");
        return u;
    }

    /** {page} -> data.money and data.items: the user's balance changes, newest first */
    static JsonElement moneyLog(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject d = logItems(s.table("money_logs"), u, r, "intro", true);
        d.addProperty("money", str(u, "money"));
        return d;
    }

    /** {page} -> data.jifen and data.items: the user's points changes, newest first */
    static JsonElement jifenLog(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject d = logItems(s.table("jifen_logs"), u, r, "reason", false);
        d.addProperty("jifen", str(u, "jifen"));
        return d;
    }

    private static JsonObject logItems(List<JsonObject> log, JsonObject u, Req r, String introKey, boolean money) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : State.page(newest(State.ofUser(log, str(u, "uid"))), r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            o.addProperty("intro", str(l, introKey));
            o.addProperty("dateline", str(l, "dateline"));
            double a = num(l, "amount");
            o.addProperty("amount", (a > 0 ? "+" : "") + (money ? money(a) : String.valueOf(Math.round(a))));
            out.add(o);
        }
        return Endpoints.items(out);
    }

    /**
     * {amount, code alipay|kuaiqian} -> a balance top-up recorded unpaid: the Alipay order fields signed by the
     * server, or the entry_url of the KuaiQian pay page with the trade
     */
    static JsonElement recharge(State s, Req r) {
        JsonObject u = s.user(r);
        double amount = r.dbl("amount");
        if (amount < 1) throw new Fail(1, "充值金额过低");
        String code = r.str("code");
        if (!code.equals("alipay") && !code.equals("kuaiqian")) throw new Fail(1, "不支持的支付方式");
        JsonObject trade = trade(s, "recharges", u, amount, code);
        JsonObject d = new JsonObject();
        d.addProperty("trade_no", str(trade, "trade_no"));
        d.addProperty("amount", money(amount));
        if (code.equals("kuaiqian")) {
            d.addProperty("entry_url", "/payment/kuaiqian/");
            return d;
        }
        String[][] order = {{"partner", "2088000000000000"}, {"seller_id", "pay@waimai.example"},
                {"out_trade_no", str(trade, "trade_no")}, {"subject", "余额充值"}, {"body", "余额充值" + money(amount) + "元"},
                {"total_fee", money(amount)}, {"notify_url", r.base + "/api/notify/alipay"}, {"service", "mobile.securitypay.pay"},
                {"payment_type", "1"}, {"_input_charset", "utf-8"}};
        StringBuilder signed = new StringBuilder();
        for (String[] f : order) {
            d.addProperty(f[0], f[1]);
            signed.append(signed.length() == 0 ? "" : "&").append(f[0]).append("=\"").append(f[1]).append('"');
        }
        d.addProperty("sign", digest(signed.toString()));
        return d;
    }

    /** {page} -> data.total (the user's points) and data.list: the points changes, newest first */
    static JsonElement score(State s, Req r) {
        JsonObject u = s.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject l : State.page(newest(State.ofUser(s.table("jifen_logs"), str(u, "uid"))), r.num("page", 1), Endpoints.PAGE_SIZE)) {
            Date at = new Date((long) num(l, "dateline") * 1000);
            JsonObject o = new JsonObject();
            o.addProperty("date", format("MM-dd", at));
            o.addProperty("year", format("yyyy", at));
            o.addProperty("time", format("HH:mm", at));
            o.addProperty("point", String.valueOf(Math.abs(Math.round(num(l, "amount")))));
            o.addProperty("iorD", num(l, "amount") < 0 ? "d" : "i");
            o.addProperty("reason", str(l, "reason"));
            o.addProperty("order_id", str(l, "order_id"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", str(u, "jifen"));
        d.add("list", list);
        return d;
    }

    /** {page} -> data.name and data.first (the referrer's nickname and mobile), total_level_num and list: the users I referred */
    static JsonElement level(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject up = State.find(s.users, "uid", str(u, "pid"));
        List<JsonObject> down = new ArrayList<>();
        for (JsonObject o : s.users) {
            if (str(o, "pid").equals(str(u, "uid"))) down.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : State.page(down, r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            row.addProperty("mobile", hide(str(o, "mobile")));
            row.addProperty("nickname", str(o, "nickname"));
            row.addProperty("isvip", str(o, "isvip"));
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", str(up, "nickname"));
        d.addProperty("first", up == null ? "" : hide(str(up, "mobile")));
        d.addProperty("total_level_num", String.valueOf(down.size()));
        d.add("list", list);
        return d;
    }

    /** member/info form {method 14, mobile}: the user of that mobile becomes my referrer; answers status (1 = done) and msg */
    static JsonElement fillReferrer(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject ref = State.find(s.users, "mobile", r.fields.containsKey("mobile") ? r.fields.get("mobile") : "");
        String msg;
        if (!str(u, "pname").isEmpty()) {
            msg = "您已经补填过";
        } else if (ref == null) {
            msg = "推荐人不存在";
        } else if (ref == u) {
            msg = "推荐人不能是自己";
        } else {
            u.addProperty("pid", str(ref, "uid"));
            u.addProperty("pname", str(ref, "nickname"));
            msg = "补填成功";
        }
        r.top.addProperty("status", msg.equals("补填成功") ? 1 : 0);
        r.top.addProperty("msg", msg);
        return null;
    }

    /**
     * dat.withdraw_accounts (the kinds of account) and dat.withdraw_accounts_details by account id: its fields,
     * filled with what the user's last withdrawal to it sent, or from the profile (the real name)
     */
    static JsonElement withdrawAccounts(State s, Req r) {
        JsonObject u = me(s, r);
        JsonArray accounts = new JsonArray();
        JsonObject details = new JsonObject();
        List<JsonObject> mine = newest(State.ofUser(s.table("withdraws"), str(u, "uid")));
        for (JsonObject a : s.table("withdraw_accounts")) {
            JsonObject brief = new JsonObject();
            brief.addProperty("id", str(a, "id"));
            brief.addProperty("title", str(a, "title"));
            accounts.add(brief);
            JsonObject last = State.find(mine, "waid", str(a, "id"));
            JsonArray fields = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("fields")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                String from = str(f, "from");
                f.remove("from");
                JsonObject sent = last == null ? null : State.find(list(last.getAsJsonArray("val_list")), "id", str(f, "value_id"));
                f.addProperty("attr_value", !from.isEmpty() ? str(u, from) : str(sent, "val"));
                fields.add(f);
            }
            details.add(str(a, "id"), fields);
        }
        JsonObject dat = new JsonObject();
        dat.add("withdraw_accounts", accounts);
        dat.add("withdraw_accounts_details", details);
        return dat;
    }

    /** {spasswd}: err 0 when it is the user's safe password */
    static JsonElement checkSpasswd(State s, Req r) {
        JsonObject u = me(s, r);
        if (str(u, "spasswd").isEmpty()) throw new Fail(1, "请先设置安全密码");
        if (!str(u, "spasswd").equals(r.str("spasswd"))) throw new Fail(1, "安全密码错误");
        r.message = "验证成功";
        return JsonNull.INSTANCE;
    }

    /**
     * {spasswd, re-spasswd}: sets the safe password; __method PATCH changes it with old-spasswd, PUT resets it
     * with the checkcode last texted to the user's mobile
     */
    static JsonElement setSpasswd(State s, Req r) {
        JsonObject u = me(s, r);
        String method = r.str("__method");
        if (method.equals("PATCH")) {
            if (!str(u, "spasswd").equals(r.str("old-spasswd"))) throw new Fail(1, "原密码错误");
        } else if (method.equals("PUT")) {
            JsonObject sms = null;
            for (JsonObject m : s.table("sms")) {
                if (str(m, "mobile").equals(str(u, "mobile")) && str(m, "tmpl").equals("reset_secure_passwd")) sms = m;
            }
            if (sms == null || !str(sms, "code").equals(r.str("checkcode"))) throw new Fail(1, "验证码错误");
            s.table("sms").remove(sms);
        } else if (!str(u, "spasswd").isEmpty()) {
            throw new Fail(1, "已设置安全密码");
        }
        if (!r.str("spasswd").matches("\\d{6}")) throw new Fail(1, "安全密码须为6位数字");
        if (!r.str("spasswd").equals(r.str("re-spasswd"))) throw new Fail(1, "两次密码不一致");
        u.addProperty("spasswd", r.str("spasswd"));
        r.message = "设置成功";
        return JsonNull.INSTANCE;
    }

    /**
     * {amount, waid, val_list[{id, val}]}: a withdrawal of a real-name approved user, at least 100 and at most the
     * balance, to a filled-in account: the balance goes down and the withdrawal waits for review
     */
    static JsonElement withdraw(State s, Req r) {
        JsonObject u = me(s, r);
        double amount = r.dbl("amount"), money = num(u, "money");
        JsonObject account = State.find(s.table("withdraw_accounts"), "id", r.str("waid"));
        if (!str(u, "verify_status").equals("1")) throw new Fail(1, "请先通过实名认证");
        if (account == null) throw new Fail(1, "请选择提现账户");
        if (amount < 100) throw new Fail(1, "提现金额必须满100");
        if (amount > money) throw new Fail(1, "提现金额必须小于或等于余额");
        List<JsonObject> vals = r.data.has("val_list") ? list(r.data.getAsJsonArray("val_list")) : new ArrayList<JsonObject>();
        for (JsonElement f : account.getAsJsonArray("fields")) {
            JsonObject v = State.find(vals, "id", str(f.getAsJsonObject(), "value_id"));
            if (str(v, "val").trim().isEmpty()) throw new Fail(1, "【" + str(f.getAsJsonObject(), "attr_name") + "】不能为空");
        }
        u.addProperty("money", money(money - amount));
        long now = System.currentTimeMillis() / 1000;
        JsonObject w = new JsonObject();
        w.addProperty("uid", str(u, "uid"));
        w.addProperty("amount", money(amount));
        w.addProperty("waid", str(account, "id"));
        w.add("val_list", r.data.get("val_list"));
        w.addProperty("status", "审核中");
        w.addProperty("code", "pending");
        w.addProperty("dateline", String.valueOf(now));
        s.table("withdraws").add(w);
        log(s.table("money_logs"), u, "intro", "提现到" + str(account, "title"), -amount, now);
        r.message = "申请成功";
        return JsonNull.INSTANCE;
    }

    /** {page} -> dat: the user's withdrawals, newest first */
    static JsonElement withdraws(State s, Req r) {
        JsonObject u = me(s, r);
        JsonArray dat = new JsonArray();
        for (JsonObject w : State.page(newest(State.ofUser(s.table("withdraws"), str(u, "uid"))), r.num("page", 1), Endpoints.PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"amount", "status", "code"}) o.addProperty(key, str(w, key));
            o.addProperty("create_at", format("yyyy-MM-dd HH:mm", new Date((long) num(w, "dateline") * 1000)));
            dat.add(o);
        }
        return dat;
    }

    /** dat.verify (-1 none, 0 in review, 1 approved, 2 rejected) and dat.verify_desc */
    static JsonElement checkVerify(State s, Req r) {
        JsonObject u = me(s, r);
        String verify = str(u, "verify_status").isEmpty() ? "-1" : str(u, "verify_status");
        JsonObject dat = new JsonObject();
        dat.addProperty("verify", verify);
        dat.addProperty("verify_desc", verify.equals("0") ? "审核中" : verify.equals("1") ? "已认证" : verify.equals("2") ? "未通过" : "未认证");
        return dat;
    }

    /** {id_number, id_name, sex, id_address, resident_address}: the first step of a real-name check, kept until the photos come */
    static JsonElement verifyInfo(State s, Req r) {
        JsonObject u = s.user(r);
        if (str(u, "verify_status").equals("1")) throw new Fail(1, "您已通过实名认证");
        if (str(u, "verify_status").equals("0")) throw new Fail(1, "您的实名认证正在审核中");
        if (!r.str("id_number").matches("\\d{15}|\\d{17}[\\dxX]")) throw new Fail(1, "身份证号码有误");
        for (String key : new String[]{"id_name", "id_address", "resident_address"}) {
            if (r.str(key).trim().isEmpty()) throw new Fail(1, "请填写完整信息");
        }
        JsonObject v = State.find(s.table("verifies"), "uid", str(u, "uid"));
        if (v != null) s.table("verifies").remove(v);
        v = new JsonObject();
        v.addProperty("uid", str(u, "uid"));
        for (String key : new String[]{"id_number", "id_name", "sex", "id_address", "resident_address"}) v.addProperty(key, r.str(key));
        s.table("verifies").add(v);
        return JsonNull.INSTANCE;
    }

    /** {frontal_photo, reverse_photo, hold_photo} (hashes of files uploaded to Qiniu): the check goes to review */
    static JsonElement verifyPhotos(State s, Req r) {
        JsonObject u = s.user(r);
        JsonObject v = State.find(s.table("verifies"), "uid", str(u, "uid"));
        if (v == null || str(u, "verify_status").equals("0") || str(u, "verify_status").equals("1")) throw new Fail(1, "请先填写基本信息");
        for (String key : new String[]{"frontal_photo", "reverse_photo", "hold_photo"}) {
            if (!s.uploads.containsKey(r.str(key))) throw new Fail(1, "照片未上传成功，请重新提交");
            v.addProperty(key, r.str(key));
        }
        u.addProperty("verify_status", "0");
        r.message = "提交成功，请等待审核";
        return JsonNull.INSTANCE;
    }

    /** {mobile, tmpl}: texts a 6-digit code to the user's own mobile (kept in the SMS outbox) */
    static JsonElement sendSms(State s, Req r) {
        JsonObject u = s.user(r);
        if (!r.str("mobile").equals(str(u, "mobile"))) throw new Fail(1, "请使用账号绑定的手机号");
        JsonObject m = new JsonObject();
        m.addProperty("mobile", r.str("mobile"));
        m.addProperty("tmpl", r.str("tmpl"));
        m.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        // No text message is sent: the code only goes into the "sms" table, from which
        // setSpasswd's PUT branch takes, and removes, the last code for that mobile and template
        // "reset_secure_passwd".
        s.table("sms").add(m);
        r.message = "发送成功";
        return JsonNull.INSTANCE;
    }

    /** dat[0].hcmcoin and hcmcoin_silver: the user's coins */
    static JsonElement coins(State s, Req r) {
        JsonObject u = me(s, r);
        JsonObject o = new JsonObject();
        o.addProperty("hcmcoin", str(u, "hcmcoin"));
        o.addProperty("hcmcoin_silver", str(u, "hcmcoin_silver"));
        JsonArray dat = new JsonArray();
        dat.add(o);
        return dat;
    }

    /** {scale, page} -> dat[]{desc, create_at, amount}: the user's coin changes, newest first */
    static JsonElement coinLogs(State s, Req r) {
        JsonObject u = me(s, r);
        JsonArray dat = new JsonArray();
        int scale = Math.max(1, r.num("scale", 15));
        for (JsonObject l : State.page(newest(State.ofUser(s.table("hcmcoin_logs"), str(u, "uid"))), r.num("page", 1), scale)) {
            JsonObject o = new JsonObject();
            o.addProperty("desc", str(l, "desc"));
            o.addProperty("create_at", format("yyyy-MM-dd HH:mm", new Date((long) num(l, "dateline") * 1000)));
            o.addProperty("amount", (num(l, "amount") > 0 ? "+" : "") + money(num(l, "amount")));
            dat.add(o);
        }
        return dat;
    }

    /**
     * {payment alipay|wxpay|bbnpay, amount}: a coin top-up recorded unpaid, with what the payment needs:
     * dat.params (the signed Alipay order string, or the SwiftPass token_id) or dat.h5pay_url
     */
    static JsonElement coinTopup(State s, Req r) {
        JsonObject u = me(s, r);
        double amount = r.dbl("amount");
        if (amount <= 0) throw new Fail(1, "请输入充值金额");
        String payment = r.str("payment");
        JsonObject trade = trade(s, "hcmcoin_topups", u, amount, payment);
        String no = str(trade, "trade_no");
        JsonObject dat = new JsonObject();
        if (payment.equals("alipay")) {
            String order = "out_trade_no=\"" + no + "\"&subject=\"猫豆充值\"&total_fee=\"" + money(amount) + "\"&notify_url=\""
                    + r.base + "/api/notify/alipay\"";
            // sign_type claims RSA, but the sign is a SHA-256 hex digest of the order string,
            // which Alipay would not accept as a signature.
            dat.addProperty("params", order + "&sign=\"" + digest(order) + "\"&sign_type=\"RSA\"");
        } else if (payment.equals("wxpay")) {
            JsonObject params = new JsonObject();
            params.addProperty("token_id", digest(no));
            params.addProperty("amount", String.valueOf(Math.round(amount * 100)));
            params.addProperty("status", "0");
            dat.add("params", params);
        } else if (payment.equals("bbnpay")) {
            dat.addProperty("h5pay_url", r.base + "/bbnpay/" + no);
        } else {
            throw new Fail(1, "不支持的支付方式");
        }
        return dat;
    }

    /** {spasswd, amount}: redeems whole coins, at least 1 and at most those held, after the safe password */
    static JsonElement coinRedeem(State s, Req r) {
        JsonObject u = me(s, r);
        if (str(u, "spasswd").isEmpty() || !str(u, "spasswd").equals(r.str("spasswd"))) throw new Fail(1, "安全密码错误");
        double amount = r.dbl("amount"), held = num(u, "hcmcoin");
        if (amount < 1 || amount != Math.floor(amount)) throw new Fail(1, "兑换数额须为大于 1 的整数");
        if (amount > held) throw new Fail(1, "剩余猫豆不足");
        u.addProperty("hcmcoin", money(held - amount));
        log(s.table("hcmcoin_logs"), u, "desc", "猫豆转出", -amount, System.currentTimeMillis() / 1000);
        r.message = "申请成功";
        return JsonNull.INSTANCE;
    }

    /**
     * today's sign-in, once a day: 1 silver coin, and 10 more on every tenth day in a row -> dat.amount and
     * dat.dailysign_kept (days in a row)
     */
    static JsonElement dailySign(State s, Req r) {
        JsonObject u = me(s, r);
        long now = System.currentTimeMillis();
        String today = format("yyyy-MM-dd", new Date(now)), yesterday = format("yyyy-MM-dd", new Date(now - 86400000L));
        if (str(u, "last_dailysign_day").equals(today)) throw new Fail(1, "今天已经签到过了");
        int kept = str(u, "last_dailysign_day").equals(yesterday) ? (int) num(u, "dailysign_kept") + 1 : 1;
        int amount = 1 + (kept % 10 == 0 ? 10 : 0);
        u.addProperty("last_dailysign_day", today);
        u.addProperty("dailysign_kept", String.valueOf(kept));
        u.addProperty("signed_today", "1");
        u.addProperty("last_dailysign_bonus", String.valueOf(amount));
        u.addProperty("hcmcoin_silver", money(num(u, "hcmcoin_silver") + amount));
        JsonObject dat = new JsonObject();
        dat.addProperty("amount", String.valueOf(amount));
        dat.addProperty("dailysign_kept", String.valueOf(kept));
        return dat;
    }

    private static JsonObject trade(State s, String table, JsonObject u, double amount, String payment) {
        JsonObject t = new JsonObject();
        t.addProperty("trade_no", String.format(Locale.US, "%s%d%03d", table.substring(0, 1).toUpperCase(Locale.US),
                System.currentTimeMillis(), s.table(table).size() + 1));
        t.addProperty("uid", str(u, "uid"));
        t.addProperty("amount", money(amount));
        t.addProperty("payment", payment);
        t.addProperty("pay_status", "0");
        s.table(table).add(t);
        return t;
    }

    private static void log(List<JsonObject> log, JsonObject u, String textKey, String text, double amount, long at) {
        JsonObject l = new JsonObject();
        l.addProperty("uid", str(u, "uid"));
        l.addProperty(textKey, text);
        l.addProperty("amount", money(amount));
        l.addProperty("dateline", String.valueOf(at));
        log.add(l);
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        Collections.sort(out, Comparator.comparingDouble((JsonObject o) -> num(o, "dateline")).reversed());
        return out;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a == null ? new JsonArray() : a) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String hide(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String format(String pattern, Date at) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(at);
    }

    private static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
