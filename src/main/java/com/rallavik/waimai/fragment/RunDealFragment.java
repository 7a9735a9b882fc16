/*
 * Shows the user's errand orders of one status in a pull-to-refresh list, and lets the user
 * cancel, complete, tip or open each order. Every action ends by calling requestDeal, which posts
 * the status and page to the server and merges the reply into items, the list the adapter shows
 * and that row positions index into. pageNum and isRefresh are shared between pulls, row actions
 * and the reply handler: a refresh asks for page 1 and replaces items, while a load-more advances
 * the page and appends. onCreateView must bind the views before initView runs, because initView
 * uses all of them.
 */
package com.rallavik.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.RunOrderDetailsActivity;
import com.rallavik.waimai.adapter.RunOrderAdapter;
import com.rallavik.waimai.dialog.PayBalanceDialog;
import com.rallavik.waimai.dialog.RewardDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.WaimaiRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.WaiMaiItems;
import com.rallavik.waimai.model.WaiMaiResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.WaiMaiPay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunDealFragment extends Fragment{
    @BindView(R.id.deal_lv)
    ListView mDealLv;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Created in initView; its delete callback dispatches the per-row actions.
     */
    RunOrderAdapter orderAdapter;
    /**
     * Page sent with the next requestDeal; 1 is the first page.
     */
    int pageNum = 1;
    /**
     * Order status sent as "status": "1" lists the errands in progress. RunCompleteFragment sets
     * "2" for the completed ones.
     */
    String status = "1";
    /**
     * Set before each requestDeal: true makes a successful reply replace items, false makes it
     * append to them.
     */
    boolean isRefresh = true;
    /**
     * Number of orders in the latest successful reply.
     */
    int itemCount;
    /**
     * Tip amount most recently sent down the alipay or wxpay path.
     */
    float tmoney;
    /**
     * Rows shown by the list; OnItemClick and the row actions read order ids from it by position.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;

    public RunDealFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_deal,null);
        // Fills the @BindView fields from the inflated view; initView dereferences them, so this
        // call must come first.
        ButterKnife.bind(this,view);

        initView();

        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        //监听
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A Handler created here posts the reload one second after the pull starts.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
                        // springview is nulled when the bindings are cleared, so the delayed task
                        // checks it before ending the pull animation.
                        if (springview!=null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // The page advances before the request; if the request fails, onFailure
                        // steps it back, e.g. 2 becomes 3 and returns to 2, so the next pull asks
                        // for the same page again.
                        pageNum++;
                        requestDeal("order/items");
                        if (springview!=null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        orderAdapter = new RunOrderAdapter(getActivity(), new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type,final int position,String reason) {
                // The three type checks are separate ifs, so at most one matches; position indexes
                // items in the same order the adapter shows them.
                if(type.equals("cancle")){
                    requestCancle("order/cancel",items.get(position).order_id,reason);
                }
                if(type.equals("complete")){
                    requestComplete("paotui/set_ok",items.get(position).order_id);
                }
                if(type.equals("tip")){
                    final RewardDialog rewardDialog = new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward,String code) {
                            // alipay passes 5 and wxpay passes 6 as the pay type to WaiMaiPay; any
                            // other code pays the tip from the balance through payment/addreward.
                            if(code.equals("alipay")){
                                // The integer reward is converted to a float through its string
                                // form.
                                tmoney = Utils.toFloat(reward+"");
                                Pay(items.get(position).order_id,tmoney,5);
                            }else if(code.equals("wxpay")){
                                tmoney = Utils.toFloat(reward+"");
                                Pay(items.get(position).order_id,tmoney,6);
                            }else {
                                requestPayment("payment/addreward", items.get(position).order_id, reward);
                            }
                        }
                    });
                    rewardDialog.show();
                }
            }
        });
        mDealLv.setAdapter(orderAdapter);

        // The first load uses the field defaults, isRefresh true and page 1.
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Global.Tag of "delete" asks for a reload from page 1; resetting it to empty makes the
        // reload happen once per tag.
        if(Global.Tag.equals("delete")){
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Global.Tag = "";
        }
    }

    /**
     * Hands the order id, amount and pay type to a new WaiMaiPay on each call; its finish callback
     * does nothing, so the list is not reloaded after this kind of payment.
     */
    private void Pay(String order_id, float tmoney, int type) {
        WaiMaiPay pay = null;
        if(pay==null){
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean status) {

                }
            });
        }

        pay.pay(order_id,tmoney,type);
    }


    /**
     * Registers a tip paid with code "money" and sends the amount as a string. The reply's
     * trade_no then goes to PayBalanceDialog, and only a successful result from that dialog shows
     * the toast and reloads page 1.
     */
    private void requestPayment(String api, String order_id, final int reward){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("code","money");
            obj.put("amount",reward+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {

                    PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(), "paotui", order_id, response.data.trade_no, reward + "", new PayBalanceDialog.OnPayListener() {
                        @Override
                        public void onFinish(boolean status) {
                            if(status){
                                Toast.makeText(getActivity(), R.string.追加小费成功,Toast.LENGTH_SHORT).show();
                                pageNum = 1;
                                isRefresh = true;
                                requestDeal("order/items");
                            }
                        }
                    });
                    payBalanceDialog.show();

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
     * Asks the server to mark the order done; on success it reloads page 1 and shows a toast, and
     * its failure callback does nothing.
     */
    private void requestComplete(String api, String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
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

    /**
     * Cancels the order with the reason the adapter supplied; on success it reloads page 1 and
     * shows a toast.
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("reason",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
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

    /**
     * Fetches one page of orders with the given status and from "paotui". An empty page leaves items
     * unchanged when appending and empties the list when refreshing.
     */
    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status",status);
            obj.put("page",pageNum);
            obj.put("from","paotui");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.request(api, data,new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                try {

                    // A reply without data or items throws here and is caught below, leaving items
                    // and the list as they were.
                    itemCount = response.data.items.size();
                    if(isRefresh){
                        // Cleared only once a reply has arrived, so a failed refresh keeps the old
                        // rows on screen.
                        items.clear();
                    }
                    for(int i = 0;i<itemCount;i++){
                        items.add(response.data.items.get(i));
                    }
                    // The adapter receives items before notifyDataSetChanged so that the redraw
                    // reads the merged rows.
                    orderAdapter.setItems(items);
                    orderAdapter.notifyDataSetChanged();
                    // Hides the loading indicator once a page has been shown.
                    progressWheel.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more steps pageNum back; a failed refresh leaves it at 1.
                if(!isRefresh){
                    pageNum--;
                }
            }
        });
    }

    /**
     * Opens the order details with from set to "order" and the tapped row's order id; position
     * must fall within items.
     */
    @OnItemClick(R.id.deal_lv)
    void OnItemClick(int position){
        Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
        intent.putExtra("from","order");
        intent.putExtra("order_id",items.get(position).order_id);
        startActivity(intent);
    }
}
