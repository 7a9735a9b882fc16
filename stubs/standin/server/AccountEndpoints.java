/*
 * Endpoints of the stand-in server (see StandInServer) for account (log in, register, passwords, mobile, profile, WeChat, log out): each one computes its reply
 * from the request and the in-memory State.
 * SMS codes are "sent" into the list "sms" ({mobile, code, dateline, used}; StandInServer.lastSmsCode reads it
 * as the phone would, and each one is logged); the captcha drawn last is in "captcha" ({text}, StandInServer.lastCaptcha).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class AccountEndpoints {
    /** an SMS code is good for this many seconds; a second SMS to a number within it needs the image code */
    static final long SMS_WINDOW = 600;
    private static final Random RANDOM = new Random();
    /** seven segments (a..g) lit for each digit of the captcha image */
    private static final String[] SEGMENTS = {"1111110", "0110000", "1101101", "1111001", "0110011",
            "1011011", "1011111", "1110000", "1111111", "1111011"};

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("magic/verify", AccountEndpoints::captcha);
        api.put("magic/sendsms", AccountEndpoints::sendSms);
        // replaces Endpoints.login, which it calls for a password login
        api.put("passport/login", AccountEndpoints::login);
        api.put("passport/signup", AccountEndpoints::signup);
        api.put("passport/forgot", AccountEndpoints::forgot);
        api.put("passport/wxlogin", AccountEndpoints::wxLogin);
        api.put("passport/wxbind", AccountEndpoints::wxBind);
        api.put("passport/ylhQuickRegistry", AccountEndpoints::ylhRegistry);
        api.put("member/passwd", AccountEndpoints::passwdBySms);
        api.put("member/passwd2", AccountEndpoints::passwd);
        api.put("member/updatemobile", AccountEndpoints::updateMobile);
        api.put("member/updatename", AccountEndpoints::updateName);
        api.put("member/uploadface", AccountEndpoints::uploadFace);
        api.put("member/bindweixin", AccountEndpoints::bindWeixin);
        api.put("member/unbindweixin", AccountEndpoints::unbindWeixin);
    }

    /** (query base64) -> a base64 PNG of four new digits, which the next img_code must match */
    static JsonElement captcha(State s, Req r) {
        String text = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        List<JsonObject> c = s.table("captcha");
        c.clear();
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        c.add(o);
        BufferedImage img = new BufferedImage(8 + 28 * text.length(), 56, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x2A4D8F));
        for (int i = 0; i < text.length(); i++) {
            String lit = SEGMENTS[text.charAt(i) - '0'];
            int x = 8 + 28 * i, y = 8;
            int[][] rects = {{x, y, 20, 4}, {x + 16, y, 4, 22}, {x + 16, y + 18, 4, 22}, {x, y + 36, 20, 4},
                    {x, y + 18, 4, 22}, {x, y, 4, 22}, {x, y + 18, 20, 4}};
            for (int k = 0; k < 7; k++) {
                if (lit.charAt(k) == '1') g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        r.raw = Base64.getEncoder().encodeToString(out.toByteArray());
        return null;
    }

    /**
     * {mobile, [img_code]} -> data.sms_code "1" when the image code is needed (a second SMS to the number within
     * SMS_WINDOW) or was wrong, else "0" with a new 6-digit code sent to the number
     */
    static JsonElement sendSms(State s, Req r) {
        String mobile = r.str("mobile").trim();
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail(1, "请输入正确的手机号");
        JsonObject last = lastSms(s, mobile);
        boolean recent = last != null && now() - num(last, "dateline") < SMS_WINDOW;
        JsonObject d = new JsonObject();
        if (r.data.has("img_code") ? !captchaMatches(s, r.str("img_code")) : recent) {
            d.addProperty("sms_code", "1");
            return d;
        }
        JsonObject m = new JsonObject();
        m.addProperty("mobile", mobile);
        m.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        m.addProperty("dateline", now());
        s.table("sms").add(m);
        System.out.println("[stand-in SMS to " + mobile + "] 您的验证码是 " + str(m, "code"));
        d.addProperty("sms_code", "0");
        return d;
    }

    /** the captcha is used up by one try */
    private static boolean captchaMatches(State s, String text) {
        List<JsonObject> c = s.table("captcha");
        boolean ok = !c.isEmpty() && !text.isEmpty() && str(c.get(0), "text").equalsIgnoreCase(text.trim());
        c.clear();
        return ok;
    }

    /** the last code magic/sendsms texted to the mobile (the REST /aliyun/sms/send ones carry a tmpl) */
    static JsonObject lastSms(State s, String mobile) {
        JsonObject last = null;
        for (JsonObject m : s.table("sms")) {
            if (str(m, "mobile").equals(mobile) && str(m, "tmpl").isEmpty()) last = m;
        }
        return last;
    }

    /** the unused, unexpired SMS record of the mobile whose code is the one given; error otherwise */
    private static JsonObject sms(State s, String mobile, String code) {
        JsonObject m = lastSms(s, mobile);
        if (code.isEmpty() || m == null || !str(m, "code").equals(code.trim()) || str(m, "used").equals("1")
                || now() - num(m, "dateline") >= SMS_WINDOW) {
            throw new Fail(1, "短信验证码错误");
        }
        return m;
    }

    private static void useSms(State s, String mobile, String code) {
        sms(s, mobile, code).addProperty("used", "1");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** {mobile, passwd} (see Endpoints.login) or {mobile, sms_code} -> data.token of a new session */
    static JsonElement login(State s, Req r) {
        if (r.str("sms_code").isEmpty()) return Endpoints.login(s, r);
        JsonObject u = State.find(s.users, "mobile", r.str("mobile"));
        if (u == null) throw new Fail(1, "该手机号尚未注册");
        useSms(s, r.str("mobile"), r.str("sms_code"));
        return session(s, u);
    }

    /** token, uid and jwt of a new session of the user */
    private static JsonObject session(State s, JsonObject u) {
        JsonObject d = new JsonObject();
        String token = s.login(str(u, "uid"));
        d.addProperty("token", token);
        d.addProperty("uid", str(u, "uid"));
        d.addProperty("jwt", State.jwt(token));
        return d;
    }

    /** {mobile, passwd, sms_code, [referee_mobile]} -> data.token: a new user, logged in */
    static JsonElement signup(State s, Req r) {
        String mobile = r.str("mobile").trim();
        if (State.find(s.users, "mobile", mobile) != null) throw new Fail(1, "该手机号已注册");
        if (r.str("passwd").isEmpty()) throw new Fail(1, "请输入密码");
        JsonObject referee = null;
        if (!r.str("referee_mobile").trim().isEmpty()) {
            referee = State.find(s.users, "mobile", r.str("referee_mobile").trim());
            if (referee == null) throw new Fail(1, "推荐人不存在");
        }
        useSms(s, mobile, r.str("sms_code"));
        JsonObject u = newUser(s, mobile);
        u.addProperty("passwd", r.str("passwd"));
        if (referee != null) {
            u.addProperty("pid", str(referee, "uid"));
            u.addProperty("pname", str(referee, "nickname"));
        }
        return session(s, u);
    }

    /** a new user of the mobile, with nothing in its accounts, added to the users */
    private static JsonObject newUser(State s, String mobile) {
        int last = 0;
        for (JsonObject u : s.users) last = Math.max(last, (int) num(u, "uid"));
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(last + 1));
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
        String[] fields = {"passwd", "", "face", "", "money", "0.00", "jifen", "0", "hcmcoin", "0.00",
                "hcmcoin_silver", "0.00", "isvip", "0", "lv", "1", "pid", "0", "pname", "", "cishu", "0", "ylh_id", "",
                "ylh_mobile", "", "nric", "", "realname", "", "spasswd", "", "verify_status", "-1", "wx_openid", "",
                "signed_today", "0", "last_dailysign_bonus", "0"};
        for (int i = 0; i < fields.length; i += 2) u.addProperty(fields[i], fields[i + 1]);
        s.users.add(u);
        return u;
    }

    /** {mobile, sms_code, new_passwd}: sets the password of the mobile's user */
    static JsonElement forgot(State s, Req r) {
        JsonObject u = State.find(s.users, "mobile", r.str("mobile").trim());
        if (u == null) throw new Fail(1, "该手机号尚未注册");
        if (r.str("new_passwd").isEmpty()) throw new Fail(1, "请输入新密码");
        useSms(s, str(u, "mobile"), r.str("sms_code"));
        u.addProperty("passwd", r.str("new_passwd"));
        r.message = "密码已重置";
        return null;
    }

    /** {passwd, new_passwd}: the session user's password, when the old one matches; ends the user's sessions */
    static JsonElement passwd(State s, Req r) {
        JsonObject u = s.user(r);
        if (!str(u, "passwd").equals(r.str("passwd"))) throw new Fail(1, "原密码错误");
        return newPasswd(s, r, u);
    }

    /** {sms_code, new_passwd}: the session user's password, with a code sent to its mobile; ends its sessions */
    static JsonElement passwdBySms(State s, Req r) {
        JsonObject u = s.user(r);
        sms(s, str(u, "mobile"), r.str("sms_code"));
        JsonElement out = newPasswd(s, r, u);
        useSms(s, str(u, "mobile"), r.str("sms_code"));
        return out;
    }

    private static JsonElement newPasswd(State s, Req r, JsonObject u) {
        if (r.str("new_passwd").isEmpty()) throw new Fail(1, "请输入新密码");
        u.addProperty("passwd", r.str("new_passwd"));
        s.sessions.values().removeIf(str(u, "uid")::equals);
        r.message = "密码已修改，请重新登录";
        return null;
    }

    /** {old_mobile, sms_code, new_mobile, new_sms_code} -> data.mobile: the session user's new mobile */
    static JsonElement updateMobile(State s, Req r) {
        JsonObject u = s.user(r);
        String mobile = r.str("new_mobile").trim();
        if (!str(u, "mobile").equals(r.str("old_mobile").trim())) throw new Fail(1, "原手机号不正确");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail(1, "请输入正确的新手机号");
        if (State.find(s.users, "mobile", mobile) != null) throw new Fail(1, "该手机号已被绑定");
        JsonObject oldSms = sms(s, str(u, "mobile"), r.str("sms_code"));
        sms(s, mobile, r.str("new_sms_code")).addProperty("used", "1");
        oldSms.addProperty("used", "1");
        u.addProperty("mobile", mobile);
        JsonObject d = new JsonObject();
        d.addProperty("mobile", mobile);
        return d;
    }

    /** {nickname}: the session user's nickname */
    static JsonElement updateName(State s, Req r) {
        JsonObject u = s.user(r);
        if (r.str("nickname").trim().isEmpty()) throw new Fail(1, "请输入昵称");
        u.addProperty("nickname", r.str("nickname").trim());
        r.message = "修改成功";
        return null;
    }

    /** {face: base64 image} -> data.face: the path (under /attachs/) the image is kept and served at */
    static JsonElement uploadFace(State s, Req r) {
        JsonObject u = s.user(r);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.str("face"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) throw new Fail(1, "请选择头像");
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String path = "face/" + str(u, "uid") + "_" + UUID.randomUUID().toString().substring(0, 8) + (png ? ".png" : ".jpg");
        s.uploads.put(path, bytes);
        u.addProperty("face", path);
        JsonObject d = new JsonObject();
        d.addProperty("face", path);
        return d;
    }

    /** {wx_openid, wx_nickname, wx_face, wx_unionid} -> data.wx_openid, wx_unionid bound to the session user */
    static JsonElement bindWeixin(State s, Req r) {
        JsonObject u = s.user(r);
        bindWx(s, u, r.str("wx_openid"), r.str("wx_unionid"), r.str("wx_nickname"));
        JsonObject d = new JsonObject();
        d.addProperty("wx_openid", str(u, "wx_openid"));
        d.addProperty("wx_unionid", str(u, "wx_unionid"));
        return d;
    }

    private static void bindWx(State s, JsonObject u, String openid, String unionid, String nickname) {
        if (openid.isEmpty()) throw new Fail(1, "微信授权信息缺失");
        JsonObject other = State.find(s.users, "wx_openid", openid);
        if (other != null && other != u) throw new Fail(1, "该微信已绑定其他账号");
        u.addProperty("wx_openid", openid);
        u.addProperty("wx_unionid", unionid);
        u.addProperty("wx_nickname", nickname);
    }

    /** {}: the session user's WeChat is unbound */
    static JsonElement unbindWeixin(State s, Req r) {
        JsonObject u = s.user(r);
        if (str(u, "wx_openid").isEmpty()) throw new Fail(1, "未绑定微信");
        for (String key : new String[]{"wx_openid", "wx_unionid", "wx_nickname"}) u.addProperty(key, "");
        return null;
    }

    /**
     * {wx_openid, wx_unionid} -> data.wxtype "wxlogin" with a session and the user's fields when a user has this
     * WeChat bound, else "wxbind" (the app then binds it to a mobile)
     */
    static JsonElement wxLogin(State s, Req r) {
        JsonObject u = r.str("wx_openid").isEmpty() ? null : State.find(s.users, "wx_openid", r.str("wx_openid"));
        if (u == null) {
            JsonObject d = new JsonObject();
            d.addProperty("wxtype", "wxbind");
            return d;
        }
        JsonObject d = session(s, u);
        d.addProperty("wxtype", "wxlogin");
        for (String key : new String[]{"cishu", "isvip", "pid", "lv", "pname", "ylh_id", "ylh_mobile", "hcmcoin", "nric", "realname"}) {
            d.addProperty(key, str(u, key));
        }
        d.addProperty("spasswd", str(u, "spasswd").isEmpty() ? "" : "1");
        return d;
    }

    /**
     * {mobile, sms_code, wx_openid, wx_unionid, wx_nickname} -> data.uid, jwt, token: the WeChat bound to the
     * mobile's user (a new user when the mobile has none), logged in
     */
    static JsonElement wxBind(State s, Req r) {
        String mobile = r.str("mobile").trim();
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail(1, "请输入正确的手机号");
        if (r.str("wx_openid").isEmpty()) throw new Fail(1, "微信授权信息缺失");
        JsonObject u = State.find(s.users, "mobile", mobile);
        JsonObject other = State.find(s.users, "wx_openid", r.str("wx_openid"));
        if (other != null && other != u) throw new Fail(1, "该微信已绑定其他账号");
        useSms(s, mobile, r.str("sms_code"));
        if (u == null) {
            u = newUser(s, mobile);
            if (!r.str("wx_nickname").isEmpty()) u.addProperty("nickname", r.str("wx_nickname"));
        }
        bindWx(s, u, r.str("wx_openid"), r.str("wx_unionid"), r.str("wx_nickname"));
        return session(s, u);
    }

    /** {mobile}: a YLH member id for the mobile's user -> data.ylh_id */
    static JsonElement ylhRegistry(State s, Req r) {
        JsonObject u = State.find(s.users, "mobile", r.str("mobile").trim());
        if (u == null) throw new Fail(1, "该手机号尚未注册");
        if (!str(u, "ylh_id").isEmpty()) throw new Fail(1, "已是云联惠会员");
        u.addProperty("ylh_id", String.format(Locale.US, "YLH%08d", (int) num(u, "uid")));
        u.addProperty("ylh_mobile", str(u, "mobile"));
        JsonObject d = new JsonObject();
        d.addProperty("ylh_id", str(u, "ylh_id"));
        return d;
    }
}
