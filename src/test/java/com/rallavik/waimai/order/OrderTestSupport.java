package com.rallavik.waimai.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.fragment.FmOrderList;
import com.rallavik.waimai.fragment.OrderFragment;
import com.rallavik.waimai.model.Items;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the order tests: the order tab's two lists, their rows, dialogs, toasts and the server's view. */
abstract class OrderTestSupport extends AppTestSupport {

    /** Logs in as the first seed user and opens the order tab of the main screen. */
    MainActivity openOrderTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        loginAs("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.order));
        return main;
    }

    /** The list of the order tab's page: type "1" in progress, "2" done. */
    static ListView list(MainActivity main, String type) {
        for (Fragment order : main.getSupportFragmentManager().getFragments()) {
            if (!(order instanceof OrderFragment)) continue;
            for (Fragment f : order.getChildFragmentManager().getFragments()) {
                if (f instanceof FmOrderList && type.equals(f.getArguments().getString("type"))) {
                    return (ListView) f.getView().findViewById(R.id.deal_lv);
                }
            }
        }
        throw new AssertionError("no order list " + type);
    }

    static int position(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderId.equals(((Items) list.getAdapter().getItem(i)).order_id)) return i;
        }
        return -1;
    }

    /** The row the list's adapter draws for the order. */
    static View row(ListView list, String orderId) {
        return list.getAdapter().getView(position(list, orderId), null, list);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject order(String orderId) throws Exception {
        return server("order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data").getAsJsonObject("order");
    }
}
