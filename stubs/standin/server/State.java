/*
 * State of the stand-in server (see StandInServer): the records of seed.json, kept in memory as
 * Gson objects and changed by the endpoints, plus the login sessions and the uploaded files.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

final class State {
    static final String SEED = "standin/server/seed.json";

    final List<JsonObject> users, addrs, shopCates, shops, banners, newsCates, news, coupons, memberCoupons,
            hongbao, mall, messages, orders;
    /** TOKEN or jwt -> uid */
    final Map<String, String> sessions = new HashMap<>();
    /** Qiniu upload tokens handed out */
    final Set<String> upTokens = new HashSet<>();
    /** Qiniu upload tokens handed out for an application's licence (GET /qiniu/uptoken?id=&route=) -> that application */
    final Map<String, JsonObject> licenceTokens = new HashMap<>();
    /** Qiniu key or hash -> file bytes */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** relative image paths named in the seed, served under /attachs/ */
    final Set<String> images = new HashSet<>();
    /** the other lists of seed.json, by key (see table) */
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    static State load() {
        InputStream in = State.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) throw new IllegalStateException("no resource " + SEED);
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return new State(seed);
    }

    private State(JsonObject seed) {
        this.seed = seed;
        users = list(seed, "users");
        addrs = list(seed, "addrs");
        shopCates = list(seed, "shop_cates");
        shops = list(seed, "shops");
        banners = list(seed, "banners");
        newsCates = list(seed, "news_cates");
        news = list(seed, "news");
        coupons = list(seed, "coupons");
        memberCoupons = list(seed, "member_coupons");
        hongbao = list(seed, "hongbao");
        mall = list(seed, "mall");
        messages = list(seed, "messages");
        orders = list(seed, "orders");
        collectImages(seed);
    }

    /** any other list of seed.json, by its key: an empty one when the seed has none */
    List<JsonObject> table(String key) {
        List<JsonObject> t = tables.get(key);
        if (t == null) {
            t = list(seed, key);
            tables.put(key, t);
        }
        return t;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collectImages(c.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : (JsonArray) e) collectImages(c);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w/.-]+\\.(png|jpg|jpeg|gif)")) {
            images.add(e.getAsString());
        }
    }

    /** the first record whose key has the value, or null */
    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    /** the records that belong to the user */
    static List<JsonObject> ofUser(List<JsonObject> list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (str(o, "uid").equals(uid)) out.add(o);
        }
        return out;
    }

    /** opens a session for the user and returns its TOKEN; its jwt is jwt(token) */
    String login(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        sessions.put(jwt(token), uid);
        return token;
    }

    static String jwt(String token) {
        return "jwt." + token;
    }

    /** the user of the session whose TOKEN or jwt the request sent; error 101 when there is none */
    JsonObject user(StandInServer.Req r) {
        String uid = sessions.get(r.token);
        JsonObject u = uid == null ? null : find(users, "uid", uid);
        if (u == null) throw new StandInServer.Fail(101, "登录已超时，请重新登录");
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** page (from 1; below 1 counts as 1) of the list, size records a page */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** distance in metres between two points given in degrees */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
