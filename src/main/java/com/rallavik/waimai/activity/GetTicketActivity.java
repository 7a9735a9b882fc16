/*
 * Shows a shop's coupons in a paged list with pull-to-refresh and load-more, and lets the user
 * claim one. The shop id comes from the launching intent, and initView sets up the SpringView and
 * the adapter, then requests the first page. The refresh and load-more callbacks set pageNum and
 * isRefresh before calling requestCoupon. Each request snapshots both values, so its reply knows
 * whether to replace or extend the shared items list. Claiming a coupon posts its id and then
 * reloads from page 1.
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
import com.rallavik.waimai.adapter.CouponAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTicketActivity extends BaseActivity{

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.coupon_lv)
    ListView mCouponLv;
    CouponAdapter couponAdapter;
    String shop_id;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * pageNum is the page sent with the next coupon request and starts at 1. Load-more increments
     * it, and a failed load-more steps it back.
     */
    int pageNum=1,itemCount;
    List<Items> items=new ArrayList<>();
    /**
     * When true, the next reply replaces the list instead of appending to it. It starts true so
     * that the first load from initView replaces.
     */
    boolean isRefresh=true;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras, and requestCoupon calls equals on this value, so
        // "shop_id" must be present and non-null.
        shop_id=getIntent().getExtras().getString("shop_id");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected View putHeadView() {
        // The header given to BaseActivity is the back button's parent view, that is, the title
        // bar that holds it.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        // 设置上下拉刷新监听
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // new Handler() is created on the main thread here, so the runnable runs there one
                // second after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Left during the delay: the views are released, and nothing more is asked.
                        if (springview == null) {
                            return;
                        }
                        isRefresh = true;
                        pageNum = 1;
                        requestCoupon("shop/coupon");
                        // The spinner is stopped as soon as the request is sent, without waiting
                        // for the reply; onSuccess stops it again when the data arrives.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Left during the delay: the views are released, and nothing more is asked.
                        if (springview == null) {
                            return;
                        }
                        isRefresh = false;
                        // After pages 1 and 2 have loaded, this asks for page 3, and its rows are
                        // appended.
                        pageNum++;
                        requestCoupon("shop/coupon");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(GetTicketActivity.this));
        springview.setFooter(new DefaultFooter(GetTicketActivity.this));

        mTitleTv.setText(R.string.商家优惠劵);
        mRightTv.setVisibility(View.GONE);
        couponAdapter=new CouponAdapter(this,new CouponAdapter.OnCouponListener() {
            @Override
            public void selecteCoupon(int position) {
                // position indexes the same items list that the adapter shows, so it picks the
                // coupon in the tapped row.
                requestGetCoupon("member/coupon/get",items.get(position).coupon_id);
            }
        });
        mCouponLv.setAdapter(couponAdapter);
        requestCoupon("shop/coupon");
    }

    private void requestGetCoupon(String api,String coupon_id) {

        JSONObject obj =new JSONObject();
        try {
            obj.put("coupon_id",coupon_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api ,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    // A successful claim reloads the list from page 1 in replace mode, so the rows
                    // shown come fresh from the server.
                    isRefresh = true;
                    pageNum = 1;
                    requestCoupon("shop/coupon");
                    Toast.makeText(GetTicketActivity.this,"优惠券领取成功！",Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // HttpRequestUtil shows the failure toast; the list stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {
            }

        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    private void requestCoupon(String api) {

        // The mode and page are captured now because the fields can change before the reply
        // arrives, for example when another load-more starts.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        JSONObject obj =new JSONObject();
        try {
            // A shop_id of "0" leaves the key out, so the request carries only the page.
            if (!shop_id.equals("0")) {
                obj.put("shop_id", shop_id);
            }
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api ,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    int itemCount=response.data.items.size();
                    // In refresh mode the old rows are dropped first; otherwise the new rows are
                    // appended, so two replies of 10 rows give 20.
                    if(refresh){
                        items.clear();
                    }
                    for(int i=0;i<itemCount;i++){
                        items.add(response.data.items.get(i));
                    }
                    couponAdapter.setItems(items);
                    couponAdapter.setType(2);
                    couponAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more rolls back, and only if no later request has moved
                // pageNum. If page 3 fails while pageNum is still 3, it returns to 2, so the next
                // load-more asks for page 3 again.
                if (!refresh && pageNum == page) {
                    pageNum--;
                }
            }

        });
    }
}
