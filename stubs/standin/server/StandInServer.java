/*
 * Stand-in of the app's own server, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver, with its state in memory (State), seeded from seed.json. URL layout:
 *   POST|GET /api            legacy calls: form fields (urlencoded or multipart) or query API=<name>,
 *                            data=<json>, TOKEN; answers {"error":"0","message":"","data":{...}}
 *                            (magic/verify answers its captcha PNG as plain base64 text)
 *   GET|POST /rest/<path>    REST calls: JWT in AUTHORIZATION, JSON body; answers {"err":0,"msg":"","dat":..}
 *   GET /attachs/<path>      a generated placeholder PNG for each image path named in the seed, or a
 *                            file an endpoint kept in State.uploads under that path (review photos, avatars)
 *   POST /qiniu/upload       Qiniu stand-in upload (raw bytes, query token, key, x:*); GET /qiniu/<key or hash>
 *   GET /news/<id>.html      a news item as a web page
 *   GET /<other path>        a web page: the endpoint registered in REST as "PAGE /path" answers its HTML;
 *                            the session is the TOKEN cookie that the legacy replies set
 * The endpoints themselves are in Endpoints.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {

    /** An endpoint: computes the reply's data from the state and the request. */
    interface Handler {
        JsonElement handle(State s, Req r);
    }

    /** An error reply: "error" (legacy) or "err" (REST) is the code, with the message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its fields, the JSON data (legacy data, or REST body + query + path values) and token. */
    static final class Req {
        final String base;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject data = new JsonObject();
        String token = "";
        /** message of a successful reply, set by the endpoint */
        String message = "";
        /** legacy "error" of a successful reply: "0", or what an endpoint's callers take for success */
        String error = "0";
        /** fields a legacy endpoint puts beside error, message and data (replies read at the top, e.g. status, msg) */
        final JsonObject top = new JsonObject();
        /** a reply sent as it is, set by the endpoint: legacy plain text (the base64 captcha image), or unwrapped REST JSON */
        String raw;

        Req(String base) {
            this.base = base;
        }

        String str(String key) {
            return State.str(data, key);
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String key) {
            return State.num(data, key);
        }
    }

    /** legacy API name -> endpoint */
    static final Map<String, Handler> API = new HashMap<>();
    /** "METHOD /path" (a segment {name} matches any value and is put into data as name) -> endpoint */
    static final Map<String, Handler> REST = new LinkedHashMap<>();

    static {
        Endpoints.register(API, REST);
    }

    private static String host;
    private static State state;

    /** Starts the server once per JVM on a free loopback port, sets waimai.host and qiniu.upload.url. */
    public static synchronized String start() {
        if (host != null) return host;
        state = State.load();
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StandInServer::serve);
        // the dispatcher thread inherits the daemon flag of the thread that starts the server,
        // so starting it from a daemon thread lets the JVM end while it runs
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("waimai.host", host);
        System.setProperty("qiniu.upload.url", host + "/qiniu/upload");
        return host;
    }

    /** Drops every change and session: the state is seeded again from seed.json. */
    public static synchronized void reset() {
        state = State.load();
    }

    /** The stand-in of the SMS gateway: the code of the last text message sent to the mobile, or null. */
    public static synchronized String lastSmsCode(String mobile) {
        String code = null;
        for (JsonObject m : state.table("sms")) {
            if (State.str(m, "mobile").equals(mobile)) code = State.str(m, "code");
        }
        return code;
    }

    /** The text of the last captcha image the server drew (magic/verify), as a user reads it off the image, or null. */
    public static synchronized String lastCaptcha() {
        java.util.List<JsonObject> c = state.table("captcha");
        return c.isEmpty() ? null : State.str(c.get(0), "text");
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req("http://" + ex.getRequestHeaders().getFirst("Host"));
            form(ex.getRequestURI().getRawQuery(), r.fields);
            Matcher news = Pattern.compile("/news/(\\w+)\\.html").matcher(path);
            if (path.equals("/api")) {
                legacy(ex, r);
            } else if (path.startsWith("/rest/")) {
                rest(ex, r, path.substring(5));
            } else if (path.startsWith("/attachs/") && state().images.contains(path.substring(9))) {
                send(ex, 200, "image/png", png(path.substring(9)));
            } else if (path.startsWith("/attachs/") && state().uploads.containsKey(path.substring(9))) {
                send(ex, 200, "application/octet-stream", state().uploads.get(path.substring(9)));
            } else if (path.equals("/qiniu/upload")) {
                upload(ex, r);
            } else if (path.startsWith("/qiniu/") && state().uploads.containsKey(path.substring(7))) {
                send(ex, 200, "application/octet-stream", state().uploads.get(path.substring(7)));
            } else if (news.matches() && Endpoints.newsPage(state(), news.group(1)) != null) {
                send(ex, 200, "text/html; charset=utf-8", Endpoints.newsPage(state(), news.group(1)).getBytes(StandardCharsets.UTF_8));
            } else {
                page(ex, r, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static synchronized State state() {
        return state;
    }

    private static void legacy(HttpExchange ex, Req r) throws IOException {
        body(ex, r);
        String api = r.fields.containsKey("API") ? r.fields.get("API") : "";
        r.data = object(r.fields.get("data"));
        r.token = r.fields.containsKey("TOKEN") ? r.fields.get("TOKEN") : "";
        JsonObject out = new JsonObject();
        try {
            Handler h = API.get(api);
            if (h == null) throw new Fail(404, "未知接口 " + api);
            JsonElement data = call(h, r);
            // the session's cookie, which the app hands on to its web pages
            String session = data != null && data.isJsonObject() && data.getAsJsonObject().has("token")
                    ? State.str(data.getAsJsonObject(), "token") : r.token;
            if (!session.isEmpty()) ex.getResponseHeaders().add("Set-Cookie", "TOKEN=" + session);
            if (r.raw != null) {
                send(ex, 200, "text/plain; charset=utf-8", r.raw.getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.addProperty("error", r.error);
            out.addProperty("message", r.message);
            out.add("data", data == null ? new JsonObject() : data);
            for (Map.Entry<String, JsonElement> t : r.top.entrySet()) out.add(t.getKey(), t.getValue());
        } catch (Fail f) {
            out.addProperty("error", String.valueOf(f.code));
            out.addProperty("message", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void rest(HttpExchange ex, Req r, String path) throws IOException {
        body(ex, r);
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            if (!r.data.has(f.getKey())) r.data.addProperty(f.getKey(), f.getValue());
        }
        String auth = ex.getRequestHeaders().getFirst("AUTHORIZATION");
        r.token = auth == null ? "" : auth;
        Handler h = null;
        for (Map.Entry<String, Handler> e : REST.entrySet()) {
            if (matches(e.getKey(), ex.getRequestMethod() + " " + path, r)) {
                h = e.getValue();
                break;
            }
        }
        JsonObject out = new JsonObject();
        int status = 200;
        try {
            if (h == null) {
                status = 404;
                throw new Fail(404, "no such path " + path);
            }
            JsonElement dat = call(h, r);
            if (r.raw != null) {
                // a REST reply that is not wrapped in err/msg/dat (GET /qiniu/uptoken answers {upToken})
                send(ex, status, "application/json; charset=utf-8", r.raw.getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.addProperty("err", 0);
            out.addProperty("msg", r.message);
            out.add("dat", dat);
        } catch (Fail f) {
            out.addProperty("err", f.code);
            out.addProperty("msg", f.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** a web page of the endpoint registered as "PAGE /path" (query fields in data), for the session of the TOKEN cookie */
    private static void page(HttpExchange ex, Req r, String path) throws IOException {
        Matcher cookie = Pattern.compile("TOKEN=(\\w+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        r.token = cookie.find() ? cookie.group(1) : "";
        for (Map.Entry<String, String> f : r.fields.entrySet()) r.data.addProperty(f.getKey(), f.getValue());
        for (Map.Entry<String, Handler> e : REST.entrySet()) {
            if (e.getKey().startsWith("PAGE ") && matches(e.getKey(), "PAGE " + path, r)) {
                String html;
                try {
                    html = call(e.getValue(), r).getAsString();
                } catch (Fail f) {
                    html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + f.getMessage() + "</p></body></html>";
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized JsonElement call(Handler h, Req r) {
        return h.handle(state, r);
    }

    private static boolean matches(String route, String request, Req r) {
        String[] want = route.split("[ /]"), got = request.split("[ /]");
        if (want.length != got.length) return false;
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{")) values.put(want[i].substring(1, want[i].length() - 1), got[i]);
            else if (!want[i].equalsIgnoreCase(got[i])) return false;
        }
        for (Map.Entry<String, String> v : values.entrySet()) r.data.addProperty(v.getKey(), v.getValue());
        return true;
    }

    /**
     * Qiniu stand-in: keeps the bytes under the key (or their hash) and answers key, hash and the x: values;
     * with a token issued for an application's licence, the key becomes that application's bl_url.
     */
    private static void upload(HttpExchange ex, Req r) throws IOException {
        byte[] bytes = read(ex.getRequestBody());
        JsonObject out = new JsonObject();
        int status = 200;
        synchronized (StandInServer.class) {
            if (!state.upTokens.contains(r.fields.get("token"))) {
                status = 401;
                out.addProperty("error", "invalid upload token");
            } else {
                String hash = hash(bytes);
                String key = r.fields.containsKey("key") ? r.fields.get("key") : hash;
                state.uploads.put(key, bytes);
                state.uploads.put(hash, bytes);
                JsonObject application = state.licenceTokens.get(r.fields.get("token"));
                if (application != null) application.addProperty("bl_url", key);
                out.addProperty("key", key);
                out.addProperty("hash", hash);
                for (Map.Entry<String, String> f : r.fields.entrySet()) {
                    if (f.getKey().startsWith("x:")) out.addProperty(f.getKey(), f.getValue());
                }
            }
        }
        send(ex, status, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** reads a POST body into the request: urlencoded or multipart form fields, or a JSON object */
    private static void body(HttpExchange ex, Req r) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        type = type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.fields);
        } else if (type.contains("json")) {
            r.data = object(new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) r.files.put(name.group(1), content);
                else r.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static String hash(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** placeholder image: a solid disc on a light square, its colour taken from the path */
    private static byte[] png(String path) throws IOException {
        int size = 96;
        float hue = (path.hashCode() & 0xffff) / 65536f;
        int fill = Color.HSBtoRGB(hue, 0.6f, 0.8f), back = Color.HSBtoRGB(hue, 0.15f, 0.97f);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                img.setRGB(x, y, dx * dx + dy * dy <= size * size / 9.0 ? fill : back);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
