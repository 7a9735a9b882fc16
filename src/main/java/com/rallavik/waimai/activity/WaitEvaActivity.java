/*
 * Shows a paged list of orders filtered by status 2 and comment_status 0, and handles the per-row
 * actions the adapter raises. requestDeal fetches one page of order/items using the shared pageNum
 * and isRefresh fields. A refresh resets to page 1 and replaces the list, while a load-more
 * advances the page and appends to it. Pull gestures, successful deletes and a successful balance
 * tip all lead back into requestDeal. Tips go either to the inherited pay routine for alipay and
 * wxpay, or to payment/addreward followed by a balance-payment dialog.
 */
package com.rallavik.waimai.activity;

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

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.WaitEvaAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.dialog.PayBalanceDialog;
import com.rallavik.waimai.dialog.RewardDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.util.WaiMaiPay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitEvaActivity extends PayActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.wait_eva_lv)
    ListView mWaitEvaLv;
    @BindView(R.id.springview)
    SpringView springview;
    WaitEvaAdapter waitEvaAdapter;

    /**
     * Page requested next by requestDeal. It starts at 1, is incremented on load-more, and is
     * rolled back by one if a load-more request fails.
     */
    int pageNum = 1;
    /**
     * Chooses how requestDeal merges its response: true clears items before adding the page, false
     * appends it. Every caller sets it together with pageNum before the request.
     */
    boolean isRefresh = true;
    /**
     * Size of the last page received; it serves only as the bound of the copy loop.
     */
    int itemCount;
    /**
     * Rows accumulated across the loaded pages. The adapter is given this same list, and the
     * adapter callbacks index into it by position.
     */
    List<Items> items = new ArrayList<>();
    /**
     * Tip amount as a float, set just before Pay in the alipay and wxpay cases.
     */
    float tmoney;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_wait_eva;
    }

    @Override
    protected View putHeadView() {
        // The head view is taken to be the parent of the back button, so the title bar must hold
        // the back button directly.
        return (View) titleBack.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        titleName.setText(getString(R.string.待评价订单));

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The work is posted one second later on the calling thread's looper. The spring
                // animation finishes right after the request is sent, not when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");

                        // The null check covers the field having been cleared by unbinding before
                        // the delayed runnable fires.
                        if (springview != null)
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
                        // The page advances before the request and requestDeal's onFailure takes
                        // it back. For example, a failed page 3 returns pageNum to 2.
                        pageNum++;
                        requestDeal("order/items");

                        if (springview != null)
                            springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // The adapter reports an action as a type string plus a row position. Each recognised type
        // opens its own dialog; any other type does nothing.
        waitEvaAdapter = new WaitEvaAdapter(this, new WaitEvaAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, final int position, String reason) {
                // Both delete types show the same confirmation; only the positive button sends the
                // request, and the negative button just closes.
                if (type.equals("waimai_delete")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(WaitEvaActivity.this);
                    confirmDialog.setCaption(getString(R.string.您确认要删除订单吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is resolved against items when the user
                                    // confirms, so the order id comes from the list as it stands
                                    // at that moment.
                                    requestWaiMaiDelete("order/delete", items.get(position).order_id);
                                }
                            }).show();
                }

                if (type.equals("run_delete")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(WaitEvaActivity.this);
                    confirmDialog.setCaption(getString(R.string.您确认要删除订单吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same flow as the delete above, but against paotui/delete.
                                    requestRunDelete("paotui/delete", items.get(position).order_id);
                                }
                            }).show();
                }

                //跑腿订单加小费
                if (type.equals("run_tip")) {
                    // The reward arrives as an int. Code alipay goes to Pay with type 5 and wxpay
                    // with type 6; any other code goes through payment/addreward.
                    RewardDialog rewardDialog = new RewardDialog(WaitEvaActivity.this, new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward, String code) {
                            if (code.equals("alipay")) {
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 5);
                            } else if (code.equals("wxpay")) {
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 6);
                            } else
                                requestPayment("payment/addreward", items.get(position).order_id, reward);
                        }
                    });
                    rewardDialog.show();
                }
            }
        });

        mWaitEvaLv.setAdapter(waitEvaAdapter);

        // Initial load uses the field defaults, page 1 with isRefresh true, so the list starts out
        // replaced rather than appended.
        requestDeal("order/items");
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    /**
     * 外卖订单删除操作
     */
    private void requestWaiMaiDelete(String api, String order_id) {
        // A JSONException from put is only printed, and the request is still sent with whatever
        // the object holds.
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
                    // After a delete the list restarts from page 1 and is replaced, so rows beyond
                    // the first page disappear until they are loaded again.
                    pageNum = 1;
                    isRefresh = true;

                    requestDeal("order/items");

                    // The server's message is toasted as soon as the reload request is sent,
                    // without waiting for its response.
                    Toast.makeText(WaitEvaActivity.this, response.message, Toast.LENGTH_SHORT).show();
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
     * 跑腿订单删除操作
     */
    private void requestRunDelete(String api, String order_id) {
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

                    Toast.makeText(WaitEvaActivity.this, response.message, Toast.LENGTH_SHORT).show();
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
     * 跑腿订单加小费
     */
    private void requestPayment(String api, final String order_id, final int reward) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            // The amount is sent as text; a reward of 5 becomes "5".
            obj.put("amount", reward+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The trade_no from addreward goes to PayBalanceDialog together with the order
                    // id and the same amount as text. Only a successful finish shows the tip toast
                    // and reloads page 1.
                    PayBalanceDialog payBalanceDialog = new PayBalanceDialog(WaitEvaActivity.this,
                            "paotui", order_id, response.data.trade_no, reward + "", new PayBalanceDialog.OnPayListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                Toast.makeText(WaitEvaActivity.this, R.string.追加小费成功, Toast.LENGTH_SHORT).show();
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
     * Requests one page of orders by pageNum and merges the result into items according to
     * isRefresh.
     */
    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "2");
            obj.put("comment_status", "0");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // A null data or items throws here and is caught below, leaving items and the
                    // adapter unchanged.
                    itemCount = response.data.items.size();

                    if (isRefresh)
                        items.clear();

                    // Rows are appended in server order. With isRefresh false, a page of 10 after
                    // 20 existing rows gives 30.
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }

                    // The same list instance is passed each time, and notifyDataSetChanged then
                    // redraws the rows.
                    waitEvaAdapter.setItems(items);
                    waitEvaAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more rolls the page back, so the next load-more asks for the
                // same page again. A failed refresh stays at 1.
                if (!isRefresh && pageNum > 1)
                    pageNum--;
            }
        });
    }

    /**
     * 加小费支付宝、微信支付
     */
    private void Pay(String order_id, float tmoney, int type) {
        // Delegates to the inherited pay with the type chosen in the tip dialog (5 or 6). The
        // finish callback is empty, so the list is not reloaded from here.
        pay(order_id, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {
            }
        });
    }

}
