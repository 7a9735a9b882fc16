/*
 * Endpoints of the stand-in server (see StandInServer) for addresses and location: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

import static standin.server.State.num;
import static standin.server.State.str;

final class AddressEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
        api.put("member/addr/create", AddressEndpoints::create);
        api.put("member/addr/update", AddressEndpoints::update);
        api.put("member/addr/delete", AddressEndpoints::delete);
    }

    /** {contact, mobile, addr, house, lat, lng, tag} -> data.addr_id: a new address of the session user */
    static JsonElement create(State s, Req r) {
        String uid = str(s.user(r), "uid");
        int last = 0;
        for (JsonObject a : s.addrs) last = Math.max(last, (int) num(a, "addr_id"));
        JsonObject a = new JsonObject();
        a.addProperty("addr_id", String.valueOf(last + 1));
        a.addProperty("uid", uid);
        fill(a, r);
        s.addrs.add(a);
        JsonObject d = new JsonObject();
        d.addProperty("addr_id", str(a, "addr_id"));
        return d;
    }

    /** {addr_id, contact, mobile, addr, house, lat, lng, tag}: changes the session user's address */
    static JsonElement update(State s, Req r) {
        fill(mine(s, r), r);
        return null;
    }

    /** {addr_id}: removes the session user's address */
    static JsonElement delete(State s, Req r) {
        s.addrs.remove(mine(s, r));
        return null;
    }

    private static JsonObject mine(State s, Req r) {
        JsonObject a = State.find(State.ofUser(s.addrs, str(s.user(r), "uid")), "addr_id", r.str("addr_id"));
        if (a == null) throw new Fail(1, "该地址不存在");
        return a;
    }

    /** checks the request's fields, then copies them into the address */
    private static void fill(JsonObject a, Req r) {
        for (String key : new String[]{"contact", "mobile", "addr", "lat", "lng"}) {
            if (r.str(key).trim().isEmpty()) throw new Fail(1, "请填写完整的收货地址");
        }
        for (String key : new String[]{"contact", "mobile", "addr", "house", "lat", "lng"}) {
            a.addProperty(key, r.str(key).trim());
        }
        a.addProperty("tag", r.str("tag").isEmpty() ? "0" : r.str("tag"));
    }
}
