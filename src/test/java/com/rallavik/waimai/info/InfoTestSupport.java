package com.rallavik.waimai.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.rallavik.waimai.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Info tests: Robolectric's WebView fetches and runs nothing, so a test loads the page a web view
 * was asked for as the WebView would (with its cookies and headers) and makes the page's calls of
 * the app's JavaScript bridge Obj, and taps its links.
 */
public abstract class InfoTestSupport extends AppTestSupport {

    /** Loads the page the web view was asked for last and runs the bridge calls of its script; returns its HTML. */
    static String open(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        }
        assertTrue(url, c.getResponseCode() == 200);
        String html = new String(read(c.getInputStream()), StandardCharsets.UTF_8);
        Matcher script = Pattern.compile("<script>(.*)</script>").matcher(html);
        if (script.find()) run(view, script.group(1));
        return html;
    }

    /** Taps the page's link with the text: a javascript: link calls the bridge, another goes to the web view's client. */
    static void tap(WebView view, String html, String text) throws Exception {
        Matcher a = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue(text + " in " + html, a.find());
        if (a.group(1).startsWith("javascript:")) {
            run(view, a.group(1));
        } else {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, a.group(1));
            idle();
        }
    }

    /** Makes the calls Obj.name('arg', ...) of the script on the web view's bridge, on a thread of its own as the WebView does. */
    private static void run(WebView view, String js) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("Obj");
        ExecutorService bridgeThread = Executors.newSingleThreadExecutor();
        Matcher call = Pattern.compile("Obj\\.(\\w+)\\(([^)]*)\\)").matcher(js);
        while (call.find()) {
            List<String> args = new ArrayList<>();
            Matcher arg = Pattern.compile("'([^']*)'").matcher(call.group(2));
            while (arg.find()) args.add(arg.group(1));
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(call.group(1)) && m.getParameterTypes().length == args.size()) {
                    m.setAccessible(true);
                    bridgeThread.submit(() -> m.invoke(bridge, args.toArray())).get();
                }
            }
        }
        bridgeThread.shutdown();
        idle();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
