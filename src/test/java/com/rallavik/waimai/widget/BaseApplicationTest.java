/*
 * Robolectric creates the application the manifest names before each test, so BaseApplication's
 * onCreate has run by the time these checks read its results: the static context, the version name
 * from the manifest, OkGo's common headers and params, the client OkGo sends with, and Hawk's
 * store.
 */
package com.rallavik.waimai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateSetsUpClientsAndStores() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // assertSame checks that the static context is the very application instance, not just an
        // equal one.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.context);
        // versionName of the manifest, read through the package manager
        assertEquals("2.0", Api.VERSION_NAME);

        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        assertEquals("2.0", headers.headersMap.get("CLIENT_VAR"));
        assertEquals(Utils.getClientStr(), headers.headersMap.get("CLIENT_TYPE"));
        assertEquals("WRITE", headers.headersMap.get("HCM-API-TYPE"));
        // The version goes out twice, as a header and as a URL parameter on every OkGo request.
        assertEquals("2.0", OkGo.getInstance().getCommonParams().urlParamsMap.get("CLIENT_VAR"));

        // the client built in initOkGo is the one OkGo sends with
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        // A read timeout of 60000 ms is 60 seconds.
        assertEquals(60000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());

        assertTrue(Hawk.isBuilt());
    }
}
