/*
 * Shows a paged order list with pull-to-refresh, filtered by the "type" argument, for a logged-in
 * user. onCreateView binds the views, sets the loading layout from the login state and connects
 * SpringView refresh and load-more to requestDeal, and onResume loads the first page. requestDeal
 * sends status, source and page, then either replaces or appends items. The shared pageNum,
 * shownPage and listGen fields keep paging in step and make callbacks drop responses from an older
 * list. Row buttons start the cancel screen, confirm an order (which reloads the list) or send a
 * reminder, and EventBus login events clear the list or show loading.
 */
package com.rallavik.waimai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.BaseActivity;
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.adapter.PendingOrderItemAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FmOrderList extends Fragment {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    @BindView(R.id.hcm_loadinglayout)
    LoadingLayout mLoadingLayout;
    /**
     * Sent as "status" in every list request; it stays "1" when the "type" argument is missing or
     * empty.
     */
    private String mStrListType = "1";

    PendingOrderItemAdapter pendingAdapter;
    /**
     * The next page to request. Load-more raises it before sending, and an empty or failed
     * response lowers it again.
     */
    int pageNum = 1;
    /**
     * The last page whose rows are in items, or 0 when the list is empty. A failed first-page
     * reload restores pageNum from it.
     */
    int shownPage = 0;
    /**
     * Raised for each page-1 request, and checked by callbacks so that stale responses are
     * dropped. Example: a load-more sent at gen 2 is still pending when a refresh raises the count
     * to 3; its response sees 2 != 3 and returns without changing anything.
     */
    int listGen = 0;
    /**
     * On a first-page success this field is replaced by the response's list, and later pages are
     * appended to that list.
     */
    List<Items> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires the fragment to have been created with an arguments Bundle; getArguments()
        // returning null would throw here.
        String listType = getArguments().getString("type");
        if (!TextUtils.isEmpty(listType)) {
            mStrListType = listType;
            Utils.syso("listType : " + mStrListType);
        }
        View view = inflater.inflate(R.layout.fragment_pending_order, null);
        // Must run before initLoadingLayout and initView, which use the bound fields.
        ButterKnife.bind(this, view);
        initLoadingLayout();
        checkUserLoging();
        initView();
        return view;
    }

    //  取消订单
    private void cancelOrder(String mobile) {
        // The catch covers a failed launch, for example when getActivity() returns null because
        // the fragment is detached.
        try {
            //将要传递的参数放到intent当中
            if (TextUtils.isEmpty(mobile)) {

                ToastUtil.show(getActivity(), "该商家电话为空");
            } else {

                Intent it = new Intent(getActivity(), Av_CancelOrder.class);
                it.putExtra("phone", mobile);
                getActivity().startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新数据
    private void refreshData() {
        // Resetting to 1 makes requestDeal start a new list generation and replace the rows rather
        // than append.
        pageNum = 1;
        requestDeal("order/items");
    }

    //加载更多
    private void loadMoreData() {
        // Advanced before the request; requestDeal lowers it again if the page comes back empty or
        // fails.
        pageNum++;
        requestDeal("order/items");
    }

    //刷新完成
    private void finishLoad() {
        // Ends both the refresh and load-more animations and switches the layout from loading or
        // error to the list.
        if (springview != null) {
            springview.onFinishFreshAndLoad();
        }
        if (mLoadingLayout != null)
            mLoadingLayout.showContent();
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);//支持FOLLOW、OVERLAP、SCROLL三种方式
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                //  刷新回调
                refreshData();
            }

            @Override
            public void onLoadmore() {
                //  加载更多回调
                loadMoreData();
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));//参数为上下文
        springview.setFooter(new DefaultFooter(getActivity()));//参数为上下文
        // position indexes items, so the adapter's rows must match items, which the list callbacks
        // keep true by passing the same list to setItems.
        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                // The three types are checked separately; any other type does nothing.
                if (type.equals("cancle")) {

                    cancelOrder(items.get(position).shop.mobile);
                }
                if (type.equals("complete")) {

                    requestComplete("order/confirm", items.get(position).order_id);
                }

                if (type.equals("cuidan")) {
                    requestCuidan("order/cuidan", items.get(position).order_id);
                }
            }
        });
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads both shop and staff of the clicked row, so each item must have both set.
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                toDetailI.putExtra("shop_mobile", items.get(position).shop.mobile);
                toDetailI.putExtra("shop_phone", items.get(position).shop.phone);
                toDetailI.putExtra("staff_mobile", items.get(position).staff.mobile);
                toDetailI.putExtra("order_id", items.get(position).order_id);
                toDetailI.putExtra("title", items.get(position).shop.title);

                startActivity(toDetailI);
            }
        });
    }

    /**
     * 催单
     */
    private void requestCuidan(String api, String order_id) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        // Only a success is reported to the user; onFailure shows nothing.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    Toast.makeText(getActivity(), "催单成功！", Toast.LENGTH_SHORT).show();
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
     * 完成订单
     */
    private void requestComplete(String api, String order_id) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    // Reloads from page 1 so that the confirmed order's new state replaces the
                    // shown rows.
                    pageNum = 1;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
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
     * 订单列表
     */
    private void requestDeal(String api) {
        // When not logged in, nothing is sent and no callback will end the refresh animation.
        if (isLogin()) {
            // Only a first-page request starts a new generation; load-more pages stay in the
            // current one.
            if (pageNum < 2) {
                listGen++;
            }
            // Captured at send time so that the callbacks compare against this request's
            // generation and page, not against later changes to the fields.
            final int gen = listGen;
            final int page = pageNum;
            JSONObject obj = new JSONObject();
            try {
                obj.put("status", mStrListType);
                obj.put("from", "waimai");
                obj.put("page", pageNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = obj.toString();

            HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    // A newer page-1 request was sent after this one, so this response belongs to
                    // a list that has been discarded.
                    if (gen != listGen) {
                        return;
                    }
                    // Runs before parsing, so the spinner stops even when handling the data
                    // throws.
                    finishLoad();
                    try {
                        if (response != null
                                && response.data != null
                                && response.data.items != null
                                && response.data.items.size() > 0) {
                            // Page 1 replaces the list; any later page is appended to the rows
                            // already shown.
                            if (page < 2) {
                                items = response.data.items;
                            } else {
                                items.addAll(response.data.items);
                            }
                            pendingAdapter.setItems(items);
                            pendingAdapter.notifyDataSetChanged();
                            shownPage = page;
                        } else {
                            // An empty first page clears the list; an empty later page leaves the
                            // shown rows as they are.
                            if (page < 2) {
                                items.clear();
                                shownPage = 0;

                                pendingAdapter.setItems(items);
                                pendingAdapter.notifyDataSetChanged();
                            }
                            // Undoes the load-more increment. Example: page 4 is empty, so pageNum
                            // goes back to 3 and the next pull-up asks for 4 again. An empty page
                            // 1 leaves 0, so the next pull-up requests page 1 and replaces the
                            // list.
                            pageNum--;
                        }
                    } catch (Exception e) {
                        // A parse or adapter error rolls the page back in the same way as an empty
                        // response.
                        pageNum--;
                        e.printStackTrace();
                        Utils.saveCrashInfo2File(e);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (gen != listGen) {
                        return;
                    }
                    // Rolls back the page a failed load-more advanced. For example, page 3 fails,
                    // pageNum returns to 2, and the next pull-up asks for page 3 again.
                    // A failed page 1 restores the page count of the rows still shown.
                    if (page < 2) {
                        pageNum = shownPage;
                    } else {
                        pageNum--;
                    }
                    finishLoad();
                    Utils.syse("order err : " + msg);

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared Global.Tag marker when it holds "Eva"; the list reloads whether or not
        // it does.
        if (Global.Tag.equals("Eva")) {
            Global.Tag = "";
        }
        // Every resume reloads the first page, starting a new generation and dropping any pending
        // load-more.
        pageNum = 1;
        requestDeal("order/items");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy limits LoginEvent delivery to
        // LoginOrLogout to the fragment's lifetime.
        super.onCreate(savedInstanceState);
        // 注册eventBus 绑定事件
        EventBus.getDefault().register(this, "LoginOrLogout", LoginEvent.class);


    }

    // 登陆或注销 事件
    public void LoginOrLogout(LoginEvent event) {
        // On logout the rows are cleared and the error view offers login; on login the loading
        // view waits for the next list response.
        if (!event.isLogin) {
            // 登出后 处理逻辑

            if (items != null) {
                items.clear();
                // Reset together with the cleared rows so that a later failed reload does not
                // restore a stale page count.
                shownPage = 0;

                //  刷新列表
                pendingAdapter.notifyDataSetChanged();
            }

            if (mLoadingLayout != null)
                mLoadingLayout.showError();
        } else {
            // 登陆成功之后处理逻辑
            if (mLoadingLayout != null)
                mLoadingLayout.showLoading();
        }
    }

    private void initLoadingLayout() {
        if (mLoadingLayout != null) {
            // The error view's retry button becomes a login button that asks the host BaseActivity
            // to show login.
            mLoadingLayout.setRetryText("登录");
            mLoadingLayout.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Activity myAv = getActivity();
                    if (myAv != null && myAv instanceof BaseActivity) {

                        BaseActivity av = (BaseActivity) myAv;
                        av.logingUp();
                    }
                }
            });
        }
    }

    private void checkUserLoging() {
        if (mLoadingLayout != null) {
            // Logged out shows the login error view; logged in shows loading until the first list
            // response calls finishLoad.
            if (!isLogin()) {
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showLoading();
            }
        }
    }

    /**
     * Login state is read from the host activity; it is false when the fragment is detached or the
     * host is not a BaseActivity, and requestDeal then sends nothing.
     */
    private boolean isLogin() {
        Activity myAv = getActivity();
        boolean isLogin = false;
        if (myAv != null && myAv instanceof BaseActivity) {
            BaseActivity av = (BaseActivity) myAv;
            isLogin = av.isLogin();
        }
        return isLogin;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑事件
        EventBus.getDefault().unregister(this);
    }
}
