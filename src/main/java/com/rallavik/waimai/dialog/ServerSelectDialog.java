/*
 * Chooses the server hosts the app talks to and keeps the choice in the SP.getAppNet() store. The
 * value passed around is two names joined by Api.splitStr4Url. The first is stored as "server" and
 * the second as "server_new", each with a trailing dot, and the "正式服" label is stored as empty.
 * setServerUrl writes the value and moves both names to the front of "server_history";
 * getServerUrl rebuilds it; defaultServerUrlList offers that history as the choices.
 */
package com.rallavik.waimai.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.store.SP;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectDialog extends BaseServerDialog {
    private IChangeState changeStateEvent = null;

    public ServerSelectDialog(Activity activity,
                              IChangeState evt) {
        super(activity);
        changeStateEvent = evt;
    }


    @Override
    protected void setServerUrl(String serverUrl) {
        try {
            String[] urls = serverUrl.split(Api.splitStr4Url);

            // An empty value or the bare label clears both keys. Otherwise, for example, "pre" and
            // "e0" are stored as "pre." and "e0.".
            if (TextUtils.isEmpty(serverUrl) || TextUtils.equals(serverUrl, "正式服")) {
                SP.getAppNet().put("server_new", "");
                SP.getAppNet().put("server", "");
            } else {

                if (TextUtils.equals(urls[0], "正式服")) {
                    SP.getAppNet().put("server", "");
                } else {
                    SP.getAppNet().put("server", urls[0] + ".");
                }
                if (TextUtils.equals(urls[1], "正式服")) {
                    SP.getAppNet().put("server_new", "");
                } else {
                    SP.getAppNet().put("server_new", urls[1] + ".");
                }
            }

            List<String> oldlist = JSONArray.parseArray(SP.getAppNet().getString("server_history"), String.class);
            // urls[1] is put at the front first and urls[0] after it, giving [pre, e0, ...]. Each
            // name is removed beforehand so it appears only once.
            if (urls.length >= 2) {
                if (oldlist.contains(urls[1])) oldlist.remove(urls[1]);
                oldlist.add(0, urls[1]);
            }
            if (oldlist.contains(urls[0])) oldlist.remove(urls[0]);
            oldlist.add(0, urls[0]);
            SP.getAppNet().put("server_history", JSONArray.toJSONString(oldlist));
            // This is called only after the keys are written, and before the callback reports
            // success.
            Api.initUrl();
            changeStateEvent.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected String getServerUrl() {
            String tmpHost = SP.getAppNet().getString("server");
            String tmpHostNew = SP.getAppNet().getString("server_new");
            // This is read once. So on the first run both halves below take the first-run
            // defaults, even though this same call records serverinit.
            String isInIt = SP.getAppNet().getString("serverinit");
        Utils.syso("init host : "+tmpHost);
            if (TextUtils.isEmpty(tmpHost)) {
                if (isInIt.isEmpty()) {
                    tmpHost = "test.";
                    SP.getAppNet().put("serverinit", "init success");
                } else {
                    tmpHost = "正式服.";
                }

            }
            if (TextUtils.isEmpty(tmpHostNew)) {
                if (isInIt.isEmpty()) {
                    tmpHostNew = "t0.";
                } else {
                    tmpHostNew = "正式服.";
                }
            }


        // Both parts end with a dot, which is cut off here; a first run therefore returns "test",
        // the separator and "t0".
        return tmpHost.substring(0, tmpHost.length()-1)+Api.splitStr4Url +
                tmpHostNew.substring(0, tmpHostNew.length()-1);
    }


    @Override
    protected List<String> defaultServerUrlList() {
        List<String> list;
        try {
            String historyStr = SP.getAppNet().getString("server_history");

            // With no history yet, this seeds seven names and saves them, so later calls parse
            // them back from the store.
            if (historyStr.isEmpty()) {
                list = new ArrayList<String>();
                list.add("正式服");
                list.add("pre");
                list.add("test");
                list.add("t0");
                list.add("e0");
                list.add("p0");
                list.add("p1");
                SP.getAppNet().put("server_history", JSONArray.toJSONString(list));

            } else {
                list = JSONArray.parseArray(SP.getAppNet().getString("server_history"), String.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<String>();
        }
        return list;
    }



    public interface IChangeState {
        void onSuccess();
    }

}
