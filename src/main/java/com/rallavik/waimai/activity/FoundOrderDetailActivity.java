/*
 * Shows one order, fetched from the server by the order_id carried in the starting Intent, and
 * offers the actions that order's state allows. requestDetail posts the id, and its success
 * callback fills the views, picks the pay-way label and sets type. onClick later reads type to
 * decide whether the bottom bar opens payment, confirms receipt or deletes the order.
 * Pull-to-refresh repeats the detail request after one second. The shared Global.Tag string
 * decides how the screen is left: "isFound" returns to MainActivity, and "delete" closes this
 * screen on resume.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.FoundOrderDetailAdapter;
import com.rallavik.waimai.dialog.CancelOrderDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForListView;

import org.json.JSONException;
import org.json.JSONObject;

/*发现订单详情界面*/
public class FoundOrderDetailActivity extends BaseActivity {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.order_delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.order_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.order_status_tv)
    TextView mStatusTv;
    @BindView(R.id.order_date_tv)
    TextView mDateTv;
    @BindView(R.id.order_detail_lv)
    ListViewForListView mDetailLv;
    @BindView(R.id.order_totalprice_tv)
    TextView mTotalpriceTv;
    @BindView(R.id.order_number_tv)
    TextView mNumberTv;
    @BindView(R.id.order_contact_tv)
    TextView mContactTv;
    @BindView(R.id.order_address_tv)
    TextView mAddressTv;
    @BindView(R.id.order_payway_tv)
    TextView mPaywayTv;
    @BindView(R.id.order_commit_tv)
    TextView mCommitTv;

    String order_id;
    FoundOrderDetailAdapter detailAdapter;
    /**
     * Holds the last detail from the server and stays null until the first successful response.
     */
    Items detail;
    /**
     * Stays 0 until a response sets it, and also for states that set no value; in that case a
     * bottom-bar click matches no branch and does nothing.
     */
    int type = 0;//1 - 支付  2 - 确认收货  3 - 删除

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The Intent must carry extras, since getExtras returns null when there are none; a
        // missing "order_id" leaves order_id null, and that null is then sent in every request
        // body.
        order_id = getIntent().getExtras().getString("order_id");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_found_order_detail;
    }

    @Override
    protected View putHeadView() {
        // The parent of the back icon is handed over as the head view, which means the whole title
        // bar.
        return ((View) mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {


        // The right-hand title text acts as the cancel-order button; the detail response decides
        // whether it is shown.
        mTitleTv.setText(R.string.订单详情);

        mRightTv.setText(R.string.取消订单);
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_white_theme));
        // setPadding takes pixels, so these values are not scaled by screen density.
        mRightTv.setPadding(10, 5, 10, 5);


        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Left during the delay: the views are released, and nothing more is asked.
                        if (springview == null) {
                            return;
                        }
                        //重新加载订单详情
                        requestDetail("mall/order/detail");

                        //加载完成，关闭刷新
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

                //刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载完成，关闭刷新
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));


        requestDetail("mall/order/detail");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Global.Tag must not be null here, because equals is called on it; the value "delete"
        // closes the screen whenever it comes back to the foreground.
        if (Global.Tag.equals("delete")) {
            this.finish();
        }
    }

    private void requestDetail(String api) {

        // The body is {"order_id": <id>}. With a literal key, put does not throw, so the catch
        // only logs.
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
                // Each response replaces detail, so type 1 clicks always read the most recent
                // order_id, dateline and total_price.
                detail = response.data.detail;

                // The date is shown after a hyphen, formatted as, for example, 2020-01-31 18:05.
                mDateTv.setText("-" + Utils.convertDate(detail.dateline, "yyyy-MM-dd HH:mm"));


                // A new adapter is built on every response, so a refresh replaces the whole
                // product list.
                detailAdapter = new FoundOrderDetailAdapter(FoundOrderDetailActivity.this);
                detailAdapter.setProducts(detail.product);
                mDetailLv.setAdapter(detailAdapter);

                mTotalpriceTv.setText(getString(R.string.钱) + detail.total_price);

                mNumberTv.setText(detail.order_id);

                mContactTv.setText(detail.contact);

                // Address and house are joined with no separator between them.
                mAddressTv.setText(detail.addr + detail.house);

                // pay_code "0", "1" and "2" each map to a label, and an empty value means unpaid;
                // any other code leaves the previous text in place.
                if (Utils.isEmpty(detail.pay_code)) {
                    mPaywayTv.setText(R.string.未支付);
                } else if (detail.pay_code.equals("0")) {
                    mPaywayTv.setText(R.string.余额支付);
                } else if (detail.pay_code.equals("1")) {
                    mPaywayTv.setText(R.string.支付宝支付);
                } else if (detail.pay_code.equals("2")) {
                    mPaywayTv.setText(R.string.微信支付);
                }


                // For example, order_status "0" with pay_status "2" or null means payment is
                // pending, and type becomes 1. order_status "0" with pay_status "1" falls through
                // to the next branch, which hides the bottom bar and leaves type unchanged.
                // Unlisted statuses change no views.
                if (detail.order_status.equals("0") && !"1".equals(detail.pay_status)) {//待支付

                    mStatusTv.setText(R.string.订单待支付);
                    // Only the two "0" states show the cancel button.
                    mRightTv.setVisibility(View.VISIBLE);

                    mBottomLl.setBackgroundResource(R.color.orange);
                    mCommitTv.setText(R.string.支付订单);

                    type = 1;

                } else if (detail.order_status.equals("0") && detail.pay_status.equals("1")) {//待发货

                    mStatusTv.setText(R.string.订单待发货);
                    mRightTv.setVisibility(View.VISIBLE);

                    mBottomLl.setVisibility(View.GONE);

                } else if (detail.order_status.equals("3")) {//待收货

                    mStatusTv.setText(R.string.订单已发货);

                    type = 2;

                    mBottomLl.setBackgroundResource(R.color.colorTheme);
                    mCommitTv.setText(R.string.确认收货);

                } else if (detail.order_status.equals("8")) {//已完成

                    mStatusTv.setText(R.string.订单已完成);

                    mDeleteIv.setVisibility(View.VISIBLE);

                    mCommitTv.setText(R.string.删除订单);
                    mCommitTv.setTextColor(getResources().getColor(R.color.third_txt_color));

                    type = 3;

                } else if (detail.order_status.equals("-1")) {//-1已取消

                    mStatusTv.setText(R.string.订单已取消);

                    mBottomLl.setVisibility(View.GONE);
                    mDeleteIv.setVisibility(View.VISIBLE);

                    mCommitTv.setText(R.string.删除订单);
                    mCommitTv.setTextColor(getResources().getColor(R.color.third_txt_color));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.order_bottom_ll, R.id.title_back, R.id.title_text_tip})
    public void onClick(View v) {
        final Intent intent = new Intent();
        // The back icon, the bottom bar and the cancel text all arrive here through their view
        // ids.
        switch (v.getId()) {
            case R.id.title_back:

                // Coming from the "isFound" flow, back reopens MainActivity before this screen
                // closes.
                if (Global.Tag.equals("isFound")) {
                    intent.setClass(this, MainActivity.class);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    this.finish();
                }

                break;

            case R.id.order_bottom_ll:

                if (type == 1) {
                    intent.setClass(this, OrderPayActivity.class);
                    intent.putExtra("from", "found_order");
                    // OrderPayActivity gets the order's id, date and total from the last detail
                    // response.
                    intent.putExtra("order_id", detail.order_id);
                    intent.putExtra("dateline", detail.dateline);
                    intent.putExtra("totalprice", detail.total_price);

                    this.startActivity(intent);
                } else if (type == 2) {

                    requestComplete("mall/order/complete");

                } else if (type == 3) {

                    requestDetele("mall/order/delete");
                }

                break;

            case R.id.title_text_tip:
                // The dialog hands the typed reason to the positive listener, which sends the
                // cancel request using the screen's order_id.
                final CancelOrderDialog cancelDialog = new CancelOrderDialog(this);
                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                    @Override
                    public void onClick(String reason) {
                        requestCancle("mall/order/cancel", order_id, reason);
                    }
                });

                cancelDialog.show();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the Tag check afterwards may still start MainActivity.
        super.onBackPressed();

        if (Global.Tag.equals("isFound")) {
            final Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            this.finish();
        }

    }

    /**
     * Sends order_id with the reason as "remark"; on success it only shows the server message and
     * does not reload the detail.
     */
    private void requestCancle(String api, String order_id, final String reason) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("remark", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Any exception from the toast is logged and written out through
                // Utils.saveCrashInfo2File, not thrown.
                try {
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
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
     * Deletes this order on the server and closes the screen once the server replies with success.
     */
    private void requestDetele(String api) {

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
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();

                    FoundOrderDetailActivity.this.finish();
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
     * Confirms receipt. On success it shows the server message; the status and type stay as they
     * were until the next refresh.
     */
    private void requestComplete(String api) {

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
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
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


}
