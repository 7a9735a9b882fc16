/*
 * Shows the user's coupons in a paged pull-to-refresh list loaded from "member/coupon", and opens
 * GetTicketActivity to collect more. The intent extra "from" picks the mode. With "order", only
 * coupons whose minimum order amount the passed price reaches are listed, and tapping one writes
 * it into Global and closes the screen. pageNum, isRefresh and items are shared between the pull
 * handlers and the response callback. requestCoupon snapshots the first two, so each response
 * knows which page and mode it answers.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.CouponAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.coupon_lv)
    ListView mCouponLv;

    @BindView(R.id.springview)
    SpringView springview;

    CouponAdapter couponAdapter;

    /**
     * Mode taken from the intent. "order" turns on price filtering and selection on tap.
     */
    String from = "";
    /**
     * Sent with the coupon request when not empty, and handed on to GetTicketActivity.
     */
    String shop_id;
    /**
     * Order total as text, read only in "order" mode, used as the ceiling for each coupon's
     * order_amount.
     */
    String price;
    int pageNum=1;
    int itemCount;
    /**
     * True when the next response should replace the list, false when it should be appended.
     */
    boolean isRefresh = true;//是否刷新
    /**
     * The one list handed to the adapter, so a tapped position indexes straight into it.
     */
    List<Items> items=new ArrayList<>();
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        from = getIntent().getExtras().getString("from");
        shop_id = getIntent().getExtras().getString("shop_id");
        // A string literal on the left of equals would also match, but here from is compared as
        // read from the extras.
        if (from.equals("order")){
            price = getIntent().getExtras().getString("price");
        }
        initView();

    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected View putHeadView() {
        // The title bar is the parent of the back icon, so that layout is returned as the head
        // view.
        return ((View)mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both pull handlers wait one second and then request. The spring view is closed
                // when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        // A refresh always restarts at page 1, and the response then clears the
                        // old items.
                        pageNum = 1;
                        requestCoupon("member/coupon");
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // The page is raised before the request. onFailure lowers it again if the
                        // load fails, e.g. 2 goes back to 1.
                        pageNum++;
                        requestCoupon("member/coupon");
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        mTitleTv.setText(R.string.我的优惠劵);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.领券);


        couponAdapter = new CouponAdapter(CouponActivity.this, new CouponAdapter.OnCouponListener() {
            @Override
            public void selecteCoupon(int coupon_amount) {

            }
        });
        mCouponLv.setAdapter(couponAdapter);
        // The first page loads at once with isRefresh still at its initial true.
        requestCoupon("member/coupon");
        mCouponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside order mode a tap does nothing.
                if (from.equals("order")){
                    Global.Tag="Coupon";
                    Global.coupon_id=items.get(position).cid;
                    Global.coupon=items.get(position).coupon_amount;
                    CouponActivity.this.finish();
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip:
                intent.setClass(this,GetTicketActivity.class);
                // An empty or missing shop id is sent as "0".
                if (!Utils.isEmpty(shop_id)){
                    intent.putExtra("shop_id",shop_id);
                }else {
                    intent.putExtra("shop_id","0");
                }

                startActivity(intent);
                break;
        }
    }

    /**
     * 请求优惠卷
     */
    private void requestCoupon(String api) {
        JSONObject obj = new JSONObject();
        try {

            // Asks for coupons with status "1". The shop filter is added only when a shop id is
            // known.
            obj.put("status", "1");
            if (!Utils.isEmpty(shop_id)){
                obj.put("shop_id", shop_id);
            }

            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String data = obj.toString();
        // Copies taken now so a pull made while this request is in flight cannot change how its
        // response is handled.
        final boolean refresh = isRefresh;
        final int page = pageNum;

        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    int size = response.data.items.size();
                    if (refresh){
                        items.clear();
                    }
                    for (int i = 0; i <size ; i++) {
                        if (from.equals("order")){
                            // Keeps a coupon only if the price reaches its threshold. With price
                            // "30", a coupon with order_amount "25" is listed and one with "50" is
                            // skipped.
                            if (Utils.toFloat(price)>=Float.parseFloat(response.data.items.get(i).order_amount)){
                                items.add(response.data.items.get(i));
                            }
                        }else {
                            items.add(response.data.items.get(i));
                        }


                    }
                    // The same list object is set again, so appended pages show up after the
                    // notify.
                    couponAdapter.setItems(items);
                    // Type 1 is passed on every successful load.
                    couponAdapter.setType(1);
                    couponAdapter.notifyDataSetChanged();
                     if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }
            }
            // A failed load-more gives its page number back.
            @Override
            public void onFailure(int errorCode, String msg) {
                // pageNum is compared with the snapshot, so only a page that no later request has
                // moved is rolled back. A failed refresh keeps page 1.
                if (!refresh && pageNum == page) {
                    pageNum--;
                }
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }
        });
    }
}
