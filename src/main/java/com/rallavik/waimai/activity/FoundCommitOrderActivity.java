/*
 * Builds a read-only summary from the shared mall cart in Global, waits for an address, and posts
 * the order. The address is picked up in onResume when Global.Tag is "back", and the tag is
 * cleared there. Commit is refused until an address id is held. On success, every cart value in
 * Global and in its cache is reset before the order detail opens, so later mall screens start
 * empty.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ProductInfo;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Mall order submission, opened without extras: the goods are the mall cart (counts in
 * Global.found_maps, names and prices in Global.productList, totals in Global.number,
 * Global.totalprice and Global.jifen). The address is chosen in AddressActivity, which hands it back
 * through Global.Tag "back". mall/order/create places the order; the cart is then emptied and the
 * order opens in FoundOrderDetailActivity, whose back goes home ("isFound").
 */
public class FoundCommitOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView mAddrTv;
    /**
     * Id of the chosen address; it stays null until onResume sees Global.Tag "back", and commit is
     * refused while it is empty.
     */
    private String addr_id;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.提交订单);
        mAddrTv = (TextView) findViewById(R.id.hcm_found_addr);
        findViewById(R.id.title_back).setOnClickListener(this);
        mAddrTv.setOnClickListener(this);
        findViewById(R.id.hcm_found_commit).setOnClickListener(this);
        StringBuilder goods = new StringBuilder();
        for (Map.Entry<String, Integer> e : Global.found_maps.entrySet()) {
            // Entries with a null or zero count are skipped, so products taken out of the cart
            // leave no line.
            if (e.getValue() == null || e.getValue() == 0) continue;
            // This is the fallback title for an id missing from Global.productList; the loop
            // overwrites it on each match, so the last matching product wins.
            String title = getString(R.string.商品) + e.getKey();
            for (ProductInfo p : Global.productList) {
                if (p.product_id.equals(e.getKey())) title = p.title;
            }
            // Lines are joined by newlines with no leading one; counts 2 and 1 give the two lines
            // "A  x2" and "B  x1".
            goods.append(goods.length() == 0 ? "" : "\n").append(title).append("  x").append(e.getValue());
        }
        ((TextView) findViewById(R.id.hcm_found_goods)).setText(goods);
        ((TextView) findViewById(R.id.hcm_found_total)).setText(getString(R.string.钱)
                + Utils.setFormat("#.##", Global.totalprice + "") + " + " + Utils.setFormat("#", Global.jifen + "") + "积分");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from AddressActivity, which is how the
        // chosen address arrives; the tag is reset so a later resume does not apply it again.
        if (Global.Tag.equals("back")) {
            addr_id = Global.addr_id;
            mAddrTv.setText(Global.name + " " + Global.mobile + "\n" + Global.address + Global.house);
            Global.Tag = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_found_addr: {
                Intent intent = new Intent(this, AddressActivity.class);
                // AddressActivity is started normally, not for a result; its choice comes back
                // through Global in onResume.
                intent.putExtra("from", "order");
                startActivity(intent);
            }
            break;
            case R.id.hcm_found_commit:
                if (Utils.isEmpty(addr_id)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit("mall/order/create");
                }
                break;
        }
    }

    private void requestCommit(String api) {
        StringBuilder products = new StringBuilder();
        for (Map.Entry<String, Integer> e : Global.found_maps.entrySet()) {
            if (e.getValue() != null && e.getValue() > 0) {
                // products is a comma-separated list of id:count pairs with positive counts, in
                // the map's iteration order; ids 12 and 30 with counts 2 and 1 give "12:2,30:1".
                products.append(products.length() == 0 ? "" : ",").append(e.getKey()).append(":").append(e.getValue());
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("products", products.toString());
            obj.put("addr_id", addr_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The cart is emptied, here and in the cache the mall screens restore it from.
                Global.found_maps.clear();
                Global.number = 0;
                Global.totalprice = 0;
                Global.jifen = 0;
                FoundNumberCache.getInstance().clearAccount("found_number");
                Global.Tag = "isFound";
                Intent intent = new Intent(FoundCommitOrderActivity.this, FoundOrderDetailActivity.class);
                // The new order's id, taken from response.data, is the only extra the detail
                // screen gets.
                intent.putExtra("order_id", response.data.order_id);
                startActivity(intent);
                // This screen finishes, so back from the detail does not return to a form that was
                // already submitted.
                finish();
            }

            // Nothing is changed on failure, so the cart and the address stay as they were and the
            // user can submit again.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_found_commit_order;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }
}
