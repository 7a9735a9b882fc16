/*
 * Shows a paged order list from order/items inside a SpringView. onResume, a pull-to-refresh and
 * every successful complete, delete or cancel request reset to page 1 and replace the list;
 * load-more requests the next page and appends it. Tapping a row opens OrderDetailActivity, and
 * adapter callbacks route the cancel, complete and cuidan actions. Between onCreate and onDestroy
 * the fragment listens on EventBus for LoginEvent and empties the list on logout.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.adapter.PendingOrderItemAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.LoginEvent;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表fragment（status 为 1 的订单，支持下拉刷新与加载更多）
 */

public class OrderDealFragment extends Fragment {
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    /**
     * Shares the items list with requestDeal, which changes that list and then notifies this
     * adapter.
     */
    PendingOrderItemAdapter pendingAdapter;
    int itemCount;
    /**
     * pageNum and isRefresh describe the next request. Refresh sets page 1 and true, so the
     * results replace items; load-more increments the page and sets false, so the results are
     * appended.
     */
    int pageNum = 1;
    boolean isRefresh = true;
    List<Items> items = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent and then bound, so springview and mOrderLv are set before
       // initView uses them.
       View view=inflater.inflate(R.layout.fragment_pending_order,null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    /**
     * An empty or null shop number only shows a toast; otherwise Av_CancelOrder opens with the
     * number in the phone extra.
     */
    private void cancelOrder(String mobile) {
        try{
            if(TextUtils.isEmpty(mobile)){
                ToastUtil.show(getActivity(), "该商家电话为空");
            }else{
                Intent it=new Intent(getActivity(),Av_CancelOrder.class);
                it.putExtra("phone",mobile);
                getActivity().startActivity(it);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits 1000 ms on a Handler for the current thread, then resets to page
                // 1 and reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
                        // The spring animation closes as soon as the request is sent; the list
                        // itself changes later, in the callback.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Advances the page before the request is sent; requestDeal's failure path
                        // steps it back.
                        pageNum += 1;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // position indexes items, so items must match the rows the adapter shows; the reason
        // argument is not used here.
        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                // cancle opens Av_CancelOrder with the shop's mobile, complete posts the row's
                // order_id to order/confirm, and cuidan posts it to order/cuidan.
                if (type.equals("cancle")){
                    cancelOrder(items.get(position).shop.mobile);
                }
                if (type.equals("complete")) {
                    requestComplete("order/confirm", items.get(position).order_id);
                }
                if(type.equals("cuidan"))
                    requestCuidan("order/cuidan",items.get(position).order_id);
            }
        });
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                toDetailI.putExtra("shop_mobile", items.get(i).shop.mobile);
                toDetailI.putExtra("shop_phone", items.get(i).shop.phone);
                toDetailI.putExtra("staff_mobile", items.get(i).staff.mobile);
                toDetailI.putExtra("order_id", items.get(i).order_id);
                toDetailI.putExtra("title", items.get(i).shop.title);
                startActivity(toDetailI);
            }
        });

    }

    /**
     * As in requestComplete and requestCancle, success resets to page 1 and reloads the list
     * before showing the toast; the failure callback does nothing.
     */
    private void requestDelete(String api, String order_id) {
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
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(), "删除订单成功！", Toast.LENGTH_SHORT).show();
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
     * Success only shows a toast; the list is not reloaded.
     */
    private void requestCuidan(String api, String order_id) {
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
                    pageNum = 1;
                    isRefresh = true;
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
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(), "取消订单成功！", Toast.LENGTH_SHORT).show();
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

    private void requestDeal(String api) {
        // Without a token no request is made; only the progress dialog shown by onResume is
        // dismissed.
        if (TextUtils.isEmpty(Api.getTOKEN()))
            ProgressDialogUtil.dismiss();
        else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("status", "1");
                obj.put("from", "waimai");
                obj.put("page", pageNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = obj.toString();
            // The mode and page are copied now because further pulls may change the fields before
            // the response arrives.
            final boolean refresh = isRefresh;
            final int page = pageNum;
            HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    ProgressDialogUtil.dismiss();
                    try {
                        itemCount = response.data.items.size();
                        // On refresh the old rows are dropped first. For example, a load-more of
                        // page 2 returning 10 items on top of 10 existing rows leaves 20; a
                        // refresh returning 10 leaves 10.
                        if (refresh)
                            items.clear();
                        for (int i = 0; i < itemCount; i++) {
                            items.add(response.data.items.get(i));
                        }
                        pendingAdapter.setItems(items);
                        pendingAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.saveCrashInfo2File(e);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Utils.syse("order err : " + msg);
                    // Undoes a failed load-more. With page 2 captured and pageNum still 2, pageNum
                    // goes back to 1, so the next load-more asks for page 2 again; if a refresh
                    // has already set pageNum to 1, nothing changes.
                    if (!refresh && pageNum == page)
                        pageNum = page - 1;
                    ProgressDialogUtil.dismiss();
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // An Eva tag is consumed here by clearing it; the reload below runs in every case.
        if (Global.Tag.equals("Eva")) {
            Global.Tag = "";
        }
        pageNum = 1;
        isRefresh = true;
        // Shown before the request; requestDeal's callbacks or its no-token branch dismiss it.
        ProgressDialogUtil.showProgressDialog(getActivity(), true);
        requestDeal("order/items");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers LoginOrLogout by method name for LoginEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this, "LoginOrLogout", LoginEvent.class);
    }
    public void LoginOrLogout(LoginEvent event) {
        // Only logout acts: the shared list is emptied and the adapter redrawn. A login event does
        // nothing here.
        if (!event.isLogin) {
            if (items != null) {
                items.clear();
                pendingAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
