/*
 * Shows a paged list of mall orders with SpringView pull-to-refresh and load-more. Every list load
 * goes through requestItems, which posts {"page": n} to mall/order/items and then either replaces
 * or appends to the shared items list before handing it to the adapter. The adapter's cancel and
 * complete actions, a refresh, and onResume seeing Global.Tag "delete" all reset to page 1 and
 * reload. pageNum, isRefresh, loadGen and delete_position are shared between the callbacks, so
 * callers set pageNum and isRefresh before each requestItems call.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.FoundOrderAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundOrderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.found_lv)
    ListView mFoundLv;
    @BindView(R.id.springview)
    SpringView springview;

    FoundOrderAdapter foundOrderAdapter;
    /**
     * Page number sent with each load, starting at 1. A refresh resets it to 1, load-more
     * increments it, and a failed load-more rolls it back.
     */
    int pageNum = 1;
    int itemCount;
    List<Items> items = new ArrayList<>();
    /**
     * Decides whether the next response replaces `items` (true) or is appended to it (false). It
     * is read when the request is sent, so it is set before each `requestItems` call.
     */
    boolean isRefresh = true;
    // Bumped on each refresh request; replies to requests of an older generation are dropped.
    int loadGen;
    /**
     * Index into items of the row the adapter acted on. requestDetele reads it both to pick the
     * order id and to choose the row to remove.
     */
    int delete_position;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_found_order;
    }

    @Override
    protected View putHeadView() {
        // The back icon's parent container serves as the head view, so mBackIv must already be
        // bound when this runs.
        View view = (View) mBackIv.getParent();
        return view;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.商城订单);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted with a 1000 ms delay. onFinishFreshAndLoad then runs as
                // soon as the request is sent, not when it returns. The null check covers
                // springview having been cleared by unbinding before the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        isRefresh = true;
                        requestItems("mall/order/items");
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);

            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before requestItems reads it. If that page fails, onFailure
                        // steps it back, e.g. a failed page 3 returns pageNum to 2, so the next
                        // load-more asks for 3 again.
                        pageNum++;
                        isRefresh = false;
                        requestItems("mall/order/items");
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });
        //设置头
        springview.setHeader(new DefaultHeader(this));
        //设置尾
        springview.setFooter(new DefaultFooter(this));

        // 1、创建Adapter
        foundOrderAdapter = new FoundOrderAdapter(this, new FoundOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                delete_position = position;
                // Only the type strings "cancle" and "complete" trigger a request; any other type
                // only records the position.
                if (type.equals("cancle")) {
                    requestCancle("mall/order/cancel", items.get(delete_position).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("mall/order/complete", items.get(delete_position).order_id);
                }

            }
        });
        // 2、绑定Adapter
        mFoundLv.setAdapter(foundOrderAdapter);
        // The first load relies on the field defaults, pageNum 1 and isRefresh true, so it
        // replaces the still-empty list.
        requestItems("mall/order/items");
    }

    @OnItemClick(R.id.found_lv)
    void onFoundItemClik(int position) {
        Intent intent = new Intent(this, FoundOrderDetailActivity.class);
        // The clicked position is used as an index into items, the same list last handed to the
        // adapter.
        intent.putExtra("order_id", items.get(position).order_id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global.Tag is a shared flag. "delete" forces one full reload from page 1, and clearing
        // it afterwards keeps the reload from repeating on the next resume.
        if (Global.Tag.equals("delete")) {
            pageNum = 1;
            isRefresh = true;
            requestItems("mall/order/items");
            Global.Tag = "";
        }

    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    /**
     * 确认完成订单
     *
     * @param api
     */
    private void requestComplete(String api, String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Success reloads from page 1 and shows the server's message; a failure is ignored without
        // feedback.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    pageNum = 1;
                    isRefresh = true;
                    requestItems("mall/order/items");
                    Toast.makeText(FoundOrderActivity.this, response.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 取消订单
     *
     * @param api
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("remark", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Success reloads from page 1 but shows no message, unlike requestComplete.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    pageNum = 1;
                    isRefresh = true;
                    requestItems("mall/order/items");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 请求删除
     *
     * @param api
     */
    private void requestDetele(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", items.get(delete_position).order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The row is removed locally instead of reloading. delete_position is read
                    // when the reply arrives, so it must still point at the same row.
                    items.remove(delete_position);
                    foundOrderAdapter.setItems(items);
                    foundOrderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 获取数据
     *
     * @param api
     */
    private void requestItems(String api) {
        // isRefresh and pageNum are captured at send time, because the fields may change before
        // the reply arrives.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        // Only refresh requests advance the generation. For example, a load-more sent at
        // generation 2, followed by a refresh that makes it 3, has its reply dropped, so an old
        // page is never appended to the fresh list.
        if (refresh) {
            loadGen++;
        }
        final int gen = loadGen;
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (gen != loadGen) {
                    return;
                }
                try {
                    // Any exception while reading the response is printed and saved through
                    // Utils.saveCrashInfo2File rather than crashing the activity.
                    itemCount = response.data.items.size();
                    if (refresh) {
                        items.clear();
                    }
                    for (int i = 0; i < response.data.items.size(); i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The same list instance is passed on every load, and the notify call redraws
                    // the ListView.
                    foundOrderAdapter.setItems(items);
                    foundOrderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more of the current generation is rolled back, and only while
                // pageNum still equals its page. For example, if page 3 fails while pageNum is 3,
                // it returns to 2. If another load-more has already made it 4, or a refresh has
                // reset it, it is left alone.
                if (!refresh && gen == loadGen && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }
}
